/*
 * Caches users' names and head pictures by id and fetches the unknown ones in a single request.
 * checkUserInfoForId skips ids already cached or already being asked for, marks the rest in
 * asking, and posts them as a userId list to PollingURLs.authUserInfo through the Volley queue.
 * Each returned user is stored and announced with a CommonUserUpdate on EventBus. onDone clears
 * the marks, and the users map is the one lock for both collections.
 */
package com.bellalia.imsdk.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.po.CommonUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.event.CommonUserUpdate;
import com.bellalia.imsdk.net.PollingURLs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users outside any group (name, picture) as last known, by id. checkUserInfoForId asks the server
 * once for the ids not known yet and posts a CommonUserUpdate for each user it learns.
 */
public class CommonUserInfoManager {
    private static CommonUserInfoManager instance;
    private final Map<String, GroupInfo2Bean.Data.UserInfo> users = new HashMap<>();
    /**
     * Ids with a request in flight, so a second call does not ask for them again before the first
     * answer.
     */
    private final Set<String> asking = new HashSet<>();

    public static synchronized CommonUserInfoManager getInstance() {
        if (instance == null) {
            instance = new CommonUserInfoManager();
        }
        return instance;
    }

    /** The user of this id, or null when not known yet. */
    public GroupInfo2Bean.Data.UserInfo getUserInfoForId(String id) {
        synchronized (users) {
            return users.get(id);
        }
    }

    public void checkUserInfoForId(List<String> ids) {
        final List<String> need = new ArrayList<>();
        synchronized (users) {
            for (String id : ids) {
                // Example: ids [a, b, b, c] with a cached and c in flight gives need [b]; the
                // need.contains check drops the repeat.
                if (!users.containsKey(id) && !asking.contains(id) && !need.contains(id)) need.add(id);
            }
            asking.addAll(need);
        }
        if (need.isEmpty()) return;
        SimpleResultListenerV2 l = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                List<CommonUserPo> list = JSON.parseArray(result, CommonUserPo.class);
                if (list == null) return;
                for (CommonUserPo po : list) {
                    // The answer may carry the id as id or as userId; id wins when not empty.
                    String id = TextUtils.isEmpty(po.id) ? po.userId : po.id;
                    GroupInfo2Bean.Data.UserInfo info = new GroupInfo2Bean.Data.UserInfo(id, po.name, po.headPic);
                    synchronized (users) {
                        users.put(id, info);
                    }
                    CommonUserUpdate event = new CommonUserUpdate();
                    event.user = info;
                    // Posted once per user, after the cache holds it, so a subscriber calling
                    // getUserInfoForId sees the new entry.
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onDone() {
                synchronized (users) {
                    // Clearing the marks lets ids the answer left out be asked for again by a
                    // later call.
                    asking.removeAll(need);
                }
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("userId", need);
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, PollingURLs.authUserInfo(), l);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }
}
