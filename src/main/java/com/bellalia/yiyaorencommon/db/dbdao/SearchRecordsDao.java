package com.bellalia.yiyaorencommon.db.dbdao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bellalia.yiyaorencommon.db.dbentity.SearchRecords;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The search history of each search screen (by type), newest first, one entry per text, at most
 * MAX_COUNT, kept on the device.
 */
public class SearchRecordsDao {

    public static final int MAX_COUNT = 10;
    private static final String FILE = "search_records";

    private final SharedPreferences sp;

    public SearchRecordsDao(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Puts the record first in its type's history (an earlier same text is dropped). */
    public void addRole(SearchRecords records, String type) {
        List<SearchRecords> all = queryAll(type);
        Iterator<SearchRecords> it = all.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().searchresult, records.searchresult)) {
                it.remove();
            }
        }
        all.add(0, records);
        while (all.size() > MAX_COUNT) {
            all.remove(all.size() - 1);
        }
        sp.edit().putString(type, JSON.toJSONString(all)).apply();
    }

    public List<SearchRecords> queryAll(String type) {
        String json = sp.getString(type, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(JSON.parseArray(json, SearchRecords.class));
    }

    public void clearAll(String type) {
        sp.edit().remove(type).apply();
    }
}
