package com.bellalia.imsdk.adapter;

import android.content.Context;

/**
 * The letter-sorted member list of the group screens (members, add banned, add speaker): the
 * same rows as SelectGroupMemberSortAdapter, with the pick box shown or not.
 */
public class IMGroupSortAdapter extends SelectGroupMemberSortAdapter {

    public IMGroupSortAdapter(Context context, boolean showCheckBoxStatus) {
        super(context, null, showCheckBoxStatus);
    }
}
