/*
 * Follows a college entry on the live tab through two screens, using data seeded into the
 * StandInServer tables. The live tab fragment is shown in a bare host activity, and the test
 * clicks the entry whose text matches the module name. Each intent the app starts is read back
 * from the shadow and opened by hand: first the columns screen, then the roadshow list screen.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowVideoListActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A college entry of the live tab: the college's columns, and a column's roadshows on a screen of their own. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoadShowTest extends StandInTestBase {
    private RoadShowVideoListActivity columns;
    private RoadShowListActivity roadshows;

    @Test
    public void theCollegesColumnListsItsRoadshows() throws Exception {
        // The module's type is college and its bizTags list names only t1. That tag decides which
        // college_videos rows become columns.
        StandInServer.table("live_modules").add(row("name", "投资路演", "type", "college", "bizTags", Arrays.asList("t1")));
        StandInServer.table("college_videos").add(row("bizTagId", "t1", "bizTagName", "创新药路演",
                "row", row("title", "PD-1 新药路演", "bizType", "luyan")));
        // Tag t2 is not in the module's bizTags, so this column must stay off the list, as checked
        // below.
        StandInServer.table("college_videos").add(row("bizTagId", "t2", "bizTagName", "医疗器械"));
        // The title matches the row nested in the t1 column, and that is the text the final screen
        // must show.
        StandInServer.table("roadshow_live").add(row("id", "R1", "title", "PD-1 新药路演", "publishStatus", "playing"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = liveTab(host);

        // The tab loads its modules asynchronously, so the test waits on the main looper until the
        // entry's text appears.
        await(() -> findText(tab.getView(), "投资路演") != null);
        View entry = findText(tab.getView(), "投资路演");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        // The text view itself may have no click listener, so the loop above climbs to the nearest
        // ancestor that has one, and the test clicks that.
        entry.performClick();
        // Robolectric only records the started intent, so the test opens the columns screen itself
        // from that intent.
        columns = open(RoadShowVideoListActivity.class, shadowOf(host).getNextStartedActivity());
        View list = columns.findViewById(R.id.mRecyclerView);
        await(() -> findText(list, "创新药路演") != null);
        assertEquals(null, findText(list, "医疗器械")); // another tag's column
        View column = findText(list, "创新药路演");
        while (!column.hasOnClickListeners()) column = (View) column.getParent();
        column.performClick();

        Intent opened = shadowOf(columns).getNextStartedActivity();
        roadshows = open(RoadShowListActivity.class, opened);
        View shows = roadshows.findViewById(R.id.mRecyclerView);
        // A height above zero means the roadshow list has been laid out, not just filled.
        await(() -> findText(shows, "PD-1 新药路演") != null && shows.getHeight() > 0);
        // Once the roadshow shows, the shadow view must be gone.
        assertEquals(View.GONE, roadshows.findViewById(R.id.shadowView).getVisibility());
    }
}
