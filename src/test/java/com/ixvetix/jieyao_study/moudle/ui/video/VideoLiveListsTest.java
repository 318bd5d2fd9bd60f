package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.liveTab;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.live.live_list.LiveMoreListActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live section's 更多: the lives by state, the playing ones first. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveListsTest extends StandInTestBase {
    private LiveMoreListActivity more;

    @Test
    public void moreListsThePlayingLives() throws Exception {
        StandInServer.table("recommend_lives").add(row("id", "L1", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L2", "bizType", "livetv", "title", "糖尿病新药", "publishStatus", "playing"));
        StandInServer.table("lives").add(row("id", "L3", "bizType", "livetv", "title", "罕见病公开课", "publishStatus", "preparing",
                "startTime", 1893456000000L));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = liveTab(host);

        View lives = tab.getView().findViewById(R.id.live_recyclerview);
        await(() -> findText(lives, "肿瘤免疫治疗进展") != null);
        lives.findViewById(R.id.iv_more_recommend_recommend_more).performClick();
        more = open(LiveMoreListActivity.class, shadowOf(host).getNextStartedActivity());

        View list = more.findViewById(R.id.mRecyclerView);
        await(() -> findText(list, "糖尿病新药") != null);
        assertNull(findText(list, "罕见病公开课"));
    }
}
