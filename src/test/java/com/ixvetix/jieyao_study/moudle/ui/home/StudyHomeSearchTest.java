/*
 * Robolectric tests of SearchStudyActivity built with no extras. The search helper builds the
 * activity, waits until its ViewPager has an adapter, types a keyword, fires the search editor
 * action and returns the results container. Tests then poll that container for titles seeded in
 * study.courses. setUp starts the server, and tearDown destroys any stored controller before
 * stopping the server.
 */
package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.find.search.SearchStudyActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Search, opened bare as the report list's search button opens it: a keyword lists what matches. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeSearchTest {
    /**
     * Set by search() or by the cancel test; tearDown destroys it only when it is not null.
     */
    private ActivityController<SearchStudyActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /** Opens the study search, searches for keyword and returns the results' container. */
    private View search(String keyword) throws Exception {
        controller = Robolectric.buildActivity(SearchStudyActivity.class).setup();
        SearchStudyActivity search = controller.get();
        // The keyword is entered only after the pager has an adapter, which is the sign used here
        // that the screen has built its pages.
        await(() -> ((ViewPager) search.findViewById(R.id.vp_content)).getAdapter() != null);

        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        // IME_ACTION_SEARCH acts like pressing the keyboard's search key, so the search starts
        // without a button tap.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Returns at once, so callers must poll the container for results.
        return search.findViewById(R.id.ll_search_result);
    }

    /**
     * 肿瘤 occurs in C1's title but not in C2's, so only C1 may be listed.
     */
    @Test
    public void aKeywordListsTheMatchingCourseOnly() throws Exception {
        StandInServer.table("study.courses").add(row("_id", "C1", "title", "抗肿瘤用药十讲", "sub_title", "十讲"));
        StandInServer.table("study.courses").add(row("_id", "C2", "title", "药店营销入门", "sub_title", "营销"));
        View results = search("肿瘤");
        await(() -> find(results, "抗肿瘤用药十讲") != null);
        assertNull(find(results, "药店营销入门"));
    }

    /**
     * C1 has no sub_title, so its row's type label must read exactly 课程 | with nothing after the
     * separator.
     */
    @Test
    public void aResultWithoutSubtitleShowsItsTypeWithoutNull() throws Exception {
        StandInServer.table("study.courses").add(row("_id", "C1", "title", "抗肿瘤用药十讲"));
        View results = search("肿瘤");
        await(() -> find(results, "抗肿瘤用药十讲") != null);
        assertEquals("课程 | ", find(results, "课程 |").getText().toString());
    }

    @Test
    public void cancelTappedAtOnceClosesTheScreenWithoutACrash() throws Exception {
        controller = Robolectric.buildActivity(SearchStudyActivity.class).setup();
        controller.get().findViewById(R.id.tv_cancel).performClick();
        controller.pause().stop().destroy();
        controller = null;
        // Running the main looper 600 ms ahead makes any task queued for that span run after the
        // destroy; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
