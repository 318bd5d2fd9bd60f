package com.bellalia.android.auto.router.YiyaorenIMapi.interfaces;

/**
 * A view that shows the session list and is told when messages change.
 */
public interface IMsgChange {
    void OnMsgChange();
}
