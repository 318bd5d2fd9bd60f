/*
 * Shows the text passed as extra "content" with a back button. When started with "id" and type 2,
 * it also shows a right-hand button that opens ImMemberSetActivity for that user in the group
 * given by "intent_extra_group_id".
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.imsdk.R;

public class EmptyActivity extends ImBaseActivity implements View.OnClickListener {
    private Button back_btn;
    private TextView tv_content;
    private TextView top_title_set;
    private int mType;
    private String mGroupId;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_empty);
        initView();
    }

    private void initView() {
        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        String content = getIntent().getStringExtra("content");
        tv_content.setText(content);
        top_title_set = (TextView) findViewById(R.id.right_txt);
        top_title_set.setOnClickListener(this);
        // Without an "id" extra, right_txt keeps the visibility from the layout, and mUserId and
        // mGroupId stay null.
        if (getIntent().hasExtra("id")) {
            mUserId = getIntent().getStringExtra("id");
            mType = getIntent().getIntExtra("type", 0);
            if (mType == 2) {
                mGroupId = getIntent().getStringExtra("intent_extra_group_id");
                top_title_set.setVisibility(View.VISIBLE);
            } else {
                top_title_set.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.right_txt) {
            // Forwards the group and user ids read in initView; the group id is only set for type
            // 2, the only case where this button is made visible.
            Intent intent = new Intent(this, ImMemberSetActivity.class);
            intent.putExtra("intent_extra_group_id", mGroupId);
            intent.putExtra("userId", mUserId);
            startActivity(intent);
        }
    }

}
