/*
 * Exercises the live section's more-list under Robolectric by seeding StandInServer tables,
 * opening screens and waiting on rendered text through await and findText. The first test reaches
 * LiveMoreListActivity from the live tab's more button and checks that a playing live shows while
 * a preparing one does not. The second opens the list directly with a preparing live, flips that
 * row to playing, pulls to refresh, and taps the top card's button with a real touch so the live
 * room starts with the live's id. The more field holds the open list so tap can reach its window.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.liveTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.live.live_list.LiveMoreListActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The live section's 更多: the lives by state, the playing ones first. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveListsTest extends StandInTestBase {
    /**
     * Assigned by each test before tap runs, because tap dispatches into this activity's decor
     * view.
     */
    private LiveMoreListActivity more;

    @Test
    public void moreListsThePlayingLives() throws Exception {
        StandInServer.table("recommend_lives").add(row("id", "L1", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L2", "bizType", "livetv", "title", "糖尿病新药", "publishStatus", "playing"));
        // The one preparing live; the first test asserts that it stays out of the list.
        StandInServer.table("lives").add(row("id", "L3", "bizType", "livetv", "title", "罕见病公开课", "publishStatus", "preparing",
                "startTime", 1893456000000L));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = liveTab(host);

        View lives = tab.getView().findViewById(R.id.live_recyclerview);
        await(() -> findText(lives, "肿瘤免疫治疗进展") != null);
        // The more button lives inside a recycler item, so the await above must see the
        // recommended live bound before this lookup can find it.
        lives.findViewById(R.id.iv_more_recommend_recommend_more).performClick();
        more = open(LiveMoreListActivity.class, shadowOf(host).getNextStartedActivity());

        View list = more.findViewById(R.id.mRecyclerView);
        await(() -> findText(list, "糖尿病新药") != null);
        // Checked only after the playing live has shown, so an empty, still loading list cannot
        // pass this assertion.
        assertNull(findText(list, "罕见病公开课"));
    }

    @Test
    public void theTopLivesEnterOpensThePlayerOnceTheLiveHasStarted() throws Exception {
        Map<String, Object> live = row("id", "L5", "bizType", "livetv", "title", "乳腺癌新药解读", "publishStatus", "preparing",
                "startTime", 1893456000000L);
        StandInServer.table("lives").add(live);
        more = open(LiveMoreListActivity.class, new Intent());
        View list = more.findViewById(R.id.mRecyclerView);
        // The top card is found by its id fl_cover; waiting for 预约 on it confirms the preparing
        // state is drawn before the row is changed.
        await(() -> list.findViewById(R.id.fl_cover) != null && findText(list.findViewById(R.id.fl_cover), "预约") != null);

        // the live starts; the list is pulled again and the same top card now offers 进入
        live.put("publishStatus", "playing");
        ((SmartRefreshLayout) more.findViewById(R.id.swipe_container)).autoRefresh();
        await(() -> findText(list.findViewById(R.id.fl_cover), "进入") != null);
        View enter = list.findViewById(R.id.fl_cover).findViewById(R.id.tv_btn);
        // tap aims at the button's centre from its width and height, so the button must be laid
        // out first; at width 0 the touch would land on its left edge.
        await(() -> enter.getWidth() > 0);

        tap(enter);
        // peek leaves the started intent in place, so getNextStartedActivity on the next line
        // still returns it.
        await(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(LiveVideoPlayActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("L5", opened.getStringExtra("id"));
    }

    /** A finger's tap on the middle of v, sent through the window as a touch would be. */
    private void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For a button at (100, 400) in the window that is 80 wide and 40 high, x = 100 + 40 = 140
        // and y = 400 + 20 = 420.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = more.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and the up comes 50 ms later, so the window sees one
        // short press rather than a long press; meta state 0 means no modifier keys.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
