/*
 * Robolectric tests of the study home tab fragment returned by route STUDY_FRAGMENT_NEW, and of
 * the FastFindHorizontalAdapter row on its own. The tab tests fill the banner, section
 * (study.structure) and course tables, attach the fragment to a bare FragmentActivity with
 * commitNow, and poll until the course titles appear. Each section has a title and a type, and a
 * course shows under the section whose type equals its course_type. The class extends
 * StandInTestBase and has no setup or teardown of its own.
 */
package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.FastBean;
import com.ixvetix.jieyao_study.moudle.adapter.main.find.FastFindHorizontalAdapter;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListActivity;
import com.ixvetix.standin.StandInServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The study home tab (route STUDY_FRAGMENT_NEW): the server's banners and course sections, a section's "more". */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeFindTabTest extends StandInTestBase {

    /**
     * With two banners and two sections, each section must show its matching course, the banner
     * must hold two laid-out pages, and the video section's "more" button must start
     * CourseListActivity with that section's title and type extras.
     */
    @Test
    public void showsTheBannersAndCourseSectionsAndOpensASectionsList() throws Exception {
        StandInServer.table("study.banners").add(row("_id", "B1", "m_img", "http://127.0.0.1/b1.png", "meta", row("color", "blueColor")));
        StandInServer.table("study.banners").add(row("_id", "B2", "m_img", "http://127.0.0.1/b2.png", "meta", row("color", "yellowColor")));
        StandInServer.table("study.structure").add(row("struct_id", 1, "title", "力推课程", "type", "course_pushing"));
        StandInServer.table("study.structure").add(row("struct_id", 2, "title", "视频课", "type", "course_video"));
        StandInServer.table("study.courses").add(row("_id", "C1", "title", "抗肿瘤用药十讲", "course_type", "course_pushing", "price", 1990.0));
        StandInServer.table("study.courses").add(row("_id", "V1", "title", "心电图判读精讲", "course_type", "course_video", "price", 990.0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_FRAGMENT_NEW.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View screen = tab.getView();

        await(() -> find(screen, "抗肿瘤用药十讲") != null && find(screen, "心电图判读精讲") != null);
        Banner<?, ?> banner = screen.findViewById(R.id.banner);
        // getRealCount counts the banner's own items, which must equal the two seeded banners.
        await(() -> banner.isShown() && banner.getRealCount() == 2);
        // ViewPager2's first child is its internal RecyclerView, whose children are the banner
        // pages.
        ViewGroup pages = (ViewGroup) banner.getViewPager2().getChildAt(0);
        // A non-zero width and height show that the first page was measured and laid out, not
        // merely added.
        await(() -> pages.getChildCount() > 0 && pages.getChildAt(0).getWidth() > 0 && pages.getChildAt(0).getHeight() > 0);

        // The "more" button is looked up inside the 视频课 title's parent, so the 力推课程 section's
        // button is not the one clicked.
        View videoSection = (View) find(screen, "视频课").getParent();
        videoSection.findViewById(R.id.iv_more_recommend_recommend_more).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("视频课", opened.getStringExtra("title"));
        assertEquals("course_video", opened.getStringExtra("type"));
    }

    /**
     * The live section comes first in struct order; the test passes only if the course_pushing
     * section after it still loads and shows its course.
     */
    @Test
    public void aSectionTypeTheTabDoesNotShowLeavesTheSectionsAfterItLoading() throws Exception {
        StandInServer.table("study.structure").add(row("struct_id", 1, "title", "直播", "type", "live"));
        StandInServer.table("study.structure").add(row("struct_id", 2, "title", "力推课程", "type", "course_pushing"));
        StandInServer.table("study.courses").add(row("_id", "C1", "title", "抗肿瘤用药十讲", "course_type", "course_pushing", "price", 1990.0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_FRAGMENT_NEW.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        await(() -> find(tab.getView(), "抗肿瘤用药十讲") != null);
    }

    @Test
    public void theHorizontalFastRowShowsItsEntries() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FastFindHorizontalAdapter row = new FastFindHorizontalAdapter(host, null);
        row.setDatas(Collections.singletonList(new FastBean()));
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(row);
        // setContentView attaches the list to the window, which is what gets it measured and laid
        // out.
        host.setContentView(rows);

        await(() -> {
            TextView name = find(rows, host.getString(R.string.module_college));
            return name != null && ((View) name.getParent()).getWidth() > 0 && ((View) name.getParent()).getHeight() > 0;
        });
    }
}
