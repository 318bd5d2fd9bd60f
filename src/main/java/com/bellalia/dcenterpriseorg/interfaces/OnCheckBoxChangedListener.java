package com.bellalia.dcenterpriseorg.interfaces;

/**
 * What the organisation's people lists tell their host: the contacts library's
 * OnCheckBoxChangedListener, and a tap on the "pick friends" entry.
 */
public interface OnCheckBoxChangedListener extends com.bellalia.yiyaorenProfessionLibrary.utils.OnCheckBoxChangedListener {
    void toSelectFriend();
}
