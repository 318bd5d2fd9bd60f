/*
 * Drives micro-school screens and components against StandInServer tables: pay.lessons,
 * pay.signups, pay.points and pay.rewards. Each test opens its screen through the base class's
 * open, using an explicit intent built by to. Results are checked three ways: text found in the
 * window, toasts, and rows read back from the server after a save or payment. Steps where one
 * screen hands a result to another are replayed by hand from the recorded intents. Components are
 * hosted in a bare FragmentActivity.
 */
package com.bellalia.microschool;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.microschool.ui.EditLessonActivity;
import com.bellalia.microschool.ui.MicroModifyNameActivity;
import com.bellalia.microschool.ui.VideoPlayActivity;
import com.bellalia.microschool.ui.VideoRecordActivity;
import com.bellalia.microschool.data.bean.CourseWare;
import com.bellalia.microschool.ui.classroom.reward.RewardDialogFragment;
import com.bellalia.microschool.ui.courseware.CourseWareAdapter;
import com.bellalia.microschool.ui.myschedule.MyCourseScheduleActivity;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Micro-school: editing a lesson's theme, the schedule as a calendar, recording and playing a
 * video, the courseware list (no screen of the app holds it: shown in a plain list here) and
 * the classroom's reward dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySchoolCourseTest extends StandInTestBase {
    /**
     * Explicit intent for a class, built on the application context so no activity is needed to
     * create it.
     */
    private static Intent to(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Polls the activity's decor view for the text with a limit of 5000 and returns whether it
     * appeared, leaving the assert to the caller.
     */
    private static boolean shows(Activity a, String text) {
        return waitFor(() -> findText(a.getWindow().getDecorView(), text) != null, 5000);
    }

    @Test
    public void aLessonsNewThemeIsSavedToTheServer() throws Exception {
        // The owner is a nested row, and publishType 2 is the value whose label is checked on
        // screen below.
        StandInServer.table("pay.lessons").add(row("classId", "k1", "courseId", "c1", "theme", "旧主题", "status", "0",
                "publishType", "2", "owner", row("userId", "u1", "name", "李老师")));
        EditLessonActivity edit = open(EditLessonActivity.class, to(EditLessonActivity.class)
                .putExtra("classId", "k1").putExtra("courseId", "c1"));
        assertTrue(shows(edit, "旧主题"));
        assertNotNull(findText(edit.getWindow().getDecorView(), "面向全员开放"));

        // Tapping the theme opens the name editor rather than editing in place.
        edit.findViewById(R.id.themeTitle).performClick();
        Intent toName = shadowOf(edit).getNextStartedActivity();
        MicroModifyNameActivity name = open(MicroModifyNameActivity.class, toName);
        ((EditText) name.findViewById(R.id.name_edit)).setText("新主题");
        name.findViewById(R.id.completeBtn).performClick();
        // Robolectric does not pass one activity's result to another, so the name screen's result
        // code and intent are handed back to the lesson screen by hand.
        shadowOf(edit).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("新主题", ((TextView) edit.findViewById(R.id.themeTitle)).getText().toString());

        // Saving sends the new theme and closes the screen; the server row is then checked for it.
        edit.findViewById(R.id.completeBtn).performClick();
        assertTrue(waitFor(edit::isFinishing, 5000));
        assertEquals("新主题", StandInServer.table("pay.lessons").get(0).get("theme"));
    }

    @Test
    public void tappingTheStartTimeOfALessonThatDidNotLoadDoesNothing() throws Exception {
        // k9 and c9 match no seeded lesson, so loading fails and a not-found toast appears.
        EditLessonActivity edit = open(EditLessonActivity.class, to(EditLessonActivity.class)
                .putExtra("classId", "k9").putExtra("courseId", "c9"));
        assertTrue(waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // With no lesson loaded, tapping the start time leaves the screen open and unfinished.
        edit.findViewById(R.id.time_text).performClick();
        assertTrue(!edit.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for the day's lessons under the calendar
    public void theCalendarShowsTodaysLessons() throws Exception {
        // One lesson starts now. A signup in its own table starts 7 * 24 * 3600_000 ms =
        // 604,800,000 ms, one week, later.
        StandInServer.table("pay.lessons").add(row("classId", "k2", "courseId", "c2", "theme", "今日用药课",
                "status", "0", "beginTime", System.currentTimeMillis()));
        StandInServer.table("pay.signups").add(row("classId", "k3", "courseId", "c3", "theme", "下周讲座",
                "status", "0", "beginTime", System.currentTimeMillis() + 7 * 24 * 3600_000L));
        MyCourseScheduleActivity schedule = open(MyCourseScheduleActivity.class, to(MyCourseScheduleActivity.class));
        // The calendar lists today's lessons with a count of them; next week's signup must not
        // appear.
        schedule.findViewById(R.id.switch_calendar).performClick();
        assertTrue(shows(schedule, "今日用药课"));
        assertTrue(shows(schedule, "当天共1节课程"));
        // No wait is needed here: shows above already waited for the day's list to load.
        assertNull(findText(schedule.getWindow().getDecorView(), "下周讲座"));
    }

    @Test
    public void theRecordButtonStartsAndStopsRecording() throws Exception {
        // A back camera at id 0 and a high-quality profile for it let the recorder find a camera
        // and settings to record with.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 1_000_000, 30, 640, 480, 3, 96_000, 44_100, 1));
        VideoRecordActivity record = open(VideoRecordActivity.class, to(VideoRecordActivity.class));
        View take = record.findViewById(R.id.take_video_btn);
        // The first tap starts recording and hides submit; the second stops it and shows submit.
        take.performClick();
        assertEquals(View.GONE, record.findViewById(R.id.submit_btn).getVisibility());
        take.performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.submit_btn).getVisibility());
        // Robolectric's recorder writes no file: the stopped recording reports that.
        assertEquals("录制失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlayScreenShowsTheVideosControlsAndStartsIt() throws Exception {
        // 95_000 ms is 95 s, which the player shows as 01:35.
        VideoPlayActivity play = open(VideoPlayActivity.class, to(VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.VIDEO_URL, "file:///sdcard/lesson_mp4").putExtra(VideoPlayActivity.VIDEO_TIME, 95_000L)
                .putExtra(VideoPlayActivity.VIDEO_STATUS_TAG, "回放"));
        View root = play.getWindow().getDecorView();
        assertNotNull(findText(root, "01:35"));
        assertTrue(findText(root, "回放").isShown());
        // Starting playback shows the loading view while the video prepares; back then finishes
        // the screen.
        play.findViewById(R.id.nice_center_start).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.nice_loading).getVisibility());
        play.findViewById(R.id.nice_back).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void aDeletedCoursewareLeavesTheRestRenumberedButOneInUseStays() throws Exception {
        FragmentActivity host = open(FragmentActivity.class, to(FragmentActivity.class));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // w2 is passed in as in use, so deleting it below is refused.
        CourseWareAdapter adapter = new CourseWareAdapter(320, Arrays.asList("w2"));
        list.setAdapter(adapter);
        List<CourseWare> wares = new ArrayList<>();
        for (String id : new String[]{"w1", "w2", "w3"}) {
            CourseWare ware = new CourseWare();
            ware.setId(id);
            wares.add(ware);
        }
        adapter.setCourseWares(wares);
        // Edit mode shows each row's delete button.
        adapter.setInEdit(true);
        assertTrue(waitFor(() -> list.getChildCount() == 3, 5000));

        // Row 1 is w2, which is in use, so its delete only shows a toast and keeps the row.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals("素材已被消息引用，不能删除", ShadowToast.getTextOfLatestToast());
        // Deleting w1 at row 0 removes it from the same list the test passed in, so w2 moves to
        // the front.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 2, 5000));
        assertEquals("w2", wares.get(0).getId());
        // Rows are numbered from 1, so w2, now at the top, shows index 1.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void aChosenRewardIsPaidFromMyPointsAndRefusedWhenTheyFallShort() throws Exception {
        // Signs in user u9, so the dialog pays from that user's 25 points.
        com.ixvetix.jieyao.ShellTestSupport.newUser("u9", "tok-9").save(123456L);
        StandInServer.table("pay.points").add(row("userId", "u9", "points", 25));
        FragmentActivity host = open(FragmentActivity.class, to(FragmentActivity.class));
        RewardDialogFragment dialog = RewardDialogFragment.newInstance("c7");
        dialog.showNow(host.getSupportFragmentManager(), "reward");
        RecyclerView options = dialog.getDialog().findViewById(R.id.reward_options);
        // The dialog shows six reward options; the fourth, at index 3, is worth 20.
        assertTrue(waitFor(() -> options.getChildCount() == 6, 5000));
        assertEquals("20", ((TextView) options.getChildAt(3).findViewById(R.id.reward_number)).getText().toString());
        options.getChildAt(3).performClick();
        // A paid reward dismisses the dialog, after which getDialog returns null.
        assertTrue(waitFor(() -> dialog.getDialog() == null, 5000));
        Map<String, Object> sent = StandInServer.table("pay.rewards").get(0);
        assertEquals("c7", sent.get("courseId"));
        assertEquals("20", sent.get("number"));
        // 25 points less the 20 paid leaves 5.
        assertEquals(5, StandInServer.find("pay.points", "userId", "u9").get("points"));

        RewardDialogFragment again = RewardDialogFragment.newInstance("c7");
        again.showNow(host.getSupportFragmentManager(), "reward");
        RecyclerView more = again.getDialog().findViewById(R.id.reward_options);
        assertTrue(waitFor(() -> more.getChildCount() == 6, 5000));
        // The same 20-point option against the 5 points left is refused, and no second reward row
        // is written.
        more.getChildAt(3).performClick();
        assertTrue(waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, StandInServer.table("pay.rewards").size());
        // Signs u9 out again, undoing the sign-in at the start of this test.
        com.ixvetix.jieyao.ShellTestSupport.signOut();
    }
}
