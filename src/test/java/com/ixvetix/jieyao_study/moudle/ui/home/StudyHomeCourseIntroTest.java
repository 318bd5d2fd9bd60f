/*
 * Opens CourseIntroActivity with a course_id after seeding StandInServer tables with row(...)
 * maps, then polls for shown text with find and await. The controller field lets tearDown pause,
 * stop and destroy the activity before signing out and stopping the server. One test checks the
 * price bar and that a login-triggered purchase check leaves the course unpaid. Another makes one
 * load-more request fail and retries it. The last follows the audio mini bar into the player and
 * checks its next button and playlist.
 */
package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.standin.StandInServer;
import com.ixvetix.study.moudle.ui.CourseMp3DetailActivity;
import com.ixvetix.study.widget.popwindow.mp3.PopwindowMp3ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** An audio course's intro, opened as the study center opens it: the course from the server, unpaid; its audio and the mini bar. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeCourseIntroTest {
    /**
     * Kept in a field so tearDown can shut the screen down even when the test fails.
     */
    private ActivityController<CourseIntroActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        // Null when buildActivity threw before the field was set.
        if (controller != null) controller.pause().stop().destroy();
        ShellTestSupport.signOut();
        StandInServer.stop();
    }

    @Test
    public void showsTheCourseWithItsPriceAndStaysUnpaidAfterThePurchaseCheck() throws Exception {
        // is_free false with a price makes the discount pay bar show, and the test waits for it.
        StandInServer.table("study.courses").add(row("_id", "C1", "title", "抗肿瘤用药十讲", "price", 1990.0,
                "original_price", 2990.0, "is_free", false, "intro", "<p>十讲讲透</p>"));
        StandInServer.table("study.articles").add(row("_id", "A1", "course_id", "C1", "title", "第一讲 靶向药", "is_trial", true,
                "audio", row("mp3_play_url", "http://127.0.0.1/a1.mp3", "mp3_duration", 600.0)));
        controller = Robolectric.buildActivity(CourseIntroActivity.class, new Intent().putExtra("course_id", "C1")).setup();
        CourseIntroActivity intro = controller.get();
        View content = intro.findViewById(android.R.id.content);

        // Waits for the course title and the pay bar, then for the trial article's row.
        await(() -> find(content, "抗肿瘤用药十讲") != null && intro.findViewById(R.id.linearlayout_course_pay_discount).isShown());
        await(() -> find(content, "第一讲 靶向药") != null);

        // After the login event the screen is expected to query the server; a row in study.statics
        // is taken as the sign that the query arrived.
        EventBus.getDefault().post(new LoginInEvent(true));
        await(() -> !StandInServer.table("study.statics").isEmpty());
        // A further 500 ms of looper time lets the answer be handled before checking that no
        // screen was started and this one stays open.
        long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered);
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void aLoadMoreThatFailedLoadsTheSamePageOnTheNextTap() throws Exception {
        // Seven articles, so the list ends in a load-more footer that the test waits for.
        Map<String, Object> course = row("_id", "C3", "title", "抗凝十讲", "price", 0.0, "is_free", true, "intro", "<p>十讲</p>");
        StandInServer.table("study.courses").add(course);
        for (int i = 1; i <= 7; i++) {
            StandInServer.table("study.articles").add(row("_id", "A" + i, "course_id", "C3", "title", "抗凝第" + i + "讲",
                    "audio", row("mp3_play_url", "http://127.0.0.1/a" + i + ".mp3", "mp3_duration", 600.0)));
        }
        controller = Robolectric.buildActivity(CourseIntroActivity.class, new Intent().putExtra("course_id", "C3")).setup();
        View content = controller.get().findViewById(android.R.id.content);
        RecyclerView list = controller.get().findViewById(R.id.recyclerview_course_list);
        await(() -> find(content, "抗凝第1讲") != null);
        // Scrolls to the end each round, because find matches only shown views and the footer must
        // be laid out to be found.
        await(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); return find(content, "查看更多") != null; });

        // the first tap fails (the server holds no such course for a moment), the second loads the rest
        StandInServer.table("study.courses").remove(course);
        // This tap fails because the course row is gone.
        find(content, "查看更多").performClick();
        // Waits 500 ms for the failed answer to be handled before restoring the course.
        long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered);
        StandInServer.table("study.courses").add(course);
        // The retry must request the same page again, so the seventh article appears at the end of
        // the list.
        find(content, "查看更多").performClick();
        await(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); return find(content, "抗凝第7讲") != null; });
    }

    @Test
    public void theAudioMiniBarOpensThePlayerWhoseNextAndPlaylistPlayTheChosenArticle() throws Exception {
        HomeTestSupport.signIn("U1");
        StandInServer.table("study.courses").add(row("_id", "C2", "title", "抗感染十讲", "price", 0.0, "is_free", true, "intro", "<p>十讲</p>"));
        StandInServer.table("study.articles").add(row("_id", "A1", "course_id", "C2", "title", "第一讲 抗生素", "is_trial", true,
                "audio", row("mp3_play_url", "http://127.0.0.1/a1.mp3", "mp3_duration", 600.0)));
        StandInServer.table("study.articles").add(row("_id", "A2", "course_id", "C2", "title", "第二讲 耐药", "is_trial", true,
                "audio", row("mp3_play_url", "http://127.0.0.1/a2.mp3", "mp3_duration", 600.0)));
        controller = Robolectric.buildActivity(CourseIntroActivity.class, new Intent().putExtra("course_id", "C2")).setup();
        View content = controller.get().findViewById(android.R.id.content);
        await(() -> find(content, "第一讲 抗生素") != null);
        View row = find(content, "第一讲 抗生素");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();

        View bar = controller.get().findViewById(R.id.linearlayout_mp3_control);
        // Waits for the mini bar to show and for the shared player to hold an article.
        await(() -> bar.isShown() && JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null);
        controller.get().findViewById(R.id.linearlayout_mp3_detail).performClick();
        // nextStarted waits up to 2000 ms for the intent the detail tap starts; launch then builds
        // that screen.
        Activity player = ShellTestSupport.launch(ShellTestSupport.nextStarted(controller.get(), 2000));
        assertEquals(CourseMp3DetailActivity.class, player.getClass());

        // Next moves playback from the first article to the second.
        player.findViewById(R.id.imageview_mp3_player_detail_next).performClick();
        await(() -> "A2".equals(JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id));

        // the playlist: a tapped row plays its article
        player.findViewById(R.id.linearlayout_mp3_player_detail_list).performClick();
        // The playlist popup lives in a static field on PopwindowMp3ListUtils; its rows are
        // searched by title.
        View list = PopwindowMp3ListUtils.popupWindow.getContentView();
        await(() -> find(list, "第一讲 抗生素") != null);
        ((View) find(list, "第一讲 抗生素").getParent()).performClick();
        await(() -> "A1".equals(JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id));
        // Dismisses the static popup and closes the player before the next test runs.
        PopwindowMp3ListUtils.dismissPopWindow();
        player.finish();
    }
}
