package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.live.live_list.LiveMoreListActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The live section's 更多: the lives by state, the playing ones first. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveListsTest {
    private ActivityController<LiveMoreListActivity> more;

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        if (more != null) more.pause().stop().destroy();
        StandInServer.stop();
    }

    @Test
    public void moreListsThePlayingLives() throws Exception {
        StandInServer.table("recommend_lives").add(row("id", "L1", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L2", "bizType", "livetv", "title", "糖尿病新药", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L3", "bizType", "livetv", "title", "罕见病公开课", "publishStatus", "preparing",
                "startTime", 1893456000000L));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_LIVE_NEW.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        View lives = tab.getView().findViewById(R.id.live_recyclerview);
        await(() -> findText(lives, "肿瘤免疫治疗进展") != null);
        lives.findViewById(R.id.iv_more_recommend_recommend_more).performClick();
        more = Robolectric.buildActivity(LiveMoreListActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        View list = more.get().findViewById(R.id.mRecyclerView);
        await(() -> findText(list, "糖尿病新药") != null);
        assertNull(findText(list, "罕见病公开课"));
    }
}
