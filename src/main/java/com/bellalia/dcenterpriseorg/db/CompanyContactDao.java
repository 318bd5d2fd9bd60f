package com.bellalia.dcenterpriseorg.db;

import android.text.TextUtils;

import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local company address book: every colleague of my companies by userId, as GetContact
 * downloaded it. All instances share one store.
 */
public class CompanyContactDao {
    private static final Map<String, CompanyContactListEntity> STORE = new LinkedHashMap<>();

    /** Stores (or replaces) the contacts of one company. */
    public void saveCompanyContacts(String companyId, List<CompanyContactListEntity> contacts) {
        synchronized (STORE) {
            for (Map.Entry<String, CompanyContactListEntity> e : new ArrayList<>(STORE.entrySet())) {
                if (TextUtils.equals(companyId, e.getValue().companyId)) {
                    STORE.remove(e.getKey());
                }
            }
            if (contacts != null) {
                for (CompanyContactListEntity c : contacts) {
                    if (TextUtils.isEmpty(c.companyId)) {
                        c.companyId = companyId;
                    }
                    STORE.put(c.userId, c);
                }
            }
        }
    }

    public CompanyContactListEntity queryByUserId(String userId) {
        synchronized (STORE) {
            return userId == null ? null : STORE.get(userId);
        }
    }

    /** The stored contacts among userIds (ids with no contact give nothing). */
    public List<CompanyContactListEntity> queryByUserIdsc(List<String> userIds) {
        List<CompanyContactListEntity> out = new ArrayList<>();
        if (userIds == null) {
            return out;
        }
        synchronized (STORE) {
            for (String id : userIds) {
                CompanyContactListEntity c = STORE.get(id);
                if (c != null) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    public List<CompanyContactListEntity> queryByUserIds(List<Integer> userIds) {
        List<String> ids = new ArrayList<>();
        if (userIds != null) {
            for (Integer id : userIds) {
                ids.add(String.valueOf(id));
            }
        }
        return queryByUserIdsc(ids);
    }

    /** The contacts of one department (of one company when companyId is not empty). */
    public List<CompanyContactListEntity> queryByDepID(String deptId, String companyId) {
        List<CompanyContactListEntity> out = new ArrayList<>();
        synchronized (STORE) {
            for (CompanyContactListEntity c : STORE.values()) {
                if (TextUtils.equals(deptId, c.deptId)
                        && (TextUtils.isEmpty(companyId) || TextUtils.equals(companyId, c.companyId))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** All contacts of one company (all of them for an empty companyId). */
    public List<CompanyContactListEntity> queryByCompanyId(String companyId) {
        List<CompanyContactListEntity> out = new ArrayList<>();
        synchronized (STORE) {
            for (CompanyContactListEntity c : STORE.values()) {
                if (TextUtils.isEmpty(companyId) || TextUtils.equals(companyId, c.companyId)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /**
     * Page pageNo (from 1, 20 a page) of the contacts whose name, nickname or phone holds keyword,
     * added to list (the same list is returned). withSelf false leaves me out; withCancelled
     * false leaves out cancelled users (status "9").
     */
    public List<CompanyContactListEntity> querySearchPage(String keyword, int pageNo, List<CompanyContactListEntity> list,
                                                          boolean withSelf, boolean withCancelled) {
        List<CompanyContactListEntity> match = new ArrayList<>();
        synchronized (STORE) {
            for (CompanyContactListEntity c : STORE.values()) {
                if (!withCancelled && TextUtils.equals(c.status, "9")) {
                    continue;
                }
                if (!withSelf && TextUtils.equals(c.userId, com.bellalia.dcuser.model.data.DcUserDB.getUserId())) {
                    continue;
                }
                if (contains(c.name, keyword) || contains(c.nickName, keyword) || contains(c.telephone, keyword)) {
                    match.add(c);
                }
            }
        }
        int from = Math.max(0, (pageNo - 1) * 20);
        for (int i = from; i < match.size() && i < from + 20; i++) {
            list.add(match.get(i));
        }
        return list;
    }

    private static boolean contains(String s, String keyword) {
        return s != null && keyword != null && s.contains(keyword);
    }
}
