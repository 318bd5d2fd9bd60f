/*
 * Shows a meeting screen whose content fragment comes from the ARouter path
 * "/main/meeting_fragment" and replaces whatever is in the container. The activity handles its own
 * clicks: the cancel view closes it, and the add-select branch sends guests to login and other
 * users to the IM message screen.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaorencommon.UserInfo;

public class MeetingActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView tab_item_num;
    ImageView iv_small_unread;



    public static final String add_FriendType = "3_3";
    public static final String system_addFriend = "GROUP_0001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        iv_small_unread = (ImageView) findViewById(R.id.iv_small_unread);
        // 头部
        findViewById(R.id.cancel).setOnClickListener(this);

        // navigation(this) returns an Object, which is cast to Fragment before being placed in the
        // container.
        Fragment messageFragment = (Fragment) ARouter.getInstance().build("/main/meeting_fragment").navigation(this);
        // The "meeting" tag is the name under which the fragment manager records this fragment.
        FragmentUtils.replaceFragment(this.getSupportFragmentManager(), R.id.container, messageFragment
                ,"meeting");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The activity is its own click listener, so there is no superclass onClick to call first.
        if (v.getId() == R.id.yyr_pl_addselect) {
            if (UserInfo.isGuest()) {
                // Request code 1 is the code the login screen is started with.
                LoginServices.getService().startLoginActivity(this, 1);
            } else {
                YiyaorenIMapiPaths.IMMessageActivity.create().start(this);
            }
        } else if (v.getId() == R.id.cancel) {
            finish();
        }
    }
}
