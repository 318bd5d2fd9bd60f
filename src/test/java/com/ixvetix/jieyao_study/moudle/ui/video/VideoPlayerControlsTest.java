/*
 * Drives the player widgets one at a time on a plain activity: the control bar, its screen lock,
 * the mini player's screen mode, the tips view, the network watchdog and the time formatter. Each
 * test builds its widget, pushes it through clicks or setters, and checks the views' state
 * afterwards. Listener callbacks are collected in a list whose toString is compared. That checks
 * the order in which they fired as well as which ones fired.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.utils.TimeFormater;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.mini_tipsview.TipsView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerMiniView;
import com.aliyun.vodplayerview.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player view's parts that the live room and the video course screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControlsTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh activity.
     * setup() takes it through create, start and resume, so the views built on it can be inflated
     * and clicked.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void controlBarReportsClicksAndKeepsADraggedPosition() {
        ControlView control = new ControlView(activity);
        List<String> calls = new ArrayList<>();
        control.setOnPlayStateClickListener(() -> calls.add("play"));
        control.setOnScreenModeClickListener(() -> calls.add("mode"));
        MediaInfo info = new MediaInfo();
        info.setDuration(90000);
        // The 90000 ms duration becomes the seek bar's maximum, as the assertion below checks. The
        // quality string is passed as it stands.
        control.setMediaInfo(info, "FD");

        control.findViewById(R.id.alivc_player_state).performClick();
        control.findViewById(R.id.alivc_screen_mode).performClick();
        // 83500 ms is 83.5 s. The position label expects 01:23, so the half second is cut off, not
        // rounded up to 01:24.
        control.setVideoPosition(83500);

        // The list holds "play" before "mode", which proves each button reached its own listener
        // in click order.
        assertEquals("[play, mode]", calls.toString());
        assertEquals(90000, ((android.widget.SeekBar) control.findViewById(R.id.alivc_info_small_seekbar)).getMax());
        assertEquals("01:23", ((android.widget.TextView) control.findViewById(R.id.alivc_info_small_position)).getText().toString());
        assertEquals(83500, control.getVideoPosition());
    }

    @Test
    public void lockShowsOnlyInFullScreenAndHidesTheBar() {
        ControlView control = new ControlView(activity);
        View lock = control.findViewById(R.id.alivc_screen_lock);
        View bar = control.findViewById(R.id.alivc_info_bar);
        // In the default small mode the lock button starts out hidden.
        assertEquals(View.GONE, lock.getVisibility());

        // The mode is set to Full before the lock is turned on, because the lock is meant to
        // appear only in full screen.
        control.setScreenModeStatus(AliyunScreenMode.Full);
        control.setScreenLockStatus(true);

        assertEquals(View.VISIBLE, lock.getVisibility());
        // INVISIBLE rather than GONE: the locked bar is hidden but still keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertTrue(control.ismScreenLocked());
    }

    @Test
    public void fullScreenWithoutAModeListenerShowsNoError() {
        AliyunVodPlayerMiniView player = new AliyunVodPlayerMiniView(activity);
        // No screen-mode listener was ever set on this player before the switch to full screen.
        player.changeScreenMode(AliyunScreenMode.Full);
        // A null latest toast shows the switch raised no error message.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void errorTipOffersRetryAndOnlyOneTipShows() {
        TipsView tips = new TipsView(activity);
        List<String> calls = new ArrayList<>();
        tips.setOnTipClickListener(new TipsView.OnTipClickListener() {
            public void onContinuePlay() { calls.add("continue"); }
            public void onStopPlay() { calls.add("stop"); }
            public void onRetryPlay() { calls.add("retry"); }
            public void onReplay() { calls.add("replay"); }
            public void onRefreshSts() { calls.add("sts"); }
        });
        // A loading tip is shown first, so the error tip has to take its place. The replay tip
        // shown later in turn makes isErrorShow false again.
        tips.showNetLoadingTipView();
        // The error code and the error string are passed through as given.
        tips.showErrorTipView(537067524, "2002a004", "加载超时");

        assertTrue(tips.isErrorShow());
        tips.findViewById(R.id.alivc_tip_retry).performClick();
        tips.showReplayTipView();

        // Only the retry button's click is recorded; showing the replay tip fires no callback.
        assertEquals("[retry]", calls.toString());
        assertFalse(tips.isErrorShow());
    }

    @Test
    public void netWatchdogReportsOnlyChangesOfNetworkType() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi before the watchdog is created, so Wi-Fi is the state it
        // starts from.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetWatchdog watchdog = new NetWatchdog(app);
        List<String> calls = new ArrayList<>();
        watchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            public void onWifiTo4G() { calls.add("4g"); }
            public void on4GToWifi() { calls.add("wifi"); }
            public void onNetDisconnected() { calls.add("none"); }
        });
        watchdog.startWatch();

        // This first broadcast leaves the network unchanged at Wi-Fi and must add nothing. The
        // next two broadcasts, Wi-Fi to mobile and then no network, give "4g" and then "none".
        broadcast(app);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(app);
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(app);
        watchdog.stopWatch();

        assertEquals("[4g, none]", calls.toString());
    }

    private static void broadcast(Context app) {
        // Robolectric delivers the broadcast on the main looper. Idling it runs the receiver
        // before the next network change is made, which keeps each state distinct.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void playTimesShowHoursOnlyFromOneHour() {
        // 3599999 ms is 59 min 59.999 s, so it shows as minutes and seconds. One more millisecond
        // reaches a full hour and adds the hour field, giving 01:00:00.
        assertEquals("59:59", TimeFormater.formatMs(3599999));
        assertEquals("01:00:00", TimeFormater.formatMs(3600000));
    }
}
