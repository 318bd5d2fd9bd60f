package com.bellalia.dcAppPlatform.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bellalia.dccommonlib.entity.LitterAppEntity;
import com.bellalia.router.simpleImpl.DApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's mini-apps as the server last listed them, kept on the device.
 */
public class LitterAppDao {

    private static final String FILE = "dc_app_platform_litter_apps";
    private static final String KEY = "apps";

    private SharedPreferences sp() {
        return DApplicationLike.app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void saveAll(List<LitterAppEntity> apps) {
        sp().edit().putString(KEY, JSON.toJSONString(apps == null ? new ArrayList<>() : apps)).apply();
    }

    public List<LitterAppEntity> queryAll() {
        String json = sp().getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(JSON.parseArray(json, LitterAppEntity.class));
    }

    private static boolean atLocation(LitterAppEntity app, String location) {
        return TextUtils.isEmpty(location) || TextUtils.equals(location, app.location);
    }

    /**
     * One header (groupWeight 1) per group of the apps shown at location (all locations when it is
     * empty), in the order the groups first appear; an app with no group falls in group "null".
     */
    public List<LitterAppEntity> queryGroupByLocation(String location) {
        List<LitterAppEntity> headers = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (LitterAppEntity app : queryAll()) {
            String group = TextUtils.isEmpty(app.group) ? "null" : app.group;
            if (!atLocation(app, location) || seen.contains(group)) {
                continue;
            }
            seen.add(group);
            LitterAppEntity header = new LitterAppEntity();
            header.group = group;
            header.location = app.location;
            header.groupWeight = 1;
            headers.add(header);
        }
        return headers;
    }

    /** The apps (not headers) of group shown at location. */
    public List<LitterAppEntity> queryByTypeGroupEmpExit(String location, String group) {
        List<LitterAppEntity> out = new ArrayList<>();
        for (LitterAppEntity app : queryAll()) {
            String appGroup = TextUtils.isEmpty(app.group) ? "null" : app.group;
            if (app.groupWeight == 0 && atLocation(app, location) && TextUtils.equals(appGroup, group)) {
                out.add(app);
            }
        }
        return out;
    }
}
