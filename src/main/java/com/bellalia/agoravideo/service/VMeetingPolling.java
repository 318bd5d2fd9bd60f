/*
 * Keeps one meeting's chat list current by asking the server for messages newer than the last
 * shown and, on request, for a page older than the first. Both requests post to the same chat list
 * address. poll reschedules itself on the main looper after each answer until cancelTask; fetchOld
 * prepends. The adapter's data is the only record of what has been loaded.
 */
package com.bellalia.agoravideo.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.adapter.VMeetingMsgAdapter;
import com.bellalia.agoravideo.entity.VMeetingMsg;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches a meeting's chat: every few seconds the messages after the newest shown (appended to the
 * adapter), and on demand the page before the oldest.
 */
public class VMeetingPolling {
    /**
     * Delay in milliseconds between the end of one poll and the start of the next.
     */
    private static final long INTERVAL = 5000;
    private static final int PAGE_SIZE = 20;

    public interface VMeetingPollingListener {
        void onNewMsgList(List<VMeetingMsg> list);

        void onOldMsgList(List<VMeetingMsg> list, boolean hasMore, String errMsg);
    }

    private final Context mContext;
    private final String mMeetingId;
    private final VMeetingMsgAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VMeetingPollingListener mListener;
    private boolean mCancelled;
    /**
     * True while a newer-message request is out, so a second poll cannot overlap it.
     */
    private boolean mPolling;

    private final Runnable mTask = this::poll;

    public VMeetingPolling(Context context, String meetingId, VMeetingMsgAdapter adapter) {
        // Keeps the application context so queued requests don't hold the screen that created
        // this.
        mContext = context.getApplicationContext();
        mMeetingId = meetingId;
        mAdapter = adapter;
    }

    public void setListener(VMeetingPollingListener listener) {
        mListener = listener;
    }

    /**
     * Clears an earlier cancel and drops the pending delayed poll; if a request is already out,
     * poll returns at once and that request's onDone schedules the next.
     */
    public void pollImmediately() {
        mCancelled = false;
        mHandler.removeCallbacks(mTask);
        poll();
    }

    public void cancelTask() {
        mCancelled = true;
        mHandler.removeCallbacks(mTask);
    }

    private long newestTime() {
        List<VMeetingMsg> data = mAdapter.getData();
        // Zero when nothing is shown, so the first poll asks for every message after time 0.
        return data.isEmpty() ? 0 : data.get(data.size() - 1).sendTime;
    }

    private long oldestTime() {
        List<VMeetingMsg> data = mAdapter.getData();
        return data.isEmpty() ? Long.MAX_VALUE : data.get(0).sendTime;
    }

    private void poll() {
        if (mCancelled || mPolling) return;
        mPolling = true;
        Map<String, Object> body = new HashMap<>();
        body.put("bizId", mMeetingId);
        body.put("after", newestTime());
        request(body, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                List<VMeetingMsg> list = parse(data);
                // Copies the shown list, appends the new messages and hands the copy to the
                // adapter; for example, 20 shown plus 3 new gives 23.
                if (list.size() > 0) {
                    List<VMeetingMsg> all = new ArrayList<>(mAdapter.getData());
                    all.addAll(list);
                    mAdapter.update(all);
                }
                // The listener hears every successful poll, even one that returned no messages.
                if (mListener != null) mListener.onNewMsgList(list);
            }

            @Override
            public void onDone() {
                mPolling = false;
                // The next poll waits INTERVAL after this one finishes; after cancelTask nothing
                // is rescheduled.
                if (!mCancelled) mHandler.postDelayed(mTask, INTERVAL);
            }
        });
    }

    public void fetchOld() {
        Map<String, Object> body = new HashMap<>();
        body.put("bizId", mMeetingId);
        body.put("before", oldestTime());
        body.put("pageSize", PAGE_SIZE);
        request(body, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                List<VMeetingMsg> list = parse(data);
                List<VMeetingMsg> all = new ArrayList<>(list);
                all.addAll(mAdapter.getData());
                mAdapter.update(all);
                // hasMore is judged from a full page: 20 returned reports there may be more, 19
                // reports none.
                if (mListener != null) mListener.onOldMsgList(list, list.size() >= PAGE_SIZE, null);
            }

            @Override
            public void onError(String msg) {
                // On failure the listener gets a null list with hasMore left true, so older
                // messages can be asked for again.
                if (mListener != null) mListener.onOldMsgList(null, true, msg);
            }
        });
    }

    private static List<VMeetingMsg> parse(String data) {
        // A null body or a null parse becomes an empty list, so callers never check for null.
        List<VMeetingMsg> list = data == null ? null : JSON.parseArray(data, VMeetingMsg.class);
        return list == null ? new ArrayList<>() : list;
    }

    private void request(Map<String, Object> body, SimpleResultListenerV2 listener) {
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.makeUrl("meeting/v2/chat/list"), listener);
        request.setJsonObject(body);
        VolleyUtil.getQueue(mContext).add(request);
    }
}
