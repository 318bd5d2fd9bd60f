/*
 * Serves an expandable list from groups that each expose their own children through
 * getChildList(); subclasses draw the group and child views. setDatas swaps the groups in and can
 * open all of them.
 */
package com.bellalia.common.adapter;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bellalia.common.interfaces.BellaliaExpandInterface;

import java.util.ArrayList;
import java.util.List;

/** An expandable-list adapter over groups that hold their own children; subclasses draw the rows. */
public abstract class BellaliaBaseExpandAdapter<G extends BellaliaExpandInterface<C>, C> extends BaseExpandableListAdapter {
    protected final ExpandableListView listView;
    protected List<G> datas = new ArrayList<>();

    public BellaliaBaseExpandAdapter(ExpandableListView listView) {
        this.listView = listView;
    }

    /** Replaces the groups; with expandAll every group is opened. */
    public void setDatas(List<G> datas, boolean expandAll) {
        // The adapter notifies first, so the list knows the new group count before expandGroup is
        // called for indices 0 to size-1.
        this.datas = datas == null ? new ArrayList<G>() : datas;
        notifyDataSetChanged();
        if (expandAll) {
            for (int i = 0; i < this.datas.size(); i++) listView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list counts as having no children, so the list never asks
        // getChild for one.
        List<C> children = datas.get(groupPosition).getChildList();
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, matching hasStableIds() returning false; the same child id repeats
        // across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
