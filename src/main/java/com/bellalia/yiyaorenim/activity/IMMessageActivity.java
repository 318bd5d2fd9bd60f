/*
 * Hosts a single MessageFragment in R.id.container and passes activity results down the fragment
 * tree. onCreate builds a one-item fragment list and shows index 0. onActivityResult then walks
 * the tree starting from messageFragment.
 */
package com.bellalia.yiyaorenim.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.fragment.MessageFragment;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IMMessageActivity extends BaseMp3Activity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    protected List<Fragment> fragments;
    MessageFragment messageFragment;

    static {
        ajc$preClinit();
    }

    // Join point description used by the start time tracking aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("IMMessageActivity.java", IMMessageActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaorenim.activity.IMMessageActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        // The inherited isPortrait flag is cleared only on API 26 (Android 8.0), before the layout
        // is set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            isPortrait = false;
        }
        setContentView(R.layout.activity_immessage);
        fragments = new ArrayList<>();
        messageFragment = new MessageFragment();
        fragments.add(messageFragment);
        // Index 0 is the only entry, so messageFragment is the fragment shown.
        FragmentUtils.changeFragment(getSupportFragmentManager(),
                R.id.container, fragments,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleResult(messageFragment, requestCode, resultCode, data);
    }

    /**
     * Depth-first walk: a visible fragment gets the result, then each of its child fragments is
     * handled the same way. A null or hidden fragment stops the walk for its whole subtree, so
     * children of a hidden parent never see the result.
     */
    private void handleResult(Fragment fragment, int arg0, int arg1, Intent arg2) {
        if (fragment != null && fragment.isVisible()) {
            fragment.onActivityResult(arg0, arg1, arg2);
            List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : childFragments) {
                handleResult(child, arg0, arg1, arg2);
            }
        }
    }
}
