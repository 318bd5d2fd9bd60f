/*
 * Covers the live tab's subject section. In the first test, a recommended card starts a screen
 * with the subject's id, the more header opens SubjectListActivity, and a listed subject opens
 * LiveSubjectActivity, which shows a count and the subject's live. In the second test, the list
 * drops a subject after its table is cleared and the list is pulled to refresh. The tab is hosted
 * in a bare FragmentActivity, and each started screen is opened from the intent the previous one
 * fired.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.liveTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist.SubjectListActivity;
import com.ixvetix.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live tab's 专题: its cards, the subject list behind 更多, and a subject's page with its lives. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveSubjectsTest extends StandInTestBase {
    /**
     * Holds the subject list whichever way it was opened: from the tab's more header or directly.
     */
    private SubjectListActivity subjects;
    /**
     * The single subject's page, opened from the list's row.
     */
    private LiveSubjectActivity subject;

    @Test
    public void theTabsSubjectsLeadToTheListAndTheSubjectsLives() throws Exception {
        StandInServer.table("recommend_subjects").add(row("id", "S1", "type", "livetv", "title", "肿瘤前沿系列", "stageCount", 2));
        // S1 is seeded both as the recommended card and in the list. S2 appears only in the list
        // and is the one with a live, L8, linked by subjectId.
        StandInServer.table("live_subjects").add(row("id", "S1", "type", "livetv", "title", "肿瘤前沿系列", "stageCount", 2));
        StandInServer.table("live_subjects").add(row("id", "S2", "type", "livetv", "title", "心血管周讲", "stageCount", 1, "playingCount", 1));
        StandInServer.table("lives").add(row("id", "L8", "subjectId", "S2", "bizType", "livetv", "title", "高血压用药", "publishStatus", "playing"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = liveTab(host);

        View cards = tab.getView().findViewById(R.id.live_subject_recyclerview);
        await(() -> findText(cards, "肿瘤前沿系列") != null);
        // findViewById returns the first match, which is the card for S1, the only recommended
        // subject.
        View card = tab.getView().findViewById(R.id.livesubjectadapter_ll_subject);
        await(() -> card.getWidth() > 0); // sized by the card's posted layout change
        card.performClick();
        // Only the intent's id is checked here; the target activity is not opened.
        assertEquals("S1", shadowOf(host).getNextStartedActivity().getStringExtra("id"));

        tab.getView().findViewById(R.id.livesubjectadapter_item_header_more).performClick();
        subjects = open(SubjectListActivity.class, shadowOf(host).getNextStartedActivity());
        View list = subjects.findViewById(R.id.mRecyclerView);
        await(() -> findText(list, "心血管周讲") != null);
        View row = findText(list, "心血管周讲");
        while (row.getId() != R.id.ll_subject) row = (View) row.getParent();
        row.performClick();
        Intent opened = shadowOf(subjects).getNextStartedActivity();
        assertEquals(LiveSubjectActivity.class.getName(), opened.getComponent().getClassName());

        subject = open(LiveSubjectActivity.class, opened);
        TextView count = subject.findViewById(R.id.tv_cnt);
        // 共1场 reflects the one live seeded for S2.
        await(() -> "共1场".contentEquals(count.getText()));
        await(() -> findText(subject.getWindow().getDecorView(), "高血压用药") != null);
    }

    @Test
    public void pullingTheSubjectListAgainDropsTheSubjectsThatAreGone() throws Exception {
        StandInServer.table("live_subjects").add(row("id", "S3", "type", "livetv", "title", "儿科用药讲堂", "stageCount", 3));
        subjects = open(SubjectListActivity.class, new Intent());
        View list = subjects.findViewById(R.id.mRecyclerView);
        await(() -> findText(list, "儿科用药讲堂") != null);

        // the series is taken down; pulling the list asks for its first page again, which is now empty
        StandInServer.table("live_subjects").clear();
        SmartRefreshLayout refresh = subjects.findViewById(R.id.mSmartRefreshLayout);
        // autoRefresh starts the pull as a user's drag would, so the list runs its own reload
        // path.
        refresh.autoRefresh();
        await(() -> findText(list, "儿科用药讲堂") == null);
    }
}
