/*
 * Hosts the address book by reusing the meeting layout and placing the fragment made through the
 * router path CircleMainFragment in its container.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.yiyaoren.myinfo.R;

public class AddressBookActivity extends MeetingActivity  {
    private FrameLayout mLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        // The router returns an untyped object, so it is cast; a non-Fragment result would throw
        // ClassCastException.
        Fragment fragment = (Fragment) YiyaorenIMapiPaths.CircleMainFragment.create().start(this);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.container, fragment, "address_book");
    }

}
