/*
 * Tests for booking a live from the live room, and for the booking guide screen. Each test signs
 * in a user with or without a WeChat open id and seeds one live together with watch rights. It
 * opens the room, waits for the booking button to be laid out, and clicks it. A wx_follows row for
 * the user's open id makes the booking go through in place. Without that row the room starts
 * BookLiveGuideActivity. The guide is also opened on its own for a WeChat-bound user with no open
 * id, to check its copy button.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.BookLiveGuideActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Booking a live in the live room (its booking button, then 已预约): a follower of the WeChat service is booked at once, anyone else gets the booking guide. */
@RunWith(RobolectricTestRunner.class)
public class VideoBookLiveGuideTest extends StandInTestBase {
    /**
     * Kept in fields so each test can read the screens after the shared helper has opened them.
     */
    private LiveVideoPlayActivity_ room;
    private BookLiveGuideActivity guide;

    @Before
    public void signIn() throws Exception {
        // Signs in u42 with open id wx42. The follower test matches wx_follows against this open
        // id.
        VideoTestSupport.signIn("u42", "13800000042", "wx42");
    }

    /**
     * Seeds live L2, grants watch rights, opens the room and clicks booking. Both booking tests
     * share this path and differ only in whether a follow row exists beforehand.
     */
    private void openTheRoomAndBook() throws Exception {
        StandInServer.table("lives").add(row("id", "L2", "bizType", "livetv", "title", "罕见病诊疗公开课",
                "playbackStatus", 0, "publishStatus", "preparing", "startTime", 1893456000000L, "tradePrice", 0));
        VideoTestSupport.grantWatchRights("L2");
        room = open(LiveVideoPlayActivity_.class, new Intent().putExtra("id", "L2"));
        await(() -> room.findViewById(R.id.mRecyclerView) != null); // the room is built: its chat tab is there
        View book = room.findViewById(R.id.la_book); // the booking button shows while not booked
        // The click is made only once the button is shown and has a height, so it is not sent to a
        // view that has not been laid out yet.
        await(() -> book.isShown() && book.getHeight() > 0);
        book.performClick();
    }

    @Test
    public void aFollowerBooksAtOnceAndTheRoomShowsItBooked() throws Exception {
        // The follow row is seeded before the room opens, so the click already finds the open id
        // followed.
        StandInServer.table("wx_follows").add(row("wxOpenId", "wx42"));
        openTheRoomAndBook();
        TextView sub = room.findViewById(R.id.tv_sub);
        await(() -> sub.isShown() && "已预约".contentEquals(sub.getText()));
        // The booking row must hold exactly these three fields: live L2, user u42, state 1.
        assertEquals(row("liveId", "L2", "user_id", "u42", "state", 1), StandInServer.table("live_bookings").get(0));
        // A followed user is booked in place, so no guide screen is started.
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void bookingALiveOpensTheGuideWhenTheServiceIsNotFollowed() throws Exception {
        openTheRoomAndBook();
        // peekNextStartedActivity waits without taking the intent, which getNextStartedActivity
        // then takes.
        await(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(BookLiveGuideActivity.class.getName(), opened.getComponent().getClassName());

        guide = open(BookLiveGuideActivity.class, opened);
        assertNotNull(ShellTestSupport.findText(guide.getWindow().getDecorView(), "1. 绑定微信"));
        guide.findViewById(R.id.ibtn_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aUserBoundToWeChatWithoutAnOpenIdCanStillCopyTheServiceName() throws Exception {
        // Signs in a different user with a null open id, replacing u42 from the @Before step.
        VideoTestSupport.signIn("u43", "13800000043", null);
        // This binding row, keyed by the same phone number, makes the user count as bound to
        // WeChat.
        StandInServer.table("yiyaoren.wechatBound").add(row("telephone", "13800000043", "userId", "u43"));
        guide = open(BookLiveGuideActivity.class, new Intent());

        ImageView copy = guide.findViewById(R.id.iv_btn_copy_status);
        await(() -> copy.getDrawable() != null); // the steps are drawn once the binding is known
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the service name on the clipboard as the first item of the primary
        // clip.
        assertEquals("示例服务号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
