/*
 * Tests for the report search screen, launched directly because no screen in the app opens it.
 * Each search is started the way the keyboard's search key does it, through onEditorAction with
 * IME_ACTION_SEARCH on the search box. Results are found by visible text anywhere in the window.
 * Three cases are covered: an empty keyword gets a tip toast, a matching keyword shows only its
 * hits, and a keyword with no hits shows the empty-state text. A box that is emptied before the
 * answer arrives must show no results.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.search;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Report search (no screen opens it): an empty keyword, a keyword with results and one without. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportSearchTest extends StandInTestBase {

    @Before
    public void setUp() {
        // Points the router's static application at the Robolectric application before the screen
        // launches.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchesTheReportsByKeyword() throws Exception {
        StandInServer.table("report.reports").add(row("_id", "r1", "title", "医药行业深度报告"));
        StandInServer.table("report.reports").add(row("_id", "r2", "title", "创新药季度观察"));
        SearchReportActivity screen = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SearchReportActivity.class));
        EditText box = screen.findViewById(R.id.et_search);
        View root = screen.getWindow().getDecorView();

        // With the box empty, no request is made and the tip toast appears at once, so it is
        // checked without waiting.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(screen.getString(R.string.search_tip), ShadowToast.getTextOfLatestToast());

        box.setText("创新药");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // waitFor returns false if the timeout in milliseconds passes first. A row counts only
        // when it exists and is shown.
        assertTrue(waitFor(() -> findText(root, "创新药季度观察") != null && findText(root, "创新药季度观察").isShown(), 10000));
        // "医药行业深度报告" does not contain "创新药", so its row must not appear in the results at all.
        assertNull(findText(root, "医药行业深度报告"));

        box.setText("疫苗");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> findText(root, "暂无数据") != null && findText(root, "暂无数据").isShown(), 5000));
        // For an empty result, the list's swipe container is hidden and the empty-state text takes
        // its place.
        assertEquals(View.GONE, screen.findViewById(R.id.swipe_container).getVisibility());
    }

    @Test
    public void aBoxEmptiedBeforeTheAnswerKeepsTheResultsAway() throws Exception {
        StandInServer.table("report.reports").add(row("_id", "r2", "title", "创新药季度观察"));
        SearchReportActivity screen = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SearchReportActivity.class));
        EditText box = screen.findViewById(R.id.et_search);
        View root = screen.getWindow().getDecorView();

        box.setText("创新药");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The box is cleared right after the search is sent, before the looper has run, so the
        // answer comes back to an empty box.
        box.setText("");

        // The test expects the wait to time out, so it always takes the full 3000 ms.
        assertFalse(waitFor(() -> findText(root, "创新药季度观察") != null && findText(root, "创新药季度观察").isShown(), 3000));
        assertEquals(View.GONE, screen.findViewById(R.id.swipe_container).getVisibility());
    }
}
