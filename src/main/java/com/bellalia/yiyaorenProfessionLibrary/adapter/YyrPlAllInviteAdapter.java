package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;

import java.util.List;

/** Rows of people (the friend requests), as YyrPlPeopleAdapter shows them. */
public class YyrPlAllInviteAdapter extends YyrPlPeopleAdapter {

    public YyrPlAllInviteAdapter(Context context, List<YyrPlBasePersonData> list) {
        super(context, list);
    }
}
