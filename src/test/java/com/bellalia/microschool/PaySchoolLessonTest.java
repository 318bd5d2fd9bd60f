/*
 * Robolectric tests for the micro-school screens, each driving real activities through `open` and
 * checking both the UI and the `StandInServer` tables. One test publishes a lesson and finds it in
 * the host's schedule, and another checks that a live lesson without a begin time is refused. The
 * rest cover the lesson search, a search that empties an earlier result, and inviting an
 * assistant. The view-tree walker `find` and the polling loop `await` let each test wait for text
 * that the screens render only after their server calls answer on the main looper.
 */
package com.bellalia.microschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.microschool.ui.InviteAssistSearchActivity;
import com.bellalia.microschool.ui.InviteAssistantActivity;
import com.bellalia.microschool.ui.NewLessonCreateActivity;
import com.bellalia.microschool.ui.WXTMainSearchActivity;
import com.bellalia.microschool.ui.myschedule.MyCourseScheduleActivity;
import com.google.android.material.tabs.TabLayout;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import java.util.HashMap;
import java.util.Map;

/**
 * Micro-school: a published lesson shows in the host's schedule; a live lesson needs a begin time;
 * the lesson search; inviting an assistant found by name.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySchoolLessonTest extends StandInTestBase {
    /**
     * Searches the tree depth-first, checking a view before its children, and returns the first
     * `TextView` whose whole text equals `text` and that `isShown`. `isShown` needs the view and
     * all its ancestors to be visible, so a matching row that is hidden does not count. It returns
     * null when nothing matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Polls up to 500 times. Each round advances the main looper by 16 ms of simulated time and
     * sleeps 10 ms of real time so work from other threads can post back. That bounds the wait to
     * about 5 s of real time plus the lookups. If the text never appears it returns null, so the
     * caller's `assertNotNull` fails instead of the test hanging.
     */
    private static TextView await(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 500 && find(a.getWindow().getDecorView(), text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        return find(a.getWindow().getDecorView(), text);
    }

    /**
     * Every lesson is created for teacher `u1`. Callers vary only the course detail JSON, whose
     * `liveType` decides whether a begin time is required.
     */
    private NewLessonCreateActivity createScreen(String detailJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLessonCreateActivity.class)
                .putExtra("teacherId", "u1").putExtra("courseDetailJson", detailJson);
        return open(NewLessonCreateActivity.class, intent);
    }

    @Test
    public void aPublishedLessonShowsInTheHostsNotStartedSchedule() throws Exception {
        // With `liveType` 0, the lesson can be published with only a theme set.
        NewLessonCreateActivity create = createScreen("{\"classId\":\"k1\",\"courseId\":\"c7\",\"liveType\":0}");
        ((EditText) create.findViewById(R.id.et_lesson_theme)).setText("合理用药第一课");
        create.findViewById(R.id.completeBtn).performClick();
        // `idle()` runs the queued main-thread tasks without moving the clock. The real sleep
        // gives the save request time to answer, and the activity finishing marks a successful
        // publish.
        for (int i = 0; i < 500 && !create.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(create.isFinishing());
        // The saved row takes its `teacherId` from the intent extra set in `createScreen`.
        assertEquals("u1", StandInServer.table("pay.lessons").get(0).get("teacherId"));

        MyCourseScheduleActivity schedule = open(MyCourseScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCourseScheduleActivity.class));
        TabLayout title = schedule.findViewById(R.id.title_tablayout);
        // The test expects tab index 1 of the schedule to list the not-yet-started lesson.
        title.getTabAt(1).select();
        assertNotNull(await(schedule, "合理用药第一课"));
        // The count label is checked only after `await`, since it renders together with the loaded
        // list.
        assertNotNull(find(schedule.getWindow().getDecorView(), "共1节未开始课程"));
    }

    @Test
    public void aLiveLessonWithoutABeginTimeAsksForOneAndSendsNothing() throws Exception {
        NewLessonCreateActivity create = createScreen("{\"classId\":\"k1\",\"courseId\":\"c8\",\"liveType\":1}");
        ((EditText) create.findViewById(R.id.et_lesson_theme)).setText("直播课");
        create.findViewById(R.id.completeBtn).performClick();
        // A single `idle` is enough for the click handler to show its dialog synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The real 200 ms pause gives any request that was wrongly sent time to reach the server,
        // so an empty table shows that nothing was sent.
        Thread.sleep(200);
        assertTrue(StandInServer.table("pay.lessons").isEmpty());
    }

    @Test
    public void theLessonSearchFindsALessonByItsTheme() throws Exception {
        // The row is seeded in `pay.signups` with status "1", and the test expects that status to
        // render as "进行中" next to the theme.
        Map<String, Object> lesson = new HashMap<>();
        lesson.put("classId", "k2");
        lesson.put("courseId", "c9");
        lesson.put("theme", "抗凝药物讲座");
        lesson.put("status", "1");
        StandInServer.table("pay.signups").add(lesson);
        WXTMainSearchActivity search = open(WXTMainSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXTMainSearchActivity.class));
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("抗凝");
        // Only the editor's search action starts the query; setting the text alone does not.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(await(search, "抗凝药物讲座"));
        assertNotNull(find(search.getWindow().getDecorView(), "进行中"));
    }

    @Test
    public void aSearchWithNoMatchesNoLongerListsTheLastOnesMatches() throws Exception {
        Map<String, Object> person = new HashMap<>();
        person.put("userId", "p1");
        person.put("name", "王药师");
        StandInServer.table("pay.people").add(person);
        InviteAssistSearchActivity search = open(InviteAssistSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteAssistSearchActivity.class));
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("王");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(await(search, "王药师"));
        // The second query matches nobody, so the screen must replace the earlier result with its
        // empty-result message.
        edit.setText("李");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(await(search, "没有\"李\"的搜索结果"));
        // Another 100 ms of looper time lets any late update from the first query land before
        // checking that the old match is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(find(search.getWindow().getDecorView(), "王药师"));
    }

    @Test
    public void aPersonFoundByNameIsInvitedAsAssistant() throws Exception {
        Map<String, Object> person = new HashMap<>();
        person.put("userId", "p1");
        person.put("name", "王药师");
        StandInServer.table("pay.people").add(person);
        InviteAssistantActivity invite = open(InviteAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteAssistantActivity.class).putExtra("classId", "k1"));
        // The click records the started intent on the shadow instead of launching anything. The
        // test then opens the search screen with that intent itself.
        invite.findViewById(R.id.searchLayout).performClick();
        Intent toSearch = shadowOf(invite).getNextStartedActivity();
        InviteAssistSearchActivity search = open(InviteAssistSearchActivity.class, toSearch);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("王");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((View) await(search, "王药师").getParent()).performClick();
        // Hands the search screen's result intent back to the invite screen, as if the search had
        // finished with `RESULT_OK`.
        shadowOf(invite).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        assertNotNull(await(invite, "取消邀请"));
        // The assistant row joins the picked person's `userId` `p1` with the `classId` `k1` from
        // the invite screen's intent.
        Map<String, Object> row = StandInServer.table("pay.assistants").get(0);
        assertEquals("p1", row.get("userId"));
        assertEquals("k1", row.get("classId"));
    }
}
