/*
 * Shows one group notice passed in the launching Intent and lets a group member with role 1 or 2
 * delete it or open it for editing. initData reads the NoticeModel from the "data" extra and fills
 * the views. It then loads the cached group row through ChatGroupDao and parses its groupUsers
 * JSON to find the current user's role. Deletion goes through a confirmation dialog and then
 * SessionGroup.delete. The activity is registered with EventBus from onCreate until onDestroy, and
 * any NoticePublishEvent closes it.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.JumpHelper;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.NoticeModel;
import com.bellalia.imsdk.entity.event.NoticePublishEvent;
import com.bellalia.imsdk.net.SessionGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImNoticeDetailActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    private Button back_btn;
    private TextView tv_complete;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private TextView edit;


    /**
     * Both ids are copied from the notice in initData and later reused by the edit Intent and the
     * delete request.
     */
    private String groupId;
    private String mNoticeId;
    private LinearLayout bottom_lay;

    private ChatGroupPo chatGroupPo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_manager_notice_detail_activity);
        // Registration is paired with the unregister in onDestroy; without that pairing the bus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        back_btn = getViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        tv_complete = getViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);

        iv_avatar = getViewById(R.id.iv_avatar);
        tv_name = getViewById(R.id.tv_name);
        tv_time = getViewById(R.id.tv_time);
        tv_content = getViewById(R.id.tv_content);
        edit = getViewById(R.id.edit);
        edit.setOnClickListener(this);

        bottom_lay = getViewById(R.id.bottom_lay);
    }

    private void initData() {
        // There is no null check here, so launching without a NoticeModel holding a non-null user
        // fails on the next line.
        NoticeModel model = (NoticeModel) getIntent().getSerializableExtra("data");
        GlideUtils.loadCircle(this, model.user.headPic, iv_avatar);
        tv_name.setText(model.user.name);
        tv_time.setText(TimeUtils.mutual_wechat_comment_str(model.sendTime));
        tv_content.setText(model.content);

        groupId = model.gid;
        mNoticeId = model.id;

        // The group must already be stored locally; its groupUsers column holds a JSON array of
        // UserInfo entries.
        chatGroupPo = new ChatGroupDao().queryForId(groupId);
        List<GroupInfo2Bean.Data.UserInfo> groupUsers = JSON.parseArray(chatGroupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        // Every member is scanned, but only the entry whose id equals the current user id changes
        // visibility. If the user is not found, both views keep their layout defaults. Any role
        // other than 1 or 2 hides only bottom_lay and leaves tv_complete as it is.
        for (int i = 0; i < groupUsers.size(); i++) {
            if (groupUsers.get(i).id.equals(JumpHelper.method.getUserId())) {
                int role = groupUsers.get(i).role;
                if (role == 1 || role == 2) {
                    tv_complete.setVisibility(View.VISIBLE);
                    bottom_lay.setVisibility(View.VISIBLE);
                } else {
                    bottom_lay.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.tv_complete) {
            deleteDialog();
        } else if (id == R.id.edit) {
            // The editor receives the group id, the notice id and the text currently shown, each
            // under its own extra key.
            Intent intent = new Intent(this, AddNoticeActivity.class);
            intent.putExtra("intent_extra_group_id", groupId);
            intent.putExtra("intent_extra_notice_id", mNoticeId);
            intent.putExtra("intent_extra_content", tv_content.getText().toString());
            startActivity(intent);
        }
    }

    public void deleteDialog() {
        MessageDialog dialog = new MessageDialog(this, getString(R.string.im_search_delete),
                getString(R.string.im_btn_cancel),
                getString(R.string.im_notice_sure_delete));
        // Button 1 of the dialog starts the server delete through delNotice.
        dialog.setBtn1ClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delNotice();
            }
        });
        dialog.show();
    }

    public void delNotice() {
        SessionGroup session = new SessionGroup(this);
        SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {

            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(mThis, getString(R.string.im_delete_success));
                // RESULT_OK tells the launching screen that the notice was removed before this
                // screen finishes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String desc) {
                // On failure the returned description is shown and the screen stays open, so the
                // user can try again.
                ToastUtil.showToast(mThis, desc);
            }
        };

        session.delete(mNoticeId, resultListener);
    }

    /**
     * The subscriber runs on the main thread because finishing an activity is a UI operation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticePublishEvent event) {
        // 关闭界面
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
