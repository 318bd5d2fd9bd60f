/*
 * Checks the meeting list screens against rows seeded into StandInServer tables. Each test adds
 * meetings or rooms, builds the screen under Robolectric, waits for its adapter to reach the
 * expected count, and then reads row views built straight from that adapter. Clicks on those rows,
 * and on buttons in the screens they open, move the flow forward through started intents. Some
 * tests also check what the screens wrote back into the tables. Positions count any header a list
 * adds, so index 1 is the first item in lists that have one.
 */
package com.bellalia.agoravideo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.agoravideo.activity.VMeetingDepartmentCalendarActivity;
import com.bellalia.agoravideo.activity.VMeetingFixedRoomsActivity;
import com.bellalia.agoravideo.activity.VMeetingMainActivity;
import com.bellalia.agoravideo.activity.VMeetingMyCalendarActivity;
import com.bellalia.agoravideo.activity.VMeetingOrderedActivity;
import com.bellalia.agoravideo.activity.VMeetingStartActivity;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.view.LiveTab;
import com.bellalia.agoravideo.view.VMeetingAdminTab;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting lists: the meeting home (running first, then booked), my calendar after booking,
 * the fixed rooms (a taken room can't be booked, a booked one shows among mine) and the department
 * calendar (today's meetings, then the others).
 */
@RunWith(RobolectricTestRunner.class)
public class AgoraMeetingListsTest extends ImTestSupport {

    /**
     * Adds a meeting row whose number is 88 followed by the id, so m1 gets 88m1. Status and
     * beginTime are the fields these tests vary.
     */
    private static Map<String, Object> meeting(String id, String name, int status, long beginTime) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("meetingNumber", "88" + id);
        m.put("status", status);
        m.put("beginTime", beginTime);
        StandInServer.table("agora.meetings").add(m);
        return m;
    }

    /**
     * Builds the row with no view to reuse, so each call inflates a fresh view bound to the
     * adapter's current data; a row built this way sits outside the list.
     */
    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * A missing id, or a view that is not a TextView, fails the test with an exception rather than
     * a failed assert.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsRunningMeetingsFirstAndOpensABookedOne() throws Exception {
        // Times are offsets of one hour (3600_000 ms, that is 3,600,000 ms) from now. m1 is an
        // hour ahead with status 8, m2 is now with status 1, and m3 is an hour back with status 2.
        long now = System.currentTimeMillis();
        meeting("m1", "病例讨论", 8, now + 3600_000);
        meeting("m2", "科室周会", 1, now);
        meeting("m3", "上月例会", 2, now - 3600_000);
        VMeetingMainActivity act = Robolectric.buildActivity(VMeetingMainActivity.class).setup().get();
        ListView lv = act.findViewById(R.id.lv_meeting);
        // header, two meetings (the ended one is not offered), footer
        ImTestSupport.waitFor(() -> lv.getAdapter().getCount() == 4);
        // Though seeded second, m2 comes first at row 1, and its category label ends in (1).
        assertEquals("科室周会", text(row(lv, 1), R.id.tv_name));
        assertEquals(act.getString(R.string.vmeeting_state_ongoing) + "(1)", text(row(lv, 1), R.id.tv_category));
        View booked = row(lv, 2);
        assertEquals("病例讨论", text(booked, R.id.tv_name));
        assertEquals(act.getString(R.string.vchat_meeting_schadule), text(booked, R.id.tv_category));

        // Clicking the booked row opens VideoLinkOrderedActivity, with the meeting passed as a
        // VMeetingInfoVO under classId.
        booked.findViewById(R.id.layout_content).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoLinkOrderedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", ((VMeetingInfoVO) next.getSerializableExtra("classId")).id);
    }

    @Test
    public void homeListsANotYetStartedMeetingAsBookedAndKeepsOneListOnRotation() throws Exception {
        // A meeting with status 0 starting an hour from now is also listed under the booked label.
        meeting("m4", "病例讨论", 0, System.currentTimeMillis() + 3600_000);
        ActivityController<VMeetingMainActivity> home = Robolectric.buildActivity(VMeetingMainActivity.class).setup();
        ListView lv = home.get().findViewById(R.id.lv_meeting);
        ImTestSupport.waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals(home.get().getString(R.string.vchat_meeting_schadule), text(row(lv, 1), R.id.tv_category));
        // recreate rebuilds the activity as a rotation would; the fragment manager must then hold
        // one fragment, not a restored one plus a new one.
        home.recreate();
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aBookedMeetingShowsInMyCalendar() throws Exception {
        VMeetingStartActivity start = Robolectric.buildActivity(VMeetingStartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_meeting_name)).setText("病例讨论");
        start.findViewById(R.id.btn_start).performClick();
        Intent[] next = new Intent[1];
        ImTestSupport.waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(VMeetingOrderedActivity.class.getName(), next[0].getComponent().getClassName());
        // No meeting was seeded in this test, so the number 91 comes back from the server when the
        // meeting is created.
        assertEquals("91", ((VMeetingInfoVO) next[0].getSerializableExtra("classId")).meetingNumber);

        VMeetingMyCalendarActivity cal = Robolectric.buildActivity(VMeetingMyCalendarActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) cal.findViewById(R.id.list_view)).getRefreshableView();
        // the pull header, then the meeting
        ImTestSupport.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("病例讨论", text(row(lv, 1), R.id.tv_room_name));
        // The info line of the row includes the meeting number.
        assertTrue(text(row(lv, 1), R.id.tv_room_info).contains("91"));
    }

    @Test
    public void aFreeFixedRoomIsBookedAndShowsAmongMine() throws Exception {
        Map<String, Object> free = new HashMap<>();
        free.put("name", "一号会议室");
        free.put("meetingNumber", "800001");
        free.put("partNumber", "01");
        free.put("status", 0);
        // The taken room copies the free one, so both share number 800001 and part 01 and differ
        // only in name and status.
        Map<String, Object> taken = new HashMap<>(free);
        taken.put("name", "二号会议室");
        taken.put("status", 2);
        StandInServer.table("agora.fixed").add(free);
        StandInServer.table("agora.fixed").add(taken);

        ActivityController<VMeetingFixedRoomsActivity> controller = Robolectric.buildActivity(VMeetingFixedRoomsActivity.class).setup();
        VMeetingFixedRoomsActivity rooms = controller.get();
        GridView grid = rooms.findViewById(R.id.gv_room);
        ImTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
        View takenRow = grid.getAdapter().getView(1, null, grid);
        // The taken room at index 1 shows its button disabled, with the taken text on it.
        assertFalse(takenRow.findViewById(R.id.btn_action).isEnabled());
        assertEquals(rooms.getString(R.string.vmeeting_room_is_taken), text(takenRow, R.id.btn_action));

        // Index 0 is the free room; its button opens the start screen with the room's name already
        // filled in.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_action).performClick();
        VMeetingStartActivity start = Robolectric.buildActivity(VMeetingStartActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
        assertEquals("一号会议室", ((EditText) start.findViewById(R.id.et_meeting_name)).getText().toString());
        start.findViewById(R.id.btn_start).performClick();
        // Starting writes the single meeting row, which carries the room's number, 800001.
        ImTestSupport.waitFor(() -> StandInServer.table("agora.meetings").size() == 1);
        assertEquals("800001", StandInServer.table("agora.meetings").get(0).get("meetingNumber"));

        // The list of my rooms is read after pausing and resuming the same instance, which is when
        // it shows the new booking.
        controller.pause().resume();
        ListView mine = rooms.findViewById(R.id.lv_my_fixed);
        ImTestSupport.waitFor(() -> mine.getAdapter().getCount() == 1);
        assertEquals("一号会议室", text(row(mine, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.layout_my_room).getVisibility());
    }

    @Test
    public void tabsBuiltInCodeShowTheirCountAndTitle() {
        // A bare Activity serves only as the context; the tabs build their own views in code.
        android.app.Activity act = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LiveTab live = new LiveTab(act);
        live.setActive(true);
        // With the tab active, a count of 3 shows as the text 3 and leaves the count view visible.
        live.setCount(3);
        assertEquals("3", text(live, R.id.tv_count));
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_count).getVisibility());
        VMeetingAdminTab admin = new VMeetingAdminTab(act);
        admin.setActive(false);
        admin.setTitle("待审核");
        assertEquals("待审核", text(admin, R.id.tv_title));
    }

    @Test
    public void departmentCalendarShowsTodayBeforeTheOthers() throws Exception {
        long now = System.currentTimeMillis();
        // A week back is 7 * 24 * 3600_000 = 604,800,000 ms; the L suffix keeps the product in
        // long arithmetic.
        meeting("m5", "上周会诊", 2, now - 7 * 24 * 3600_000L);
        meeting("m6", "今日会诊", 0, now);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VMeetingDepartmentCalendarActivity.class)
                .putExtra("hospitalId", "h1").putExtra("deptId", "d1");
        VMeetingDepartmentCalendarActivity cal = Robolectric.buildActivity(VMeetingDepartmentCalendarActivity.class, intent).setup().get();
        ListView lv = ((PullToRefreshListView) cal.findViewById(R.id.list_view)).getRefreshableView();
        // This is the header plus the two meetings. m6 was seeded second but must sit at row 1 and
        // m5 at row 2, so the order is not the table's insertion order.
        ImTestSupport.waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("今日会诊", text(row(lv, 1), R.id.tv_room_name));
        assertEquals("上周会诊", text(row(lv, 2), R.id.tv_room_name));
    }
}
