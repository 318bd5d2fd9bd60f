package com.bellalia.android.auto.router.YiyaorenIMapi.interfaces;

import android.content.Intent;

/**
 * Callbacks of the IM service's calls.
 */
public interface ImCallBack {

    /** The answer of createGroup/addGroupUser: the group's id and name, or the failure message. */
    interface ImCreteGroup {
        void onSuccess(String groupId, String groupName);

        void onFail(String msg);
    }

    /** openImActivity: the intent of the chat screen, null when no chat screen could be opened. */
    interface ImActivity {
        void onOpen(Intent intent);
    }
}
