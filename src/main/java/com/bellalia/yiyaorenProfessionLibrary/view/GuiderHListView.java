package com.bellalia.yiyaorenProfessionLibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The path of departments walked so far (root first): each entry a name and a department id.
 * The last entry is the department shown now.
 */
public class GuiderHListView extends ListView {

    private final List<String> names = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int oldPosition;

    public GuiderHListView(Context context) {
        super(context);
    }

    public GuiderHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuiderHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addTask(String name, String id) {
        names.add(name);
        ids.add(id);
    }

    /** Goes back to the entry at position: the entries after it are dropped. */
    public void addBackTask(int position) {
        while (names.size() > position + 1) {
            names.remove(names.size() - 1);
            ids.remove(ids.size() - 1);
        }
    }

    public void reMoveTask() {
        if (!names.isEmpty()) {
            names.remove(names.size() - 1);
            ids.remove(ids.size() - 1);
        }
    }

    /** Drops the last entry and answers the id of the one now last. */
    public String reMoveTaskId() {
        reMoveTask();
        return ids.isEmpty() ? "" : ids.get(ids.size() - 1);
    }

    public String getBackTaskId(int position) {
        return ids.get(position);
    }

    public String getLastDerpartName(int position) {
        return names.get(position);
    }

    public int getCurrentPosition() {
        return names.size();
    }

    public void setOldPosition() {
        oldPosition = names.size();
    }

    public void setAdapter() {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
