/*
 * Keeps the video-call history in memory in one shared instance, with each method synchronized on
 * it. addHistory first drops earlier entries for the userId, then puts a fresh record at the
 * front, so the list stays newest first with each person once.
 */
package com.bellalia.dcenterpriseorg.db;

import android.text.TextUtils;

import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;

import java.util.ArrayList;
import java.util.List;

/** The people I called by video, newest first (one entry a person). */
public class CallHistoryDao {
    private static CallHistoryDao instance;
    private final List<CompanyContactListEntity> history = new ArrayList<>();

    public static synchronized CallHistoryDao getInstance() {
        if (instance == null) {
            instance = new CallHistoryDao();
        }
        return instance;
    }

    public synchronized void addHistory(String userId, String name, String nickName, String headPicFileName,
                                        String userType, CompanyContactListEntity entity) {
        // Walks backwards so that removing an entry doesn't shift the entries still to be checked.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.get(i).userId, userId)) {
                history.remove(i);
            }
        }
        CompanyContactListEntity call = new CompanyContactListEntity();
        call.userId = userId;
        call.name = name;
        call.nickName = nickName;
        call.headPicFileName = headPicFileName;
        call.userType = userType;
        // Only the company and department are taken from entity; a null entity leaves them null.
        if (entity != null) {
            call.companyId = entity.companyId;
            call.deptName = entity.deptName;
        }
        history.add(0, call);
    }

    /** The people called, newest first (a copy). */
    public synchronized List<CompanyContactListEntity> getHistory() {
        return new ArrayList<>(history);
    }
}
