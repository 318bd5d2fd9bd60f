/*
 * Gives every in-call screen a fixed lifecycle. onCreate keeps the display awake. onPostCreate
 * calls the subclass's initUIandEvent only when the screen is not finishing and a worker thread
 * exists. onDestroy calls deInitUIandEvent only when that worker still exists and the subclass has
 * set vRoot. Worker, engine and config all come from the one AgoraVideoSdk instance, so every
 * screen drives the same worker. The join, leave and mute callbacks relayout through mUiCtrl once
 * a subclass sets it; the remaining IAgoraUi callbacks are empty hooks for subclasses to override.
 */
package io.agora.openvcall.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.util.EmptyRtcEngine;
import com.bellalia.imsdk.activities.ImBaseActivity;

import io.agora.openvcall.controller.AbsAgoraUiCtrl;
import io.agora.openvcall.model.EngineConfig;
import io.agora.openvcall.model.WorkerThread;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Base of the in-call screens: keeps the screen on, builds the screen's UI and events once it is
 * created (initUIandEvent) and takes them down when it goes (deInitUIandEvent), and reaches the
 * worker thread, its engine and config. The IAgoraUi callbacks relayout the tiles by default.
 */
public abstract class AgoraBaseActivity extends ImBaseActivity implements IAgoraUi {
    /**
     * Root of the laid-out content; while it stays null, onDestroy skips deInitUIandEvent, so a
     * subclass must set it once its layout is in place.
     */
    protected ViewGroup vRoot;
    /**
     * Tile controller that a subclass assigns; while it is null, the join, leave and mute
     * callbacks below do nothing.
     */
    protected AbsAgoraUiCtrl mUiCtrl;
    /**
     * Set only by quitCall(true) and never cleared, so teardown code can tell hanging up from
     * merely leaving the screen.
     */
    protected boolean hasHangUp;
    /**
     * True only between onResume and onPause.
     */
    protected boolean isCurrentShow;

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    protected int getVideoProfileIndex() {
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass that finished in onCreate, or a missing worker thread, means there is no UI
        // to build.
        if (isFinishing() || worker() == null) {
            return;
        }
        initUIandEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCurrentShow = true;
    }

    @Override
    protected void onPause() {
        isCurrentShow = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the guard in onPostCreate, so a screen closed before setContentView (vRoot still
        // null) goes straight to super.onDestroy without teardown.
        if (worker() != null && vRoot != null) {
            deInitUIandEvent();
        }
        super.onDestroy();
    }

    protected RtcEngine rtcEngine() {
        WorkerThread worker = worker();
        // Returns a new EmptyRtcEngine on each call rather than null while no worker runs, so
        // callers need no null check.
        return worker == null ? new EmptyRtcEngine() : worker.getRtcEngine();
    }

    protected final WorkerThread worker() {
        return AgoraVideoSdk.getInstance().getWorkerThread();
    }

    protected final EngineConfig config() {
        // Has no fallback like rtcEngine: the worker thread must exist before this is called.
        return worker().getEngineConfig();
    }

    /** Hands the channel's encryption key to the engine; the token goes with the join. */
    protected void doConfigEngine(String encryptionKey, String token) {
        // Same precondition as config(): worker() must not be null here.
        worker().configEngine(encryptionKey, token);
    }

    public void showLongToast(final String msg) {
        // Posts to the UI thread so engine callbacks on other threads can call it, and uses the
        // application context so the toast does not keep this screen alive.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show());
    }

    public void openIME(final EditText et) {
        // The field gets focus first, because showSoftInput acts on the focused view.
        et.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closeIME(View v) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from v, so a null view, or a missing input service, is simply
        // ignored.
        if (mgr != null && v != null) {
            mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** Shows the shared document the owner sent (its viewer url is in the manager's docInfo). */
    public void showDoc() {
        // Screens whose layout has no document panel make this a no-op.
        View v = findViewById(R.id.layout_doc);
        if (v == null) return;
        v.setVisibility(View.VISIBLE);
        WebView web = (WebView) findViewById(R.id.web_doc);
        if (web != null && AgoraVChatManager.getInstance().docInfo != null) {
            // The owner loads managerUrl and everyone else clientUrl; with no docInfo the panel is
            // shown but nothing is loaded into it.
            web.loadUrl(AgoraVChatManager.getInstance().isOwner()
                    ? AgoraVChatManager.getInstance().docInfo.managerUrl
                    : AgoraVChatManager.getInstance().docInfo.clientUrl);
        }
    }

    public void hideDoc() {
        View v = findViewById(R.id.layout_doc);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /** The "week happy" entry shows while the owner has one open. */
    public void refreshWwHappy() {
        View v = findViewById(R.id.btn_go_ww_happy);
        if (v != null) {
            // Shown exactly while the manager's wwHappyInfo is non-null, hidden otherwise.
            v.setVisibility(AgoraVChatManager.getInstance().wwHappyInfo == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public AbsAgoraUiCtrl getmUiCtrl() {
        return mUiCtrl;
    }

    @Override
    public void onUserJoin(int uid) {
        // Every join, leave and mute change rebuilds the whole tile layout rather than updating a
        // single tile.
        if (mUiCtrl != null) mUiCtrl.layoutVideoView();
    }

    @Override
    public void onUserOffline(int uid) {
        if (mUiCtrl != null) mUiCtrl.layoutVideoView();
    }

    @Override
    public void onVoiceMuteChange() {
        if (mUiCtrl != null) mUiCtrl.layoutVideoView();
    }

    @Override
    public void onCamMuteChange() {
        if (mUiCtrl != null) mUiCtrl.layoutVideoView();
    }

    @Override
    public void onWarning(int warn) {
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void updateMyVol(int vol) {
    }

    @Override
    public void refreshNetState() {
    }

    @Override
    public void onRejoin() {
    }

    @Override
    public void refreshInviteList() {
    }

    @Override
    public void fetchState() {
    }

    /** Closes the screen; hangUp marks that the user ended the call. */
    @Override
    public void quitCall(boolean hangUp) {
        // A false hangUp leaves an earlier true in place; finish runs either way.
        if (hangUp) {
            hasHangUp = true;
        }
        finish();
    }
}
