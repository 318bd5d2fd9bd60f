package com.bellalia.dccommonlib.app;

/**
 * The dccommonlib fragment base: the shared BaseFragment of yiyaorencommon (content view,
 * loading dialog, title).
 */
public abstract class BaseFragment extends com.bellalia.yiyaorencommon.fragment.BaseFragment {
}
