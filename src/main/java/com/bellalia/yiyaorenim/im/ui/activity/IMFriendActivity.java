/*
 * Group chat screen built on the shared IM base activity. The header's right menu opens group
 * settings unless the user has been removed from the group. For type 1 groups the more panel gains
 * a local secret (wuhen) toggle. The video panel item starts a member picker, and its result
 * launches the video meeting order screen. removedFromGroup posts removal changes to a handler
 * that hides or shows the chat input bar, and group data arrival refreshes the member count in the
 * header.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.entity.MoreItem;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.im.SessionUtils;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IMFriendActivity extends YYRImBaseActivity {
    // Join points handed to the tracking aspects
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart rightMenuClickPart = null;
    /**
     * Set by removedFromGroup and checked by both right-menu click paths before they open
     * settings.
     */
    private boolean mRemoved;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("IMFriendActivity.java", IMFriendActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaorenim.im.ui.activity.IMFriendActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 88);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaorenim.im.ui.activity.IMFriendActivity",
                        "android.view.View", "v", "", "void"), 105);
        rightMenuClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaorenim.im.ui.activity.IMFriendActivity$1",
                        "android.view.View", "v", "", "void"), 74);
    }

    @Override
    protected void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        if (mRemoved) {
            ToastUtil.show(this, "您已经被移出群聊");
            return;
        }
        // Removed members get a toast instead of settings. For bizType "3_16", canEdit is passed
        // as "N". Other groups pass null. The result is requested with REQUEST_CODE_GROUP_SETTING.
        YiyaorenIMapiPaths.YyrImSettingActivity.create().setGroupId(getGroupId()).setCanEdit("3_16".equals(getGroupPo().bizType) ? "N" : null).startForResult(mThis, REQUEST_CODE_GROUP_SETTING);
    }

    @Override
    protected void onHeaderLayoutLoaded(View headerView) {
        super.onHeaderLayoutLoaded(headerView);
        // Replaces the right menu's click listener with one that makes the same removal check and
        // settings launch as onRightMenuClick, and also reports the click to ViewTrack.
        mRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinPoint clickPoint = Factory.makeJP(rightMenuClickPart, this, this, view);
                try {
                    if (mRemoved) {
                        ToastUtil.show(IMFriendActivity.this, "您已经被移出群聊");
                        return;
                    }
                    YiyaorenIMapiPaths.YyrImSettingActivity.create().setGroupId(getGroupId()).setCanEdit("3_16".equals(getGroupPo().bizType) ? "N" : null).startForResult(mThis, REQUEST_CODE_GROUP_SETTING);
                } finally {
                    ViewTrack.aspectOf().onClick(clickPoint);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        // Refreshes the panel through getMorePanelData below, so the secret toggle matches the
        // group type.
        updateMorePanelData();
        hideBottomMenu();
    }

    @Override
    protected List<MoreItem> getMorePanelData(int titleId) {
        List<MoreItem> list = super.getMorePanelData(titleId);
        // Only type 1 groups get the toggle. Its label switches between the enter and exit text
        // depending on inLocalSecret.
        if (groupPo != null && groupPo.type == 1) {
            list.add(new MoreItem(getString(inLocalSecret ? R.string.yyr_im_chat_wuhen_exit : R.string.yyr_im_chat_wuhen), R.drawable.yyr_im_chat_wuhen));
        }
        return list;
    }

    /**
     * Request code for the member picker that the video panel item starts, matched in
     * onActivityResult.
     */
    int REQUEST_GROUP_FRIEND = 10021;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
        try {
            // The base handler runs inside try, so ViewTrack records the click even if it throws.
            super.onClick(view);
        } finally {
            ViewTrack.aspectOf().onClick(joinPoint);
        }
    }

    @Override
    public void onPanelItemClick(int id) {
        super.onPanelItemClick(id);
        // Panel items are identified by their drawable resource id, so ids are matched against
        // icon resources.
        if (id == R.drawable.im_video_button_normalmum) {
            if (this.groupPo != null && !TextUtils.isEmpty(this.groupPo.groupId)) {
                SessionUtils.startChoicePeople(this, groupPo.groupId, REQUEST_GROUP_FRIEND);
            }
        } else if (id == R.drawable.yyr_im_chat_wuhen) {
            // Flips local secret mode, then rebuilds the panel so the item label switches between
            // enter and exit.
            setLocalSecret(!inLocalSecret);
            updateMorePanelData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored here.
        if (resultCode == RESULT_OK) {
            if (requestCode != REQUEST_GROUP_FRIEND) {
                return;
            }
            // The picked members must come back as an ArrayList under the standard RETURN_RESULT
            // extra, and any other result is ignored.
            if ((data.getSerializableExtra("android.intent.extra.RETURN_RESULT") != null) && ((data
                    .getSerializableExtra("android.intent.extra.RETURN_RESULT")) instanceof ArrayList)) {
                ArrayList list = (ArrayList) data
                        .getSerializableExtra("android.intent.extra.RETURN_RESULT");
                if (list != null && list.size() > 0) {
                    // The picked members are serialized with Gson and sent with the IM group id to
                    // the video meeting screen.
                    String userListJson = GsonUtil.getGson().toJson(list);
                    if (groupPo != null) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userListJson", userListJson);
                        intent.putExtra("imGroupId", groupPo.groupId);
                        // The target is named by a string, so it must exist in this app's package
                        // at runtime.
                        intent.setClassName(this.mThis.getPackageName(), "com.bellalia.yiyaoren.videomeeting.ui.OrderVideoLinkActivity");
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private void refreshUserNum() {
        TextView tvUserNum = mHeaderContainer.findViewById(R.id.tv_user_num);
        // The header layout may not contain the count view, and in that case nothing is shown.
        if (null == tvUserNum) {
            return;
        }
        // Type 1 groups hide the count, and others show it in parentheses. For example, userCount
        // 12 gives "(12)". Locale.CHINA fixes the digit formatting.
        if (groupPo.type != 1) {
            tvUserNum.setText(String.format(Locale.CHINA, "(%d)", groupPo.userCount));
            tvUserNum.setVisibility(View.VISIBLE);
        } else {
            tvUserNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onGroupData() {
        super.onGroupData();
        // refreshUserNum reads groupPo fields, so it runs only once groupPo is set.
        if (null == groupPo) {
            return;
        }
        refreshUserNum();
    }

    @Override
    protected void removedFromGroup(boolean removed) {
        // Stored before posting, so a right-menu click sees the new state at once while the view
        // change waits for the handler.
        mRemoved = removed;
        if (removed) {
            Message message = new Message();
            // Codes 17 and 18 are local message codes matched in mHandler below.
            message.what = 17;
            mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 18;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Created with the activity, so it uses that thread's looper. The toast and bottom bar changes
     * run there rather than on the caller's thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 17:
                    ToastUtil.show(IMFriendActivity.this, "您已经被移出群聊");
                    // Removed members lose the input bar, and case 18 restores it.
                    mChatBottomView.setVisibility(View.GONE);
                    break;
                case 18:
                    mChatBottomView.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

}
