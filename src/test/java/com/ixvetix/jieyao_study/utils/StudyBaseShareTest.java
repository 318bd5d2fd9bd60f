/*
 * Robolectric tests of the sharing paths. A course share goes through ShareUtils to a Wechat
 * platform whose listener setter is wrapped so each callback lands in a list. The full-screen
 * share popup is read back through its static PopwindowShare field. A poster share in
 * ShareImageActivity gets its webview's contentLoaded signal by hand. Share counting goes to
 * StandInServer, whose replies come back as ShareStaticEvent posts that this instance collects
 * while registered on EventBus. Callbacks posted to the main looper only run when a test idles
 * that looper, so each assertion on them follows an idle.
 */
package com.ixvetix.jieyao_study.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.event.video.ShareStaticEvent;
import com.ixvetix.jieyao_study.moudle.ui.share.ShareImageActivity;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.utils.share.ShareUtils;
import com.ixvetix.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/** Sharing a course to WeChat, whose client is not installed: the listener ShareUtils sets after share() hears the error. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseShareTest {

    @Test
    public void theListenerSetAfterShareHearsThatTheClientIsMissing() {
        List<String> heard = new ArrayList<>();
        // Whatever listener ShareUtils installs is wrapped, not replaced: the wrapper records
        // every callback in heard and passes errors on to the listener ShareUtils set.
        Platform wechat = new Wechat() {
            @Override
            public void setPlatformActionListener(PlatformActionListener l) {
                super.setPlatformActionListener(new PlatformActionListener() {
                    public void onError(Platform p, int action, Throwable t) {
                        heard.add(action + ":" + t.getMessage());
                        // Forwarding keeps ShareUtils' own error handling in the path being
                        // tested.
                        l.onError(p, action, t);
                    }

                    public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                        heard.add("complete");
                    }

                    public void onCancel(Platform p, int action) {
                        heard.add("cancel");
                    }
                });
            }
        };
        CourseBean course = new CourseBean();
        course.title = "抗肿瘤用药十讲";
        Platform.ShareParams params = new Platform.ShareParams();

        // share() here only posts the error to the main looper, so heard is still empty when this
        // returns and the URL can be checked first.
        ShareUtils.shareCourseBean(course, wechat, params, "http://127.0.0.1/course?id=C1");
        assertEquals("http://127.0.0.1/course?id=C1", params.getUrl());
        // Running the posted task makes the platform read its listener now, which is the wrapped
        // one set during shareCourseBean.
        shadowOf(Looper.getMainLooper()).idle();
        // ACTION_SHARE is 9, so the single expected entry is "9:Wechat client not installed": one
        // error and no complete or cancel.
        assertEquals(List.of(Platform.ACTION_SHARE + ":Wechat client not installed"), heard);
    }

    @Test
    public void fullScreenShareOfATrialShowsTheTipInThePopupJustShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();

        // The 7 passed here is the day count the tip text is expected to contain.
        PopwindowShareUtils.show(anchor, activity, AliyunScreenMode.Full, v -> { }, 7, false, "");

        TextView tip = PopwindowShareUtils.PopwindowShare.getContentView().findViewById(R.id.tv_share_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("- 分享后即可享7天内免费看哦 -", tip.getText().toString());
        // The popup is held in a static field, so it is dismissed here rather than left for later
        // tests.
        PopwindowShareUtils.dismissPopWindow();
    }

    @Test
    public void sharingAPosterWhosePageHasNoHeightYetKeepsThePageOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity.class)
                .putExtra("url", "http://127.0.0.1/poster");
        ShareImageActivity activity = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview_share_img);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://request?action=contentLoaded");

        activity.findViewById(R.id.linearlayout_pop_share_wechat).performClick();

        // Tapping WeChat with a page of no height must leave the activity open, not finish it.
        assertFalse(activity.isFinishing());
    }

    private final List<String> counted = new ArrayList<>();

    @Subscribe
    public void onShareCounted(ShareStaticEvent e) {
        counted.add(e.id);
    }

    @Test
    public void twoQuickSharesOfALiveBothCountForThatLive() throws Exception {
        StandInServer.start();
        // Every count request gets an ok reply with an empty list, so both taps succeed.
        StandInServer.route("/wjy-study/app/statistics/share/count", req -> StandInServer.ok(new ArrayList<>()));
        EventBus.getDefault().register(this);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Only the activity and the live id L1 are given; the other two arguments stay null.
            ShareOnClickListenner listener = new ShareOnClickListenner(null, activity, "L1", null);

            // a second tap before the first count's reply: two requests in flight
            listener.addShareNum();
            listener.addShareNum();
            // Polls for at most 500 rounds of 10 ms, about five seconds, idling the main looper
            // each round so that replies handed to it are processed. It stops as soon as two
            // events have arrived.
            for (int i = 0; i < 500 && counted.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // Each reply must carry the id of its own request, so two overlapping counts both
            // report L1.
            assertEquals(List.of("L1", "L1"), counted);
        } finally {
            // In finally so a failed assertion still unregisters and stops the server before the
            // next test.
            EventBus.getDefault().unregister(this);
            StandInServer.stop();
        }
    }
}
