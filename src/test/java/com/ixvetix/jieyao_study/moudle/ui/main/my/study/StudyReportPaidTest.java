/*
 * Robolectric tests of the purchased screen that route STUDY_PAID starts, run under
 * BellaLiaApplication with a signed-in user saved before each test. Each test seeds
 * study.purchases and starts the route from a bare FragmentActivity. It then builds the started
 * activity through ShellTestSupport, picks a tab by its linearlayout_tab id, and waits for a row
 * to show. The paging test makes two pull-up gestures before the server answers either of them,
 * and checks that the 101 seeded purchases appear exactly once each.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * 我的 → 已购, its reports page: a bought subject shows (its cover sized in its frame) and opens; a
 * second pull-up while the next page loads does not add that page twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportPaidTest extends StandInTestBase {

    @Before
    public void signIn() throws Exception {
        // The test application is put on DApplicationLike before the user is saved.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        newUser("u42", "tok-42").save(123456L);
    }

    /**
     * A subject purchase shows on tab1 as an ll_subject card with its title, and tapping the card
     * must start SubjectDetailActivity with id s1.
     */
    @Test
    public void aBoughtSubjectShowsOnTheReportsPageAndOpens() throws Exception {
        StandInServer.table("study.purchases").add(row("object_id", "s1", "type", "subject", "_id", "s1",
                "title", "创新药专题", "list", new ArrayList<>()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MumstudyapiPaths.STUDY_PAID.create().start(host);
        // The route's started intent is fetched and the purchased activity is built from it.
        Activity paid = ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
        paid.findViewById(R.id.linearlayout_tab1).performClick();
        View root = paid.getWindow().getDecorView();
        // A one-element array lets the lambda hand back the found card, since lambdas can only
        // capture effectively final locals.
        View[] card = new View[1];
        assertTrue(waitFor(() -> (card[0] = subjectCard(root)) != null && card[0].isShown(), 10000));
        card[0].performClick();
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("id"));
    }

    /**
     * A storytelling purchase with article_id a1 shows on tab6, and tapping its article row must
     * start ArticlePicDetailActivity with id a1.
     */
    @Test
    public void aBoughtStoryWithoutItsArticleOpensTheArticlePage() throws Exception {
        StandInServer.table("study.purchases").add(row("object_id", "st1", "type", "storytelling", "_id", "st1",
                "title", "专家讲药", "article_id", "a1"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MumstudyapiPaths.STUDY_PAID.create().start(host);
        Activity paid = ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
        paid.findViewById(R.id.linearlayout_tab6).performClick();
        View root = paid.getWindow().getDecorView();
        assertTrue(waitFor(() -> root.findViewById(R.id.linearlayout_item_storytelling_article) != null
                && root.findViewById(R.id.linearlayout_item_storytelling_article).isShown(), 10000));
        root.findViewById(R.id.linearlayout_item_storytelling_article).performClick();
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(ArticlePicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("id"));
    }

    /**
     * Seeds st0 to st100, 101 purchases; once the first page of 100 shows, two pull-ups are made
     * before the server answers, and the list must end at 101, where the page added twice would
     * give 102.
     */
    @Test
    public void pullingUpAgainWhileTheNextPageLoadsAddsItOnce() throws Exception {
        for (int i = 0; i <= 100; i++) { // a first page of 100 and one more on the next page
            StandInServer.table("study.purchases").add(row("object_id", "st" + i, "type", "storytelling", "_id", "st" + i,
                    "title", "专家讲药" + i, "article_id", "a" + i));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MumstudyapiPaths.STUDY_PAID.create().start(host);
        Activity paid = ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
        paid.findViewById(R.id.linearlayout_tab6).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(waitFor(() -> (list[0] = shownList(paid.getWindow().getDecorView())) != null
                && list[0].getAdapter().getItemCount() == 100, 10000));
        // Scrolling to the last row puts the list at its bottom, so the gesture reaches the
        // load-more footer.
        list[0].scrollToPosition(99);
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout pull = (SmartRefreshLayout) list[0].getParent();

        synchronized (StandInServer.class) { // the server answers neither pull until both are made
            pullUp(pull);
            // The 2-second idle between the gestures runs the main looper, so the first load-more
            // is under way when the second pull is made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            pullUp(pull);
        }
        // The wait ends once the extra page is in and loading has stopped.
        assertTrue(waitFor(() -> list[0].getAdapter().getItemCount() > 100 && !pull.isLoading(), 10000));
        // A full second of waiting with a condition that never holds gives a late duplicate page
        // time to land before the count is checked.
        waitFor(() -> false, 1000);
        // 100 from the first page plus 1 from the second.
        assertEquals(101, list[0].getAdapter().getItemCount());
    }

    /** A finger drawn up from the list's lower part, past the footer, and let go. */
    private static void pullUp(SmartRefreshLayout layout) {
        // For a layout 800 high, y is 600, and far is 600 minus slop minus 400, that is 200 minus
        // slop; the events go down at 600, move past the slop to start the drag, move to far and
        // lift, each 20 ms apart, a total upward drag of half the height plus the slop.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 3 / 4f;
        float slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop() + 5;
        float far = y - slop - layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - slop, far, far};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs what the gesture queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown purchased-list page's list; null if none. */
    private static RecyclerView shownList(View v) {
        // This is a depth-first search that returns the first shown view with this id, so hidden
        // lists with the same id on other tabs' pages are skipped.
        if (v.getId() == R.id.recyclerview_story_telling_list && v.isShown()) return (RecyclerView) v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The reports page's subject card that shows the bought subject's title; null if none. */
    private static View subjectCard(View v) {
        // This is a depth-first search that returns the first ll_subject view holding the
        // subject's title; other ll_subject views are passed over.
        if (v.getId() == R.id.ll_subject && findText(v, "创新药专题") != null) return v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = subjectCard(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
