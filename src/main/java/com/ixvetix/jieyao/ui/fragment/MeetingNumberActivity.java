/*
 * Hosts a MainMeetingFragment, handing it the room number from the "roomId" intent extra, and
 * closes the screen when the cancel view is tapped. onCreate reports to the ActivityStartTimeTrack
 * aspect before any setup, and onClick reports to the ViewTrack aspect after the click is handled.
 */
package com.ixvetix.jieyao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao.R;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MeetingNumberActivity extends AppCompatActivity implements View.OnClickListener {
    private MainMeetingFragment mMeetingFragment;

    public static final String add_FriendType = "3_3";//添加好友点入的logumId
    public static final String system_addFriend = "GROUP_0001";

    ImageView iv_small_unread;
    private TextView tab_item_num;

    /**
     * Made once when the class loads and reused by every onCreate and onClick call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("MeetingNumberActivity.java", MeetingNumberActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4",
                "onCreate", "com.ixvetix.jieyao.ui.fragment.MeetingNumberActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 26);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.ixvetix.jieyao.ui.fragment.MeetingNumberActivity", "android.view.View", "v", "", "void"), 45);
    }

    static {
        initJoinPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The tracker is told before super.onCreate runs and before the layout is set.
        ActivityStartTimeTrack.aspectOf().onCreate(makeJP);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_number);
        iv_small_unread = (ImageView) findViewById(R.id.iv_small_unread);
        // Only the cancel view is registered with this listener here.
        findViewById(R.id.cancel).setOnClickListener(this);
        mMeetingFragment = new MainMeetingFragment();
        // getStringExtra gives null when the extra is absent, and that null is then passed to the
        // fragment.
        String roomId = getIntent().getStringExtra("roomId");
        mMeetingFragment.setEditRoomNum(roomId);
        // Places the fragment in the container under the tag "meeting", replacing whatever was
        // there.
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                R.id.container, mMeetingFragment, "meeting");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The finally block reports every click to ViewTrack, including the early return for
        // guests.
        try {
            if (v.getId() == R.id.yyr_pl_addselect) {
                // Guests are sent to the login screen with the argument 1 instead of opening the
                // message screen.
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(this, 1);
                    return;
                } else {
                    YiyaorenIMapiPaths.IMMessageActivity.create().start(this);
                }
            } else if (v.getId() == R.id.cancel) {
                finish();
            }
        } finally {
            ViewTrack.aspectOf().onClick(makeJP);
        }
    }
}
