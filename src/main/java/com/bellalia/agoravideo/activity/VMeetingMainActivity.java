/*
 * Hosts VMeetingMainFragment and, each time the window gains focus, asks VideoLinkUtils to check
 * the clipboard.
 */
package com.bellalia.agoravideo.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.fragment.VMeetingMainFragment;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils;

public class VMeetingMainActivity extends ImBaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_main);
        setTheme(R.style.ActionSheetStyleiOS7);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new VMeetingMainFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A focus check runs on every return to this screen, including after dialogs close, not
        // only at launch.
        if (hasFocus) {
            VideoLinkUtils.checkClipboard(this);
        }
    }
}
