/*
 * Lets the user set a personal remark name for a group. initData reads the group id, name, current
 * remark and avatar url from the intent extras and fills the screen. The fill-in button copies the
 * group name into the editor. The complete button trims the editor text and sends it through
 * SessionGroup.setPersonalGroupName. On success the new remark is posted on the default EventBus
 * as a GroupUpdateRemarkEvent and the screen closes; on failure the reason is shown as a toast and
 * the screen stays open.
 */
package com.bellalia.imsdk.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.event.GroupUpdateRemarkEvent;
import com.bellalia.imsdk.net.SessionGroup;

import org.greenrobot.eventbus.EventBus;

public class PersonalGroupNameActivity extends ImBaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_group_avatar;
    private ClearEditText tv_personal_group_name;
    private TextView tv_group_name, tv_fill_in, tv_complete;
    private String groupId, groupName, remarkName, groupAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_set_personal_group_name);

        initView();
        // initData must run after initView, because it writes into the views that initView looks
        // up.
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_group_avatar = (ImageView) findViewById(R.id.iv_group_avatar);
        tv_personal_group_name = (ClearEditText) findViewById(R.id.tv_personal_group_name);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);

        tv_fill_in = (TextView) findViewById(R.id.tv_fill_in);
        tv_fill_in.setOnClickListener(this);

        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
    }

    private void initData() {
        groupId = getIntent().getStringExtra("gid");
        groupName = getIntent().getStringExtra("groupName");
        remarkName = getIntent().getStringExtra("remark");
        groupAvatarUrl = getIntent().getStringExtra("groupAvatar");

        // The group's own name is shown as a label after a string resource prefix, while the
        // editor starts with the existing remark.
        tv_group_name.setText(getString(R.string.im_res_group_name2) + groupName);
        tv_personal_group_name.setText(remarkName);

        GlideUtils.loadCircle(PersonalGroupNameActivity.this, groupAvatarUrl, iv_group_avatar);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_fill_in) {
            tv_personal_group_name.setText(groupName);
            // Puts the cursor at the end of the copied name.
            tv_personal_group_name.setSelection(groupName.length());
        } else if (id == R.id.tv_complete) {
            // The trimmed text is stored in remarkName before sending, so the success callback
            // posts the same value that was sent. An empty string is sent as is.
            remarkName = tv_personal_group_name.getText().toString().trim();
            setPersonalGroupName();
        }
    }

    /**
     * 设置群备注名称
     */
    private void setPersonalGroupName() {

        SessionGroup group = new SessionGroup(PersonalGroupNameActivity.this);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new GroupUpdateRemarkEvent(remarkName));
                // The screen closes only after the request succeeds.
                finish();
            }

            @Override
            public void onError(String reason) {
                // The screen stays open on error, so the user can retry with the text still in
                // place.
                ToastUtil.showToast(mThis, reason);
            }
        };
        group.setPersonalGroupName(groupId, remarkName, listener);
    }
}
