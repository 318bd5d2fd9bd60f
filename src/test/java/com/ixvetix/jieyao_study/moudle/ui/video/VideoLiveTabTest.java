/*
 * Builds the main screen's live tab in a bare FragmentActivity through liveTab and checks that
 * what StandInServer tables hold is rendered and that a tap starts the right screen with the right
 * id. It covers recommended lives, recommended videos with their play line, a highly recommended
 * subject, a nameless content tag, the two older routes, and the meeting row of
 * RecommendLiveListTabAdapter. The adapter's meeting row is bound by hand without any server data.
 * Taps go through tapRowOf, which clicks the nearest ancestor that has a listener, the way a
 * finger on the text would.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.liveTab;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.adapter.video.RecommendLiveListTabAdapter;
import com.ixvetix.jieyao_study.moudle.ui.main.find.FindFragmentNew;
import com.ixvetix.jieyao_study.moudle.ui.main.find.classification.CourseClassificationActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.LiveMainFragmentNew;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The live tab of the main screen (route STUDY_LIVE_NEW): its lives and recommended videos come from the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveTabTest extends StandInTestBase {

    @Test
    public void showsEveryLiveOfTheTabAndOpensTheTappedOneInTheLiveRoom() throws Exception {
        StandInServer.table("recommend_lives").add(row("id", "L1", "title", "肿瘤免疫治疗进展",
                "publishStatus", "preparing", "publicStatus", 1, "startTime", 1767225600000L));
        StandInServer.table("recommend_lives").add(row("id", "L2", "title", "靶向药耐药后的选择",
                "publishStatus", "preparing", "publicStatus", 1, "startTime", 1767312000000L));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View screen = liveTab(host).getView();

        await(() -> findText(screen, "靶向药耐药后的选择") != null);
        View lives = screen.findViewById(R.id.live_recyclerview);
        TextView second = findText(lives, "靶向药耐药后的选择");
        // Waits until the second row is measured and its bottom fits inside the list, so it is
        // really laid out in view before the tap.
        await(() -> second.getHeight() > 0 && lives.getHeight() >= ((View) second.getParent()).getBottom());
        tapRowOf(second);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveVideoPlayActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("L2", opened.getStringExtra("id"));
    }

    @Test
    public void showsARecommendedVideoAndOpensItInThePlayer() throws Exception {
        StandInServer.table("recommend_videos").add(row("id", "R1", "title", "肺癌筛查指南解读", "publicStatus", 1,
                "totalViewCount", 12, "videoTotalDuration", 125, "contentTagShowName", "肿瘤,影像"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View screen = liveTab(host).getView();

        // The play line joins the view count and the duration: 125 s is 2 min 5 s, so 12 plays
        // show as 12播放 | 02:05.
        await(() -> findText(screen, "肺癌筛查指南解读") != null && findText(screen, "12播放 | 02:05") != null);
        tapRowOf(findText(screen, "肺癌筛查指南解读"));

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveVideoPlayActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("R1", opened.getStringExtra("id"));
    }

    @Test
    public void aRecommendedVideoTitleKeepsItsLineBreak() throws Exception {
        StandInServer.table("recommend_videos").add(row("id", "R2", "title", "肺癌筛查\n指南解读", "publicStatus", 1,
                "totalViewCount", 3, "videoTotalDuration", 60));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View screen = liveTab(host).getView();

        // 60 s formats as 01:00, and that line showing means the row is bound before the title is
        // checked.
        await(() -> findText(screen, "3播放 | 01:00") != null);
        // The title must match with its \n intact, so the row shows it without stripping the line
        // break.
        await(() -> findText(screen, "肺癌筛查\n指南解读") != null);
    }

    @Test
    public void showsAHighlyRecommendedSubjectAndOpensItsPage() throws Exception {
        StandInServer.table("highly_subjects").add(row("id", "S1", "title", "肿瘤免疫专题", "type", "category",
                "stageCount", "3"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View screen = liveTab(host).getView();

        await(() -> findText(screen, "已更新3期") != null);
        View cover = screen.findViewById(R.id.framelayout_container);
        // The tap waits until the cover has a real size, since it is sized only after layout.
        await(() -> cover.getWidth() > 0 && cover.getHeight() > 0); // sized to the row's width after layout
        tapRowOf(findText(screen, "肿瘤免疫专题"));

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("S1", opened.getStringExtra("id"));
    }

    @Test
    public void aContentTagWithoutANameOpensTheClassificationWhenTapped() throws Exception {
        // A type row with no name, only a type value.
        StandInServer.table("live_types").add(row("type", "T1"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView types = liveTab(host).getView().findViewById(R.id.type_recyclerview);
        // Exactly one child means the single seeded type is bound before its item is clicked.
        await(() -> types.getChildCount() == 1);
        types.getChildAt(0).findViewById(R.id.linearlayout_find_fast).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseClassificationActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theOldStudyAndLiveRoutesGiveTheMainScreensTabs() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start returns the fragment for each route, so the checks need only the host and no view.
        assertTrue(MumstudyapiPaths.STUDY_LIVE.create().start(host) instanceof LiveMainFragmentNew);
        assertTrue(MumstudyapiPaths.STUDY_FRAGMENT.create().start(host) instanceof FindFragmentNew);
    }

    @Test
    public void aRecommendedMeetingOpensTheLiveRoomOfItsObject() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The adapter is built directly with a two-column grid helper, outside any tab or server
        // load.
        RecommendLiveListTabAdapter adapter = new RecommendLiveListTabAdapter(host, new GridLayoutHelper(2));
        LivetvRecommendBean.PageDataBean meeting = new LivetvRecommendBean.PageDataBean();
        meeting._id = "R9";
        meeting.object_id = "L9";
        meeting.bizType = "meeting";
        meeting.title = "肿瘤病例讨论会";
        adapter.setDatas(List.of(meeting));
        // Creates and binds the row by hand with a throwaway FrameLayout parent and view type 0,
        // so the row exists without a RecyclerView.
        RecyclerHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        tapRowOf(findText(row.itemView, "肿瘤病例讨论会"));

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveVideoPlayActivity_.class.getName(), opened.getComponent().getClassName());
        // The started id is object_id L9, not the recommendation's own _id R9.
        assertEquals("L9", opened.getStringExtra("id"));
    }

    /** Taps the view as a user's finger does: the nearest one holding it that takes clicks. */
    private static void tapRowOf(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // For a title text, the clicked view is the row or the part of it that holds the listener.
        v.performClick();
    }
}
