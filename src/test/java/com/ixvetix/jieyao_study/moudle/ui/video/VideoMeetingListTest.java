/*
 * Opens MeetingVideoListActivity with a null bizTags extra over one seeded meeting that has two
 * videos. The test waits for the meeting title and the video names to render, then taps the second
 * video's list item. It checks that the started LiveVideoPlayActivity_ gets the meeting type, the
 * meeting's id and that video's item id.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.meeting.MeetingVideoListActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The industry-meeting video list that the live tab's "meeting" module opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoMeetingListTest extends StandInTestBase {

    @Test
    public void listsTheMeetingsWithTheirVideosAndPlaysTheTappedVideo() throws Exception {
        StandInServer.table("meetings").add(row("id", "M1", "title", "中国肿瘤学大会", "bizType", "video",
                "publishStatus", "finished", "startTime", 1767225600000L,
                "videoItems", Arrays.asList(row("id", "V1", "desc", "开幕式", "duration", 600),
                        row("id", "V2", "desc", "免疫治疗专场", "duration", 1800))));
        // The list is built with an explicit null bizTags extra rather than leaving the extra out.
        MeetingVideoListActivity list = Robolectric.buildActivity(MeetingVideoListActivity.class,
                new Intent().putStringArrayListExtra("bizTags", null)).setup().get();
        // The activity's content root, so text is searched across the whole screen.
        View content = list.findViewById(android.R.id.content);

        await(() -> findText(content, "免疫治疗专场") != null);
        assertNotNull(findText(content, "中国肿瘤学大会"));
        View video = findText(content, "免疫治疗专场");
        while (!(video.getParent() instanceof RecyclerView)) video = (View) video.getParent();
        video.performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveVideoPlayActivity_.class.getName(), opened.getComponent().getClassName());
        // VIDEO_TYPE meeting, together with the meeting id M1 and the item id V2, tells the player
        // which meeting video to play.
        assertEquals("meeting", opened.getStringExtra("VIDEO_TYPE"));
        assertEquals("M1", opened.getStringExtra("id"));
        assertEquals("V2", opened.getStringExtra("VIDEO_ITEM_ID"));
    }
}
