/*
 * Robolectric tests that fill the course table, build CourseListActivity or
 * EnterpriseCollegeListActivity, and poll with HomeTestSupport.await until HomeTestSupport.find
 * locates a row's text in the activity's content view. setUp starts the server and seeds three
 * courses before each test. tearDown then destroys whichever activity the test stored in list,
 * signs out and stops the server, so no activity or session carries into the next test. The
 * refresh tests drive the SmartRefreshLayout with id swipe_container and wait for its state to
 * return to RefreshState.None. The college tests sign in with a company id and check which rows
 * show, or which course_id a tapped row sends.
 */
package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.enterprisecollege.EnterpriseCollegeListActivity;
import com.ixvetix.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The course lists the study home opens: a section's list (CourseListActivity) and the enterprise college. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeCourseListsTest {
    /**
     * Holds the controller of the activity each test builds, so tearDown can pause, stop and
     * destroy it after the test.
     */
    private ActivityController<? extends Activity> list;

    @Before
    public void setUp() throws Exception {
        // The server is started before any table is filled and before any activity is built.
        StandInServer.start();
        // V1 and V2 are both course_video and C1 is course_pushing, so a course_video list should
        // hold V1 and V2 but not C1; V2 also carries companyId ORG7, which the enterprise college
        // tests depend on.
        StandInServer.table("study.courses").add(row("_id", "V1", "title", "心电图判读精讲", "course_type", "course_video", "price", 990.0));
        StandInServer.table("study.courses").add(row("_id", "C1", "title", "抗肿瘤用药十讲", "course_type", "course_pushing", "price", 1990.0));
        StandInServer.table("study.courses").add(row("_id", "V2", "title", "本院新员工培训", "course_type", "course_video",
                "companyId", "ORG7", "price", 0.0));
    }

    @After
    public void tearDown() {
        // The null check covers a test that threw before it assigned list.
        if (list != null) list.pause().stop().destroy();
        // Clears the session that the enterprise college tests create with signIn.
        ShellTestSupport.signOut();
        StandInServer.stop();
    }

    /**
     * Builds the list with the title and type extras, the same pair the home tab's section "more"
     * button sends; the header must show the title extra, and only courses of the given type may
     * appear.
     */
    @Test
    public void aSectionsListShowsTheCoursesOfItsType() throws Exception {
        list = Robolectric.buildActivity(CourseListActivity.class,
                new Intent().putExtra("title", "视频课").putExtra("type", "course_video")).setup();
        View screen = list.get().findViewById(android.R.id.content);

        // Waiting for the first matching row means the absence check below is not made against a
        // list that is still empty.
        await(() -> find(screen, "心电图判读精讲") != null);
        assertEquals("视频课", find(screen, "视频课").getText().toString());
        // C1 is course_pushing, so the course_video filter must leave it out.
        assertNull(find(screen, "抗肿瘤用药十讲"));
    }

    /**
     * After a good first load, the list route is made to fail and a refresh is started; the test
     * passes only if the refresh layout comes back to RefreshState.None instead of staying in its
     * refreshing state.
     */
    @Test
    public void aRefreshThatFailsStopsItsSpinner() throws Exception {
        list = Robolectric.buildActivity(CourseListActivity.class,
                new Intent().putExtra("title", "视频课").putExtra("type", "course_video")).setup();
        View screen = list.get().findViewById(android.R.id.content);
        // Waiting for the first load here lets the failure reach only the refresh, not the initial
        // request.
        await(() -> find(screen, "心电图判读精讲") != null);

        // From here on, every request to the course list path is answered with a failure.
        StandInServer.route("/wjy-study/courses/list", req -> StandInServer.fail(0, "服务繁忙"));
        SmartRefreshLayout refresh = list.get().findViewById(R.id.swipe_container);
        // autoRefresh returns true only when the layout actually starts a refresh, so the assert
        // ensures the failing request is really made.
        assertTrue(refresh.autoRefresh());
        await(() -> refresh.getState() == RefreshState.None);
    }

    /**
     * Seeds a course_column course whose sub_title holds bold tags; the assertEquals compares the
     * whole shown text, so a subtitle printed with its tags would fail it.
     */
    @Test
    public void aCoursesSubtitleShowsAsTextNotMarkup() throws Exception {
        StandInServer.table("study.courses").add(row("_id", "C2", "title", "抗感染十讲", "course_type", "course_column",
                "sub_title", "<b>十讲讲透</b>", "price", 990.0));
        list = Robolectric.buildActivity(CourseListActivity.class,
                new Intent().putExtra("title", "专栏课").putExtra("type", "course_column")).setup();
        View screen = list.get().findViewById(android.R.id.content);

        await(() -> find(screen, "十讲讲透") != null);
        assertEquals("十讲讲透", find(screen, "十讲讲透").getText().toString());
    }

    /**
     * Signs in with company ORG7, so V2 from setUp and V5 belong to the user's company while V1
     * and C1, which have no companyId, do not; a course inserted later must appear after a
     * refresh, and each row must then open its own course.
     */
    @Test
    public void eachEnterpriseCollegeRowOpensItsOwnCourseAfterARefresh() throws Exception {
        HomeTestSupport.signIn("U1", "ORG7");
        StandInServer.table("study.courses").add(row("_id", "V5", "title", "本院药事管理", "course_type", "course_video",
                "companyId", "ORG7", "price", 0.0));
        list = Robolectric.buildActivity(EnterpriseCollegeListActivity.class).setup();
        View screen = list.get().findViewById(android.R.id.content);
        // V5 showing marks the end of the first load, before the table is changed.
        await(() -> find(screen, "本院药事管理") != null);

        // a new course comes first; the pull-down refresh shows it above the others
        StandInServer.table("study.courses").add(0, row("_id", "V3", "title", "本院院感防控", "course_type", "course_video",
                "companyId", "ORG7", "price", 0.0));
        SmartRefreshLayout refresh = list.get().findViewById(R.id.swipe_container);
        refresh.autoRefresh();
        // Both conditions are required: the new row must show and the refresh must be finished, so
        // the taps do not run against a list that is still being replaced.
        await(() -> find(screen, "本院院感防控") != null && refresh.getState() == RefreshState.None);
        RecyclerView rows = list.get().findViewById(R.id.recyclerview_course_list);
        // Table order after the insert at index 0 is V3, V1, C1, V2, V5; keeping only the ORG7
        // courses gives V3, V2, V5, the order listed here with each title's expected course_id.
        for (String[] course : new String[][]{{"本院院感防控", "V3"}, {"本院新员工培训", "V2"}, {"本院药事管理", "V5"}}) {
            // findContainingItemView climbs from the title TextView to its RecyclerView item view,
            // and the click is made on that item.
            rows.findContainingItemView(find(screen, course[0])).performClick();
            Intent opened = shadowOf(list.get()).getNextStartedActivity();
            // A missing intent is turned into a null id, so the assert reports the expected id
            // instead of throwing a NullPointerException.
            assertEquals(course[1], opened == null ? null : opened.getStringExtra("course_id"));
        }
    }

    /**
     * Follows the real entry point: a study.modules row named 企业大学 shows on the home tab, tapping
     * it must start EnterpriseCollegeListActivity, and that activity, built from the same intent,
     * must list the company's V2 but not V1, which has no companyId.
     */
    @Test
    public void theEnterpriseCollegeEntryListsTheCompanysVideoCourses() throws Exception {
        HomeTestSupport.signIn("U1", "ORG7");
        StandInServer.table("study.modules").add(row("name", "企业大学", "type", "web", "forward_to", "http://127.0.0.1/college"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route's create().start(host) returns the tab fragment here, so the test attaches it
        // itself; commitNow creates the view synchronously, before find runs on tab.getView().
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_FRAGMENT_NEW.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> find(tab.getView(), "企业大学") != null);
        ((View) find(tab.getView(), "企业大学").getParent()).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(EnterpriseCollegeListActivity.class.getName(), opened.getComponent().getClassName());

        // Building the list from the intent the tab started keeps whatever extras the tab put on
        // it.
        list = Robolectric.buildActivity(EnterpriseCollegeListActivity.class, opened).setup();
        View screen = list.get().findViewById(android.R.id.content);
        await(() -> find(screen, "本院新员工培训") != null);
        assertNull(find(screen, "心电图判读精讲"));
    }
}
