package com.bellalia.dcenterpriseorg.adapter;

import android.content.Context;

import com.bellalia.dccommonlib.entity.BaseSearch;

import java.util.List;

/**
 * The organisation pickers' rows: the same adapter as the contacts library's
 * YyrPlSelectPeopleAdapter (one class under two names).
 */
public class YyrPlSelectPeopleAdapter extends com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlSelectPeopleAdapter {

    public YyrPlSelectPeopleAdapter(Context context, List<BaseSearch> list) {
        super(context, list);
    }
}
