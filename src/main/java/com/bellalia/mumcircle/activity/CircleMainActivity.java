/*
 * Hosts a single CircleMainFragment in the container and shows the header bar. It passes activity
 * results down through the visible fragment tree, so nested fragments also receive the results
 * they started. On header clicks, cancel closes the screen. The add-select button sends guests to
 * login and everyone else to the IM message screen.
 */
package com.bellalia.mumcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.mumcircle.fragment.CircleMainFragment;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;

import java.util.ArrayList;
import java.util.List;

public class CircleMainActivity extends MumBaseActivity {
    /**
     * Holds only messageFragment, which is why index 0 is passed to changeFragment.
     */
    protected List<Fragment> fragments;
    private TextView tab_item_num;
    ImageView iv_small_unread;
    public static final String system_addFriend = "GROUP_0001";
    public static final String add_FriendType = "3_3";
    CircleMainFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immessage);
        iv_small_unread = findViewById(R.id.iv_small_unread);
        findViewById(R.id.heard_bar).setVisibility(View.VISIBLE);
        // Routes the cancel button to onClick, which finishes the activity.
        findViewById(R.id.cancel).setOnClickListener(this);
        fragments = new ArrayList<>();
        messageFragment = new CircleMainFragment();
        fragments.add(messageFragment);
        // Shows the fragment at index 0 of the list in R.id.container.
        FragmentUtils.changeFragment(getSupportFragmentManager(), R.id.container, fragments, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results always start at the main fragment, whatever started the request.
        Fragment topFragment = messageFragment;
        handleResult(topFragment, requestCode, resultCode, data);
    }

    private void handleResult(Fragment topFragment, int requestCode, int resultCode, Intent data) {
        // Walks the tree depth first. A fragment that is not visible is skipped together with all
        // of its children, so hidden fragments never see the result. Each visible fragment gets
        // onActivityResult before its children are visited.
        if (topFragment != null && topFragment.isVisible()) {
            topFragment.onActivityResult(requestCode, resultCode, data);
            List<Fragment> list = topFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : list) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.yyr_pl_addselect) {
            if (UserInfo.isGuest()) {
                // Guests go to the login screen with request code 1. That result comes back
                // through onActivityResult above.
                LoginServices.getService().startLoginActivity(CircleMainActivity.this, 1);
            } else {
                YiyaorenIMapiPaths.IMMessageActivity.create().start(mThis);
            }
        } else if (v.getId() == R.id.cancel) {
            finish();
        }
    }

}
