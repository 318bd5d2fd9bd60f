package com.bellalia.agoravideo;

import android.content.Context;

import com.bellalia.agoravideo.adapter.VChatMemberAdapter;

import io.agora.openvcall.model.WorkerThread;

/**
 * Entry of the video-meeting module: the host app's hooks (agoraVideoSdkListener, set by the
 * application at start), the member list's naming hooks, and the worker thread of the current
 * call.
 */
public class AgoraVideoSdk {
    private static final AgoraVideoSdk INSTANCE = new AgoraVideoSdk();

    public OnAgoraVideoSdkListener agoraVideoSdkListener = new OnAgoraVideoSdkListener() {
    };
    public VChatMemberAdapter.VChatMemberHandler memberHandler = new VChatMemberAdapter.VChatMemberHandler();
    private WorkerThread mWorkerThread;

    public static AgoraVideoSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void initWorkerThread(Context context) {
        initWorkerThread(context, false);
    }

    /** liveOnly: a viewer that only watches (AgoraWatchLiveView); the engine is the same. */
    public synchronized void initWorkerThread(Context context, boolean liveOnly) {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(context, AgoraVChatManager.getInstance().getVideoManager());
            mWorkerThread.start();
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    public synchronized void deInitWorkerThread() {
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
    }
}
