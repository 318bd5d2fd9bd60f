/*
 * Robolectric tests of the finished downloads screens and of downloading chapters from a bought
 * course. The save helper writes DownLoadMp3Bean records straight into the local database through
 * Mp3BeanDaoManager, all under object C1 of type course; status 1 is what finished() counts as
 * done, and the creation time sets the order. Tests then build DownLoadOverActivity,
 * DownLoadOverListActivity or CourseIntroPaidActivity and check either what shows or what is left
 * in the database. tearDown destroys only the activity held in controller and stops the server, so
 * tests that build other activities destroy those themselves. Only the two CourseIntroPaidActivity
 * tests start the server.
 */
package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.moudle.ui.download.DownLoadOverActivity;
import com.ixvetix.jieyao_study.moudle.ui.download.DownLoadOverListActivity;
import com.ixvetix.standin.StandInServer;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The finished downloads (route STUDY_Download): the user's three newest, a link to all, nothing in progress; downloading a bought course's chapters. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeDownloadsTest {
    /**
     * Holds only DownLoadOverActivity controllers; the other activities are destroyed inside their
     * tests.
     */
    private ActivityController<DownLoadOverActivity> controller;

    @After
    public void tearDown() {
        // controller stays null in the two tests that never build DownLoadOverActivity.
        if (controller != null) controller.pause().stop().destroy();
        ShellTestSupport.signOut();
        StandInServer.stop();
    }

    /**
     * U1 has four finished lessons created at 1000 to 1003, one unfinished lesson at 2000, and U2
     * has one at 3000; the screen keeps U1's finished lessons and shows the three newest (1003,
     * 1002, 1001), so 第一讲 at 1000 is dropped, while the link still counts all four as 查看全部4条.
     */
    @Test
    public void showsTheThreeNewestFinishedDownloadsOfTheUser() throws Exception {
        HomeTestSupport.signIn("U1");
        String[] titles = {"第一讲", "第二讲", "第三讲", "第四讲"};
        for (int i = 0; i < titles.length; i++) save("U1", "B" + i, titles[i], 1, 1000L + i);
        // Although this is U1's newest record, status 0 keeps it off the finished list.
        save("U1", "B9", "下载中的一讲", 0, 2000L);
        save("U2", "B8", "别人的一讲", 1, 3000L);
        controller = Robolectric.buildActivity(DownLoadOverActivity.class).setup();
        View content = controller.get().findViewById(android.R.id.content);

        await(() -> find(content, "第四讲") != null);
        assertNotNull(find(content, "第二讲"));
        assertNull(find(content, "第一讲"));
        assertNull(find(content, "下载中的一讲"));
        assertNull(find(content, "别人的一讲"));
        assertNotNull(find(content, "查看全部4条"));
    }

    /**
     * Opens a course's download list and taps delete on 第一讲, which opens a confirmation dialog;
     * while the dialog is open another lesson finishes and goes to the top, and confirming must
     * still remove B1 and keep both B2 and the new B3.
     */
    @Test
    public void aDeleteConfirmedAfterALessonFinishedDownloadingRemovesTheChosenLesson() throws Exception {
        HomeTestSupport.signIn("U3");
        save("U3", "B1", "第一讲", 1, 1000L);
        save("U3", "B2", "第二讲", 1, 1001L);
        ActivityController<DownLoadOverListActivity> course = Robolectric.buildActivity(DownLoadOverListActivity.class, new Intent()
                .putExtra("title", "抗凝十讲").putExtra("user_id", "U3").putExtra("object_id", "C1").putExtra("object_type", "course")).setup();
        View content = course.get().findViewById(android.R.id.content);
        await(() -> find(content, "第一讲") != null);
        // The title's TextView carries no delete icon, so the loop climbs its ancestors to the
        // first one that contains iv_del, which is the lesson's row.
        View row = find(content, "第一讲");
        while (row.findViewById(R.id.iv_del) == null) row = (View) row.getParent();
        row.findViewById(R.id.iv_del).performClick();

        // the next lesson finishes while the confirmation is open, and goes to the top
        save("U3", "B3", "第三讲", 1, 1002L);
        // The event carries only the finished record's id, and EventBus delivers it to the open
        // list activity.
        EventDownLoadOver over = new EventDownLoadOver();
        over.setBean_id("B3");
        EventBus.getDefault().post(over);
        // The dialog's buttons are reached through the parent of its 取消 button, and the last child
        // of that parent is clicked as the confirming button.
        ViewGroup buttons = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();

        // Results are checked in the database rather than on screen, so the check covers which
        // record was removed.
        assertNull(Mp3BeanDaoManager.instance().query("U3", "B1"));
        assertNotNull(Mp3BeanDaoManager.instance().query("U3", "B2"));
        assertNotNull(Mp3BeanDaoManager.instance().query("U3", "B3"));
        // Destroyed here because the controller field takes only DownLoadOverActivity.
        course.pause().stop().destroy();
    }

    /**
     * Writes one record for user under course C1; status 1 counts as finished, and created orders
     * the records, with larger values being newer on the finished list.
     */
    private static void save(String user, String id, String title, int status, long created) {
        DownLoadMp3Bean bean = new DownLoadMp3Bean();
        bean.setUser_id(user);
        bean.setBean_id(id);
        bean.setTitle(title);
        bean.setObject_id("C1");
        bean.setObject_type("course");
        bean.setDownload_status(status);
        bean.setCreatetime(created);
        Mp3BeanDaoManager.instance().insert(bean);
    }

    /**
     * Seeds a bought, non-free course C3 with two articles whose mp3_play_url points at files the
     * server holds, taps each chapter's download button, waits until both records are finished,
     * then opens the STUDY_Download route and checks that the screen it starts lists both
     * chapters.
     */
    @Test
    public void theDownloadButtonsOfTwoChaptersSaveTheirAudioAndTheDownloadsRouteListsThem() throws Exception {
        StandInServer.start();
        HomeTestSupport.signIn("U1");
        // Storage read and write are granted before any download is tapped, so the permission
        // checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer.table("study.courses").add(row("_id", "C3", "title", "抗凝十讲", "price", 990.0, "is_free", false));
        for (String n : new String[]{"1", "2"}) {
            // Each files row holds the bytes for one audio path, and the matching article's
            // mp3_play_url is built from the server's base URL plus that same path.
            StandInServer.table("files").add(row("path", "/audio/d" + n + ".mp3", "content", "ID3-audio-" + n));
            StandInServer.table("study.articles").add(row("_id", "D" + n, "course_id", "C3", "title", "抗凝第" + n + "讲",
                    "audio", row("mp3_play_url", StandInServer.baseUrl() + "/audio/d" + n + ".mp3", "mp3_duration", 300.0)));
        }
        // The purchase row for C3 makes the paid course screen treat the course as bought.
        StandInServer.table("study.purchases").add(row("object_id", "C3"));
        ActivityController<CourseIntroPaidActivity> paid = Robolectric.buildActivity(CourseIntroPaidActivity.class,
                new Intent().putExtra("course_id", "C3")).setup();
        View screen = paid.get().findViewById(android.R.id.content);
        // 抗凝第2讲 is the last chapter, so once it shows, both chapter rows are present.
        await(() -> find(screen, "抗凝第2讲") != null);

        for (String title : new String[]{"抗凝第1讲", "抗凝第2讲"}) {
            View row = find(screen, title);
            while (row.findViewById(R.id.imageview_item_download) == null) row = (View) row.getParent();
            // The view with this id may not carry the click listener itself, so the next loop
            // climbs to the nearest ancestor that has one.
            View button = row.findViewById(R.id.imageview_item_download);
            while (!button.hasOnClickListeners()) button = (View) button.getParent();
            button.performClick();
        }
        // The wait polls the database until both chapter records reach status 1.
        await(() -> finished("U1", "D1") && finished("U1", "D2"));
        paid.pause().stop().destroy();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the intent the route starts instead of launching it, so that intent
        // is taken and the real DownLoadOverActivity is built from it.
        MumstudyapiPaths.STUDY_Download.create().start(home);
        controller = Robolectric.buildActivity(DownLoadOverActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        View content = controller.get().findViewById(android.R.id.content);
        await(() -> find(content, "抗凝第1讲") != null && find(content, "抗凝第2讲") != null);
    }

    /**
     * No C9 course is seeded and the tap is made right after setup; the detail row is already
     * visible, yet tapping it must start no activity.
     */
    @Test
    public void thePaidCoursesDetailRowTappedBeforeTheCourseLoadedOpensNothing() throws Exception {
        StandInServer.start();
        HomeTestSupport.signIn("U1");
        ActivityController<CourseIntroPaidActivity> paid = Robolectric.buildActivity(CourseIntroPaidActivity.class,
                new Intent().putExtra("course_id", "C9")).setup();
        View detail = paid.get().findViewById(R.id.linearlayout_course_intro_go_detail);
        assertTrue(detail.isShown());
        detail.performClick();
        assertNull(shadowOf(paid.get()).getNextStartedActivity());
        paid.pause().stop().destroy();
    }

    /**
     * Returns true only when a record exists for the user and article id and its status is 1, so a
     * missing record reads as not finished yet while polling.
     */
    private static boolean finished(String user, String article) {
        DownLoadMp3Bean bean = Mp3BeanDaoManager.instance().query(user, article);
        return bean != null && bean.getDownload_status() == 1;
    }
}
