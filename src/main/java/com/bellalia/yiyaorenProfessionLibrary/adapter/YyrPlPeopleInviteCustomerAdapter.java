package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;

import java.util.List;

/** Rows of people (people to invite to a team), as YyrPlPeopleAdapter shows them. */
public class YyrPlPeopleInviteCustomerAdapter extends YyrPlPeopleAdapter {

    public YyrPlPeopleInviteCustomerAdapter(Context context, List<YyrPlBasePersonData> list) {
        super(context, list);
    }
}
