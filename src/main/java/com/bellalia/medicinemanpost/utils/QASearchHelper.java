package com.bellalia.medicinemanpost.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.medicinemanpost.httpbean.SearchTagModel;
import com.bellalia.yiyaorencommon.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The post search history of the signed-in user, newest first: a word searched again moves to the
 * front, and only the latest MAX_COUNT words are kept.
 */
public class QASearchHelper {

    private static final String SP_NAME = "medicine_search_history";
    private static final int MAX_COUNT = 10;

    private final SharedPreferences sp;

    public QASearchHelper() {
        sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String key() {
        return "history_" + UserInfo.getUserId();
    }

    public List<SearchTagModel> getSearchHistory() {
        String json = sp.getString(key(), null);
        List<SearchTagModel> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, SearchTagModel.class);
        if (list == null) {
            return new ArrayList<>();
        }
        Collections.sort(list);
        return list;
    }

    public void saveData(SearchTagModel model) {
        if (model == null || TextUtils.isEmpty(model.getHistory())) {
            return;
        }
        List<SearchTagModel> list = getSearchHistory();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (model.getHistory().equals(list.get(i).getHistory())) {
                list.remove(i);
            }
        }
        model.setOwnerId(UserInfo.getUserId());
        list.add(0, model);
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        sp.edit().putString(key(), JSON.toJSONString(list)).apply();
    }

    public void deleteAll() {
        sp.edit().remove(key()).apply();
    }
}
