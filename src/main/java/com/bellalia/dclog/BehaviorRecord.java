package com.bellalia.dclog;

import com.bellalia.dclog.data.BehaviorInfo;

import bellalia.aspectjx.TrackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects behaviour records (events, page starts) and sends them to the tracking server in
 * batches: once MINCOUNT are waiting, or at once when forced.
 */
public class BehaviorRecord {

    public static long MINCOUNT = 20L;

    private static final List<BehaviorInfo> records = new ArrayList<>();

    /** Told which records went out in one upload. */
    public interface UploadCallBack {
        void onUpload(List<BehaviorInfo> uploaded);
    }

    public static void addRecord(BehaviorInfo info) {
        synchronized (records) {
            records.add(info);
        }
        checkUpload(System.currentTimeMillis(), false, null);
    }

    public static void addEventRecord(BehaviorInfo info) {
        addRecord(info);
    }

    public static void addStartRecord(BehaviorInfo info) {
        addRecord(info);
    }

    /**
     * Sends the waiting records when there are MINCOUNT of them or isForce is set, stamped with
     * time when they carry none.
     */
    public static void checkUpload(long time, boolean isForce, UploadCallBack callBack) {
        List<BehaviorInfo> out;
        synchronized (records) {
            if (records.isEmpty() || (!isForce && records.size() < MINCOUNT)) {
                return;
            }
            out = new ArrayList<>(records);
            records.clear();
        }
        for (BehaviorInfo info : out) {
            if (info.getTimestamp() <= 0) {
                info.setTimestamp(time);
            }
        }
        TrackManager.send("dclog/behavior/upload", out);
        if (callBack != null) {
            callBack.onUpload(out);
        }
    }
}
