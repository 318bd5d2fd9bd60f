package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live tab of the main screen (route STUDY_LIVE_NEW): its live list comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveTabTest {

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void showsTheServersLivesAndOpensTheTappedOneInTheLiveRoom() throws Exception {
        StandInServer.table("recommend_lives").add(row("id", "L1", "title", "肿瘤免疫治疗进展",
                "publishStatus", "preparing", "publicStatus", 1, "startTime", 1767225600000L));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_LIVE_NEW.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        await(() -> findText(tab.getView().findViewById(R.id.live_recyclerview), "肿瘤免疫治疗进展") != null);
        View row = (View) findText(tab.getView().findViewById(R.id.live_recyclerview), "肿瘤免疫治疗进展").getParent();
        row.findViewById(R.id.ll_container_mainliveadapter).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveVideoPlayActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("L1", opened.getStringExtra("id"));
    }
}
