package com.bellalia.imsdk.service;

import android.os.Handler;
import android.os.Looper;

import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.utils.ImSpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Burn-after-reading of one user: once a secret message has been read (its screen closed), a
 * countdown of COUNT_DOWN_MS runs, then the server is told it was read to the end and the local
 * message and its file are deleted.
 */
public class SecretManager {
    public static final long COUNT_DOWN_MS = 10000;
    private static final Map<String, SecretManager> MANAGERS = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String userId;

    private SecretManager(String userId) {
        this.userId = userId;
    }

    public static synchronized SecretManager getManager(String userId) {
        SecretManager m = MANAGERS.get(userId);
        if (m == null) {
            m = new SecretManager(userId);
            MANAGERS.put(userId, m);
        }
        return m;
    }

    /** Starts the countdown of msgId (once). */
    public void startCd(final String msgId) {
        if (msgId == null) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                burn(msgId);
            }
        }, COUNT_DOWN_MS);
    }

    /** The message is gone: told to the server, deleted here with its file. */
    public void burn(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        ImRequestManager.post(PollingURLs.setEndTimeToCurrent(), params, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
            }
        });
        ChatMessageDao dao = new ChatMessageDao();
        ChatMessagePo po = dao.queryByMsgId(msgId);
        if (po != null) dao.deleteMsg(po);
        String path = ImSpUtils.getMsgFilePath(msgId);
        if (path != null) {
            new File(path).delete();
            ImSpUtils.setMsgFilePath(msgId, null);
        }
    }
}
