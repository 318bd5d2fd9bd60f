/*
 * Chat screen for the feedback conversation, built on the shared IM base activity. Its more panel
 * holds only the photo and camera entries, and its bottom menu is hidden. Its title depends on the
 * current user's type. onCreate reports to the start time tracking aspect before the base setup
 * runs.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.os.Bundle;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.imsdk.entity.MoreItem;
import com.bellalia.yiyaorenim.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FeedbackChatActivity extends YYRImBaseActivity {
    public static final String INTENT_EXTRA_GROUP_NAME = "intent_extra_group_name";
    // Join point handed to the start time tracking aspect
    private static JoinPoint.StaticPart onCreatePart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FeedbackChatActivity.java", FeedbackChatActivity.class);
        // The signature describes onCreate taking a Bundle, and the last argument is the source
        // line stored with the join point.
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaorenim.im.ui.activity.FeedbackChatActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 41);
    }

    @Override
    protected List<MoreItem> getMorePanelData(int titleId) {
        // Builds a new list instead of calling super, so none of the base panel items appear here.
        List<MoreItem> list = new ArrayList<MoreItem>();
        list.add(new MoreItem(getString(R.string.chat_poto), R.drawable.im_tool_photo_button_bg));
        list.add(new MoreItem(getString(R.string.chat_camera), R.drawable.im_tool_camera_button_bg));
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        // Users of the WEIJIEYAO type get that team's title, and every other user type gets the
        // other team title.
        if (UserInfoUtils.getUserTypeInt() == UserInfoUtils.UserType.WEIJIEYAO.getType()) {//微解药
            setTitle("微解药团队");
        } else {
            setTitle("玄关视讯通团队");
        }
        hideBottomMenu();
    }
}
