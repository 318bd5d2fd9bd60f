package com.bellalia.common.widget;

import com.bellalia.common.BellaLiaBaseActivity;

/** Base of the account screens (loading dialog mDialog comes from BellaLiaBaseActivity). */
public class DcBaseActivity extends BellaLiaBaseActivity {
}
