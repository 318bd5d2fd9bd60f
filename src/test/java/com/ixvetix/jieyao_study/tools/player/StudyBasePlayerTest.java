/*
 * Tests the shared audio player manager against a player whose state, position and duration can be
 * read back. AudioActionEvents posted through EventBus are collected in order: goon when playback
 * resumes, stop on pause, over when an article ends. setUp signs in a user and registers for
 * events. tearDown resets the speed, releases the player and signs out. Two tests open real
 * screens so that a toast can show or playArticleDetail can be called.
 */
package com.ixvetix.jieyao_study.tools.player;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaoren.myinfo.ui.activity.AboutActivity;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.StudyCenterActivity;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The audio player: a course list resumes the saved progress, plays at the chosen speed, reports a pause;
 * a finished article reports itself over, one without audio shows a toast, and an article chosen from a
 * course plays that article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyBasePlayerTest {
    private final List<AudioActionEvent> actions = new ArrayList<>();
    /**
     * The same manager instance serves every call in a test; initVodPlayer hands back its player
     * so the state can be checked.
     */
    private final JieYaoPlayManagerInstance player = JieYaoPlayManagerInstance.newInstancePlayer();

    @Subscribe
    public void onAction(AudioActionEvent e) {
        actions.add(e);
    }

    @Before
    public void setUp() {
        PlayProgressManager.mDaoSession = null;
        newUser("42", "tok-42").save(123456L);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        player.setSpeed(1f);
        player.release();
        signOut();
    }

    private static ArticleBean article(String id) {
        ArticleBean a = new ArticleBean();
        a._id = id;
        a.title = "第" + id + "讲";
        a.audio = new AudioBean();
        // Every article gets its own mp3 URL built from its id.
        a.audio.mp3_play_url = "http://127.0.0.1/audio/" + id + ".mp3";
        return a;
    }

    @Test
    public void listResumesSavedProgressAtChosenSpeedAndPauseReportsPosition() {
        // what Mp3BaseActivity stores when a2 was stopped at 15 s of 60 s
        PlayProgressManager.newInstancePlayer().updateMp3Progress(new AudioActionEvent("stop", "a2", "15", "60", "", "", 1, 2));
        AliPlayer ali = player.initVodPlayer();

        // Index 1 starts the list at a2, the article with saved progress.
        player.playUserList(Arrays.asList(article("a1"), article("a2")), new CourseBean(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a2", player.getPlayingArticle()._id);
        assertEquals(IPlayer.started, ali.getState());
        // The saved 15 s of 60 s is a quarter, so playback resumes a quarter of the way into the
        // player's duration.
        assertEquals(AliPlayer.standInDuration / 4, ali.getCurrentPosition());
        // The first event reports resuming, not a fresh start.
        assertEquals("goon", actions.get(0).action);

        player.setSpeed(1.5f);
        assertEquals(1.5f, ali.getSpeed(), 0f);
        assertEquals(1.5f, player.getSpeed(), 0f);

        // Pausing right after the resume reports the same 15 s of 60 s, since playback has not
        // moved on.
        player.pause();
        AudioActionEvent stop = actions.get(actions.size() - 1);
        assertEquals("stop", stop.action);
        assertEquals("15", stop.current_time);
        assertEquals("60", stop.total_time);
    }

    @Test
    public void anArticleThatFinishesBeforeTheNextOneReportsItselfOver() {
        AliPlayer ali = player.initVodPlayer();
        player.playUserList(Arrays.asList(article("a1"), article("a2")), new CourseBean(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Seeking to the duration ends a1, which makes the player emit over for a1 and move on to
        // a2.
        ali.seekTo(ali.getDuration()); // a1 plays to its end
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("a2", player.getPlayingArticle()._id);
        AudioActionEvent over = actions.stream().filter(a -> "over".equals(a.action)).findFirst().get();
        assertEquals("a1", over.article_id);
        // The over event carries the finished article's total time, 60 s.
        assertEquals("60", over.total_time);
    }

    @Test
    public void anArticleWithoutAudioInTheListShowsTheEmptyResourceToast() {
        player.initVodPlayer();
        ActivityController<StudyCenterActivity> screen = Robolectric.buildActivity(StudyCenterActivity.class).setup(); // its player bar shows
        ArticleBean silent = article("a2");
        // With no audio, the article has no URL to play.
        silent.audio = null;

        // Starting at index 1 selects the article without audio, and the player answers with the
        // empty-resource toast.
        player.playUserList(Arrays.asList(article("a1"), silent), new CourseBean(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("播放资源为空"));
        screen.destroy();
    }

    /**
     * Builds the given screen, plays the course's second article through playArticleDetail, and
     * reads the playing id before destroying the screen.
     */
    private String playTheSecondArticleOfACourse(Class<? extends BaseMp3Activity> screen) {
        ActivityController<? extends BaseMp3Activity> controller = Robolectric.buildActivity(screen).setup();
        CourseBean course = new CourseBean();
        course.articles = Arrays.asList(article("a1"), article("a2"));
        controller.get().playArticleDetail(course.articles.get(1), course, null);
        String playing = player.getPlayingArticle()._id;
        controller.destroy();
        return playing;
    }

    @Test
    public void anArticleChosenFromACourseOnAStudyScreenPlaysThatArticle() {
        // A screen from the study module.
        assertEquals("a2", playTheSecondArticleOfACourse(StudyCenterActivity.class));
    }

    @Test
    public void anArticleChosenFromACourseOnAnAppScreenPlaysThatArticle() {
        // A screen from outside the study module, which must still reach the same player.
        assertEquals("a2", playTheSecondArticleOfACourse(AboutActivity.class));
    }
}
