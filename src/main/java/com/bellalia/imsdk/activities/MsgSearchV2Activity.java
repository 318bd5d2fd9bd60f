/*
 * Lists a group's stored chat messages, filtered by a tab and by the search text. onCreate wires
 * the tab buttons and the search box to refresh. On each call refresh reloads every message of the
 * group from ChatMessageDao and keeps those that inTab accepts and whose showText contains the
 * trimmed key. It hands the result to a ChatAdapterV2 built without a message handler. mTab is the
 * state shared between the clicks and refresh.
 */
package com.bellalia.imsdk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ChatAdapterV2;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatMessagePo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat records of a group, by tab (1 all, 2 pictures, 3 files, 4 links), narrowed by the
 * search text.
 */
public class MsgSearchV2Activity extends ImBaseActivity implements View.OnClickListener {
    public static final String EXTRA_GROUP_ID = "intent_extra_group_id";
    public static final String EXTRA_TAB = "tab";

    private String mGroupId;
    /**
     * 1 to 4 as in inTab. Any other value lists every message.
     */
    private int mTab;
    private EditText mSearch;
    private ChatAdapterV2 mAdapter;
    private TextView mEmpty;

    public static void openUi(Context context, String groupId) {
        // Passes tab 0, which the default branch of inTab treats like tab 1. The getIntExtra
        // default of 1 applies only when the extra is absent.
        openUi(context, groupId, 0);
    }

    public static void openUi(Context context, String groupId, int tab) {
        context.startActivity(new Intent(context, MsgSearchV2Activity.class)
                .putExtra(EXTRA_GROUP_ID, groupId).putExtra(EXTRA_TAB, tab));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_msg_search_v2);
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        mTab = getIntent().getIntExtra(EXTRA_TAB, 1);
        mSearch = findViewById(R.id.et_search);
        mEmpty = findViewById(R.id.tv_empty);
        ListView list = findViewById(R.id.list_view);
        // With a null handler the rows show no head pictures.
        mAdapter = new ChatAdapterV2(this, null);
        list.setAdapter(mAdapter);
        findViewById(R.id.back_btn).setOnClickListener(this);
        int[] tabs = {R.id.tv_all, R.id.tv_pic, R.id.tv_file, R.id.tv_link};
        for (int id : tabs) findViewById(id).setOnClickListener(this);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke queries the database again.
                refresh();
            }
        });
        refresh();
    }

    /** Whether msg belongs to tab. */
    public static boolean inTab(ChatMessagePo msg, int tab) {
        switch (tab) {
            case 2:
                return msg.type == 2;
            case 3:
                return msg.type == 9;
            case 4:
                return msg.type == 1 && msg.content != null && msg.content.contains("http");
            default:
                return true;
        }
    }

    private void refresh() {
        String key = mSearch.getText().toString().trim();
        List<ChatMessagePo> out = new ArrayList<>();
        for (ChatMessagePo msg : new ChatMessageDao().listMsg(mGroupId)) {
            if (!inTab(msg, mTab)) continue;
            // An empty key keeps every message. Otherwise the match is case-sensitive and runs
            // against showText, so files match by name and pictures only by their marker text.
            if (key.length() > 0 && !ChatAdapterV2.showText(msg).contains(key)) continue;
            out.add(msg);
        }
        mAdapter.setData(out);
        mEmpty.setVisibility(out.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
            return;
        }
        // Any clicked view other than the back button picks a tab. tv_all and any unrecognised id
        // fall to 1.
        mTab = id == R.id.tv_pic ? 2 : id == R.id.tv_file ? 3 : id == R.id.tv_link ? 4 : 1;
        refresh();
    }
}
