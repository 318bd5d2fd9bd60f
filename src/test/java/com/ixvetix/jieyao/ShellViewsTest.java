/*
 * Exercises three shell views on a bare Activity built in each setUp, with StandInServer running.
 * TimeDialog is checked for keeping a leap day inside the month when the year changes. SideBar is
 * checked for mapping a touch's y position to a letter and for showing, then hiding, its floating
 * label. AdUtiles and MainAdPopup are checked for splitting the server's ads by type and opening a
 * popup ad's URL in the app's web screen.
 */
package com.ixvetix.jieyao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.utils.AdUtiles;
import com.ixvetix.jieyao.views.MainAdPopup;
import com.ixvetix.jieyao.views.SideBar;
import com.ixvetix.jieyao.views.TimeDialog;
import com.ixvetix.jieyao.views.wheel.WheelView;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shell's dialogs and views: the date picker, the letter side bar and the main screen's ad
 * pop-up fed from the server's ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellViewsTest {
    /**
     * Host for the dialogs and views; rebuilt for each test.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void timeDialogGivesTheChosenDateAndKeepsTheDayInsideTheMonth() {
        // Starts on 29 February 2020, a leap day.
        TimeDialog dialog = new TimeDialog(activity, "2020-02-29");
        String[] result = new String[1];
        dialog.setOnTimeResultListener(r -> result[0] = r);
        dialog.show();
        WheelView year = dialog.findViewById(R.id.year);
        // The wheel index is the year minus 1910, so this selects 2021; 2021 has no 29 February,
        // so the confirmed day must fall back to the 28th.
        year.setCurrentItem(2021 - 1910);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The listener receives the chosen date as year-month-day text, and confirming closes the
        // dialog.
        assertEquals("2021-02-28", result[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sideBarReportsTheLetterUnderTheFinger() {
        SideBar bar = new SideBar(activity);
        TextView floating = new TextView(activity);
        bar.setTextView(floating);
        List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(letters::add);
        // Measuring, laying out at 40x540 and drawing once gives the bar a height to divide among
        // its letters before any touch arrives.
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 540);
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 540, android.graphics.Bitmap.Config.ARGB_8888)));

        // y=5 lies in the top band, the first letter; y=535 lies in the bottom band, the last
        // entry of bar.characters.
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 535);
        assertEquals("A", letters.get(0));
        assertEquals(bar.characters[bar.characters.length - 1], letters.get(1));
        // The floating TextView stays visible while the finger is down and is hidden again on
        // ACTION_UP.
        assertEquals(View.VISIBLE, floating.getVisibility());
        touch(bar, MotionEvent.ACTION_UP, 535);
        assertEquals(View.INVISIBLE, floating.getVisibility());
    }

    @Test
    public void adPopupShowsTheServersPopupAdsAndOpensOne() {
        // Two popup-type ads and one startup-type ad; getAd must put both popup ads into getPopAd
        // and the startup one into getStartAd.
        addAd("a1", "popup", "url", "http://127.0.0.1:18765/ad/1");
        addAd("a2", "popup", "url", "http://127.0.0.1:18765/ad/2");
        addAd("s1", "startup", "url", "http://127.0.0.1:18765/ad/s");
        AdUtiles.getAd(activity);
        // The ads arrive asynchronously, so waitFor runs the looper until both popup ads are
        // cached, for up to 10 s.
        assertTrue(ShellTestSupport.waitFor(() -> AdUtiles.getPopAd().size() == 2, 10000));
        assertEquals("s1", AdUtiles.getStartAd().get(0).id);

        MainAdPopup popup = new MainAdPopup(activity);
        assertTrue(popup.isEnable());
        popup.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        // Lets the popup's posted layout work run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the second popup ad, so the opened URL must be ad/2's.
        popup.onItemClick(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixvetix.jieyao.ui.activity.YyrAppWebActivity", opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/ad/2", opened.getStringExtra("URL"));
        // Opening an ad also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    /**
     * Each row gets an image URL derived from its id, image as its resource type and a timeout of
     * 3.
     */
    private static void addAd(String id, String type, String forwardType, String forwardUrl) {
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", id);
        ad.put("type", type);
        ad.put("forwardType", forwardType);
        ad.put("forwardUrl", forwardUrl);
        ad.put("imgUrl", "http://127.0.0.1:18765/img/" + id + ".png");
        ad.put("resourceType", "image");
        ad.put("timeout", 3);
        StandInServer.table("shell.ads").add(ad);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x=20 is the middle of the 40-pixel-wide bar, so only y chooses the letter; onTouchEvent
        // is called directly, without dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, 20, y, 0);
        view.onTouchEvent(e);
        // Returns the event to MotionEvent's pool now that the view has handled it.
        e.recycle();
    }
}
