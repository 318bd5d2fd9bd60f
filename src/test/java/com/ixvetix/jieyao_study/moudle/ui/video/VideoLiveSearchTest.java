package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.find.search.SearchStudyActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The live tab's search: the hint is the server's default hot word, and a keyword finds a live. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveSearchTest {
    private ActivityController<SearchStudyActivity> search;

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        VideoTestSupport.signIn("u42", "13800000042", null);
    }

    @After
    public void tearDown() {
        if (search != null) search.pause().stop().destroy();
        ShellTestSupport.signOut();
        StandInServer.stop();
    }

    @Test
    public void theHintIsTheDefaultHotWordAndAKeywordFindsTheLive() throws Exception {
        StandInServer.table("study.hotwords").add(row("name", "免疫治疗", "defaultWord", true));
        StandInServer.table("study.hotwords").add(row("name", "靶向药", "defaultWord", false));
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_LIVE_NEW.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        TextView box = tab.getView().findViewById(R.id.tv_search);
        await(() -> "免疫治疗".contentEquals(box.getHint()));
        box.performClick();
        search = Robolectric.buildActivity(SearchStudyActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        await(() -> ((ViewPager) search.get().findViewById(R.id.vp_content)).getAdapter() != null);
        EditText keyword = search.get().findViewById(R.id.et_search);
        keyword.setText("免疫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        View results = search.get().findViewById(R.id.ll_search_result);
        await(() -> findText(results, "肿瘤免疫治疗进展") != null);
    }
}
