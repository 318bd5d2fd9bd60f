/*
 * Hosts a circle screen with a header bar, a close button and one fragment built through the
 * router proxy and shown in the container. The fragment is kept in a field so that results from
 * started activities can be passed down to it and to its nested child fragments. Clicks on the
 * add-select view send guests to login and other users to the IM message screen, and the cancel
 * view closes the activity.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleMainActivity extends MumBaseActivity {
    private TextView tab_item_num;
    ImageView iv_small_unread;



    public static final String add_FriendType = "3_3";
    public static final String system_addFriend = "GROUP_0001";
    protected List<Fragment> fragments;
    Fragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immessage);
        iv_small_unread = (ImageView) findViewById(R.id.iv_small_unread);
        // 头部
        findViewById(R.id.heard_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.cancel).setOnClickListener(this);
        fragments = new ArrayList<>();
        // start(mThis) returns an Object, so it is cast to Fragment; the same instance is stored
        // for result forwarding and placed in the list.
        messageFragment = (Fragment) YiyaorenIMapiPaths.CircleMainFragment.create().start(mThis);
        fragments.add(messageFragment);
        // The list holds only this fragment, so index 0 always selects it.
        FragmentUtils.changeFragment(getSupportFragmentManager(), R.id.container, fragments, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result by hand to the stored fragment and, through handleResult, to each
        // fragment nested below it.
        handleResult(messageFragment, requestCode, resultCode, data);
    }

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Recursion stops at a null or invisible fragment, so hidden children and their whole
        // subtree get no result.
        if (fragment == null || !fragment.isVisible()) return;
        fragment.onActivityResult(requestCode, resultCode, data);
        // Walks the child fragment manager one level at a time; each child then repeats this check
        // and recurses into its own children.
        List<Fragment> fragmentList = fragment.getChildFragmentManager().getFragments();
        for (Fragment childFragment : fragmentList) {
            handleResult(childFragment, requestCode, resultCode, data);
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
                // Request code 1 is passed to the login screen, so its result comes back here
                // through onActivityResult.
                LoginServices.getService().startLoginActivity(this, 1);
            } else {
                YiyaorenIMapiPaths.IMMessageActivity.create().start(mThis);
            }
        } else if (v.getId() == R.id.cancel) {
            finish();
        }
    }
}
