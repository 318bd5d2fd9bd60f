/*
 * Checks that the live tab's search box takes its hint from the hot word flagged defaultWord, and
 * that searching a keyword in SearchStudyActivity lists a matching live. The test seeds hot words
 * and a live, builds the live tab in a bare FragmentActivity, clicks the box to start the search
 * screen, then types and submits the keyword.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.liveTab;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.find.search.SearchStudyActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live tab's search: the hint is the server's default hot word, and a keyword finds a live. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveSearchTest extends StandInTestBase {
    /**
     * The search screen opened from the tab's box, kept for the lookups after it starts.
     */
    private SearchStudyActivity search;

    @Before
    public void signIn() throws Exception {
        VideoTestSupport.signIn("u42", "13800000042", null);
    }

    @Test
    public void theHintIsTheDefaultHotWordAndAKeywordFindsTheLive() throws Exception {
        StandInServer.table("study.hotwords").add(row("name", "免疫治疗", "defaultWord", true));
        // A second hot word that is not the default, so the hint check shows that the flagged word
        // is picked rather than just the first row.
        StandInServer.table("study.hotwords").add(row("name", "靶向药", "defaultWord", false));
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = liveTab(host);

        TextView box = tab.getView().findViewById(R.id.tv_search);
        // getHint returns a CharSequence, so contentEquals compares its characters instead of
        // relying on String equality.
        await(() -> "免疫治疗".contentEquals(box.getHint()));
        box.performClick();
        search = open(SearchStudyActivity.class, shadowOf(host).getNextStartedActivity());
        // The keyword is typed only after the results pager has its adapter, so the search has
        // somewhere to show its results.
        await(() -> ((ViewPager) search.findViewById(R.id.vp_content)).getAdapter() != null);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("免疫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        View results = search.findViewById(R.id.ll_search_result);
        // 免疫 is only part of the title, so the live is found by a partial match.
        await(() -> findText(results, "肿瘤免疫治疗进展") != null);
    }
}
