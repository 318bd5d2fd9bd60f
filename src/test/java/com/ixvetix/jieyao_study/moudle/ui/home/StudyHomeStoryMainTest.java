/*
 * Robolectric tests of StoryTellingMainActivity and StoryTellingClassificationActivity, both built
 * with no extras and fed from the study.classifications and study.storytelling tables. Each test
 * polls with await and find for story and category names. The third test holds back the categories
 * answer with a latch, so that a load-more runs before any category arrives. The controller field
 * covers only the main activity, and the categories activity is destroyed inside its tests.
 */
package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.classification.StoryTellingClassificationActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main.StoryTellingMainActivity;
import com.ixvetix.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Storytelling's main screen, opened bare as the live tab's module opens it: categories and topic rows; its categories screen. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeStoryMainTest {
    private ActivityController<StoryTellingMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /**
     * Two stories with different topics and one category are seeded, and all three names must show
     * on the main screen.
     */
    @Test
    public void listsTheHotCategoriesAndTheStoriesOfEachTopic() throws Exception {
        StandInServer.table("study.classifications").add(row("_id", "K1", "name", "医药创新"));
        StandInServer.table("study.storytelling").add(row("_id", "S1", "title", "百年药企的故事", "topic", "企业"));
        StandInServer.table("study.storytelling").add(row("_id", "S2", "title", "今日推荐一书", "topic", "推荐说书"));
        controller = Robolectric.buildActivity(StoryTellingMainActivity.class).setup();
        View content = controller.get().findViewById(android.R.id.content);

        await(() -> find(content, "百年药企的故事") != null);
        assertNotNull(find(content, "今日推荐一书"));
        assertNotNull(find(content, "医药创新"));
    }

    /**
     * Each category has one story; 百年药企的故事 of K1 shows first, and tapping 管理经典 must switch the
     * list to K2's story with K1's story gone.
     */
    @Test
    public void aTappedCategoryShowsItsStories() throws Exception {
        StandInServer.table("study.classifications").add(row("_id", "K1", "name", "医药创新"));
        StandInServer.table("study.classifications").add(row("_id", "K2", "name", "管理经典"));
        StandInServer.table("study.storytelling").add(row("_id", "S1", "title", "百年药企的故事", "classification_id", "K1", "cover_img", "http://127.0.0.1/s1.png"));
        StandInServer.table("study.storytelling").add(row("_id", "S2", "title", "卓有成效的管理者", "classification_id", "K2", "cover_img", "http://127.0.0.1/s2.png"));
        ActivityController<StoryTellingClassificationActivity> cats = Robolectric.buildActivity(StoryTellingClassificationActivity.class).setup();
        View content = cats.get().findViewById(android.R.id.content);
        await(() -> find(content, "百年药企的故事") != null && find(content, "管理经典") != null);

        // The category's text view may not carry the click listener itself, so the loop climbs to
        // the first ancestor that does.
        View tapped = find(content, "管理经典");
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
        tapped.performClick();

        await(() -> find(content, "卓有成效的管理者") != null);
        assertNull(find(content, "百年药企的故事"));
        // Destroyed here because the controller field takes only the main activity.
        cats.pause().stop().destroy();
    }

    /**
     * The categories route waits on a latch, and onLoadMore is called before the latch is
     * released; K1's story must still arrive once the categories are answered.
     */
    @Test
    public void aPullUpBeforeTheCategoriesArriveThenTheirStories() throws Exception {
        StandInServer.table("study.classifications").add(row("_id", "K1", "name", "医药创新"));
        StandInServer.table("study.storytelling").add(row("_id", "S1", "title", "百年药企的故事", "classification_id", "K1", "cover_img", "http://127.0.0.1/s1.png"));
        CountDownLatch categoriesSent = new CountDownLatch(1);
        StandInServer.route("/wjy-study/storytelling/classification", req -> {
            // The 5-second limit makes the handler answer even if the latch is never counted down.
            categoriesSent.await(5, TimeUnit.SECONDS);
            // Answers with the table's current rows, the same data the route would give without
            // the latch.
            return StandInServer.ok(StandInServer.snapshot("study.classifications"));
        });
        ActivityController<StoryTellingClassificationActivity> cats = Robolectric.buildActivity(StoryTellingClassificationActivity.class).setup();
        SmartRefreshLayout pull = cats.get().findViewById(R.id.swipe_container);

        // Called directly on the activity while the categories request is still held, so no
        // category is known yet.
        cats.get().onLoadMore(pull);
        // Releasing only after the pull-up fixes the order: load-more first, categories answer
        // second.
        categoriesSent.countDown();

        View content = cats.get().findViewById(android.R.id.content);
        await(() -> find(content, "百年药企的故事") != null);
        cats.pause().stop().destroy();
    }
}
