package com.bellalia.yiyaorencommon.activity;

import com.bellalia.dccommonlib.app.BaseActivity;

/**
 * Base of the yiyaoren screens: the shared title bar (title, back, right text or image) and
 * loading dialog of BaseActivity.
 */
public class MumBaseActivity extends BaseActivity {
}
