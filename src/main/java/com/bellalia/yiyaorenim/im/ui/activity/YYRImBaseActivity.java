/*
 * Base chat screen built on ChatActivityV2. It locks portrait orientation, except on one API
 * level, and sets up the header's right-hand menu from the current group's type. That menu opens a
 * settings screen for result, and when the settings screen returns RESULT_OK this chat closes
 * itself. It also overrides the parent's hooks to supply the message handler, the more-panel items
 * and the headphone icon toggle.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.bellalia.imsdk.entity.MoreItem;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.utils.ImSpUtils;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.impl.YyrImMsgHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class YYRImBaseActivity extends ChatActivityV2{
    /**
     * Request code passed to the settings screen; onActivityResult matches on it to decide whether
     * to finish.
     */
    public final int REQUEST_CODE_GROUP_SETTING=111;

    public  boolean isPortrait=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is an exact match, not a range: only API 26 leaves isPortrait false, and both lower
        // and higher levels get the portrait lock below.
        if(Build.VERSION_CODES.O==Build.VERSION.SDK_INT){
            isPortrait=false;
        }

        if(isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onHeaderLayoutLoaded(View headerview) {
        super.onHeaderLayoutLoaded(headerview);
        // Type 1 gets the single-chat icon; every other type gets the group icon, though types 0
        // and 3 are hidden by the next line.
        mRightMenu.setImageResource(
                groupPo.type == 1 ? R.drawable.yyr_im_menu_single : R.drawable.yyr_im_menu_group);

        // INVISIBLE rather than GONE keeps the menu's space in the header layout.
        mRightMenu.setVisibility(groupPo.type==3||groupPo.type==0? View.INVISIBLE:View.VISIBLE);

        mRightMenu.setOnClickListener(v -> {
            // Launched for result so onActivityResult can close this chat; setCanEdit receives "N"
            // only when bizType equals "3_16", otherwise null.
            YiyaorenIMapiPaths.YyrImSettingActivity.create()
                    .setGroupId(getGroupId()).setCanEdit("3_16".equals(getGroupPo().bizType)?"N":null)
                    .startForResult(mThis,REQUEST_CODE_GROUP_SETTING);
        });
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomMenu() {
        // API 12 to 18 only hides the navigation bar; from 19 the sticky immersive flag also hides
        // the status bar and re-hides the bars after a swipe shows them. API 11 and below match
        // neither branch and change nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // hide navigation bar
            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected boolean isStatusBarCustomizeEnable() {
        return true;
    }

    @Override
    protected void onHeadphoneModeChange() {
        // Reads the stored headphone-mode flag on each change and shows or hides the ear icon to
        // match.
        showEarIcon(ImSpUtils.isHeadphoneMode());
    }

    private void showEarIcon(boolean flag) {
        View view = mHeaderContainer.findViewById(R.id.iv_headphone_mode);
        // Returns quietly when the header layout has no headphone icon view.
        if(view==null) return;
        view.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the chat open.
        if (requestCode == REQUEST_CODE_GROUP_SETTING && RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    protected ImMsgHandler makeMsgHandler() {
        return new YyrImMsgHandler(this);
    }

    @Override
    protected List<MoreItem> getMorePanelData(int chatType) {
        List<MoreItem> moreItems = new ArrayList<>();

        moreItems.add(new MoreItem(getString(R.string.chat_poto), R.drawable.im_tool_photo_button_bg));
        moreItems.add(new MoreItem(getString(R.string.chat_camera), R.drawable.im_tool_camera_button_bg));
        // The list is built fresh on each call and ignores chatType, so every chat type gets the
        // same three items; this one uses a literal label rather than a string resource.
        moreItems.add(new MoreItem("视频会议", R.drawable.im_video_button_normalmum));
        return moreItems;
    }
}
