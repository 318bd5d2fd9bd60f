package com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.myinfo.ui.activity.MyCollectionActivity;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.StudyCenterActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.collection.CollectionListActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/**
 * My favourites: the study centre opens them; a course article favourited shows in that course's list,
 * and deleting it empties the list; in the favourited stories, and in a course's favourited articles,
 * deleting one above the playing one leaves a tap on a later one playing that one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportFavouritesTest {
    /**
     * Held in a field only so tearDown can destroy the course list activity that the first test
     * leaves open.
     */
    private ActivityController<FavoriteCourseListActivity> controller;

    @Before
    public void setUp() {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        // Every test runs as this saved user, whose local record the favourite calls below read.
        newUser("u42", "tok-42").save(123456L);
    }

    @After
    public void tearDown() {
        // Null for tests that manage their own controllers and clean them up themselves.
        if (controller != null) controller.destroy();
        signOut();
        StandInServer.stop();
    }

    @Test
    public void aFavouritedArticleShowsInItsCourseListAndDeletingItEmptiesTheList() throws Exception {
        StandInServer.start();
        // The favourite is added through the same call the app uses. Both callbacks are empty, so
        // success is judged by the server table, not by the response.
        UserSubscribe.newInstance().users_favorite(UserSubscribe.newInstance().getLocalUser(), "a7", "course", "c1", "第一讲 药品注册", "")
                .subscribe(r -> { }, e -> { });
        // The post is asynchronous, so the test waits for a non-empty favorites table before
        // opening the list.
        await(() -> !StandInServer.table("report.favorites").isEmpty());

        // object_id selects the course whose favourites are listed, and it matches the course id
        // c1 used when favouriting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteCourseListActivity.class)
                .putExtra("object_id", "c1").putExtra("title", "药品注册实务");
        controller = Robolectric.buildActivity(FavoriteCourseListActivity.class, intent).setup();
        FavoriteCourseListActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // The adapter data is checked first, since rows become child views only once the list is
        // measured and laid out.
        await(() -> screen.favoriteAdapter.getRealDatas().size() == 1);
        layOut(list);
        assertEquals("第一讲 药品注册", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The toolbar's right-hand title is the edit toggle, and the row tap after it counts
        // toward the delete label.
        TextView edit = screen.mToolBarFrameLayout.getView_toolbar_title_right();
        edit.performClick();
        list.getChildAt(0).performClick();
        // The delete label counts selected rows, so 删除(1) confirms that exactly one row is
        // selected.
        await(() -> "删除(1)".contentEquals(screen.tv_del.getText()));
        screen.tv_del.performClick();
        // Finds the confirm button by the dialog's structure: the content view's first child, then
        // its last child as the button bar, then that bar's last button. A change to the dialog
        // layout breaks this lookup.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Once the list is empty, the empty-state view shows, the server table is empty, and the
        // edit toggle is reset to 编辑 and hidden.
        await(() -> screen.ll_nodata.getVisibility() == View.VISIBLE);
        assertEquals(0, StandInServer.table("report.favorites").size());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, edit.getVisibility());
    }

    @Test
    public void afterDeletingAStoryAboveThePlayingOneATapOnALaterStoryPlaysIt() throws Exception {
        deleteAboveThePlayingRowThenTapALaterOne("storytelling");
    }

    @Test
    public void afterDeletingACourseArticleAboveThePlayingOneATapOnALaterOnePlaysIt() throws Exception {
        deleteAboveThePlayingRowThenTapALaterOne("course");
    }

    /**
     * Stores and favourites four articles, a to d, under purchase s1, plays c, then deletes a. The
     * third row, which is now d, must then play d, so the test fails if positions and playback
     * fall out of line after a removal.
     */
    private void deleteAboveThePlayingRowThenTapALaterOne(String type) throws Exception {
        StandInServer.start();
        // The purchase row ties the favourited articles to s1 under the given type.
        StandInServer.table("study.purchases").add(row("object_id", "s1", "type", type, "_id", "s1"));
        for (String id : new String[]{"a", "b", "c", "d"}) {
            StandInServer.table("study.articles").add(row("_id", id, "title", "故事" + id,
                    "audio", row("mp3_play_url", StandInServer.baseUrl() + "/audio/" + id + ".mp3")));
            UserSubscribe.newInstance().users_favorite(UserSubscribe.newInstance().getLocalUser(), id, type, "s1", "故事" + id, "")
                    .subscribe(r -> { }, e -> { });
            // Each favourite is awaited before the next is posted, so they reach the table in a,
            // b, c, d order.
            await(() -> StandInServer.find("report.favorites", "objId", id) != null);
        }
        // what My favourites hands over for its favourited-stories (or course articles) row
        CourseBean stories = new CourseBean();
        stories.setObject_type(type);
        // The count of 4 matches the four favourites, and the object type picks which favourites
        // the list loads.
        stories.setCount(4);
        ActivityController<CollectionListActivity> list = Robolectric.buildActivity(CollectionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionListActivity.class).putExtra("courseBean", stories)).setup();
        try {
            RecyclerView rows = list.get().findViewById(R.id.mRecyclerView);
            await(() -> rows.getAdapter().getItemCount() == 4);
            layOut(rows);
            // Index 2 is the third row.
            rows.getChildAt(2).performClick(); // plays c
            await(() -> "c".equals(JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id));

            // The delete icon sits inside the row itself, so no edit mode is entered first.
            rows.getChildAt(0).findViewById(R.id.iv_del).performClick(); // deletes a
            ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
            buttons.getChildAt(buttons.getChildCount() - 1).performClick();
            // After the confirm the adapter drops to three rows. The list is laid out again so
            // child 2 is the current third row.
            await(() -> rows.getAdapter().getItemCount() == 3);
            layOut(rows);
            assertEquals("故事d", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());

            rows.getChildAt(2).performClick(); // d, now third
            await(() -> "d".equals(JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id));
        } finally {
            // The player is a singleton that outlives the activity, so it is released whatever the
            // outcome, before the activity goes through pause, stop and destroy.
            JieYaoPlayManagerInstance.newInstancePlayer().release();
            list.pause().stop().destroy();
        }
    }

    /**
     * Rows become child views only after a measure and layout pass, so the list is given an exact
     * 1080 by 1920 pixel size and laid out for getChildAt to reach them.
     */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theStudyCentreFavouritesEntryOpensMyFavourites() {
        ActivityController<StudyCenterActivity> centre = Robolectric.buildActivity(StudyCenterActivity.class).setup();
        centre.get().findViewById(R.id.ll_collection).performClick();
        // Only the component of the started intent is checked; the favourites activity itself is
        // never launched.
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(centre.get()).getNextStartedActivity().getComponent().getClassName());
        centre.destroy();
    }

    /**
     * Polls up to 300 rounds. Each round advances the main looper by 20 ms and sleeps 10 ms so
     * work on other threads can progress, which is about 3 s of real sleep and 6 s of looper time
     * before it fails with timed out.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
