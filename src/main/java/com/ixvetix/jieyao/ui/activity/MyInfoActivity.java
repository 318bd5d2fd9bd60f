/*
 * Shows the "me" fragment, created through the router, inside R.id.container.
 */
package com.ixvetix.jieyao.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.bellalia.common.BellaLiaBaseActivity;
import com.ixvetix.jieyao.R;

public class MyInfoActivity extends BellaLiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so a second copy is never added.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) YiyaorenMyInfoLibraryapiPaths.ME_FRAGMENT.create().start(this);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "").commit();
        }
    }
}
