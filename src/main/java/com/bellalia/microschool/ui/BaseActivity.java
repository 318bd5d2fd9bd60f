package com.bellalia.microschool.ui;

import com.bellalia.common.BellaLiaBaseActivity;

/** Base of the micro-school's screens: the app's base screen (its loading dialog, mDialog). */
public class BaseActivity extends BellaLiaBaseActivity {
}
