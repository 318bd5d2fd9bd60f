/*
 * Tests the meeting screens against StandInServer tables: a company's rooms list, booking a
 * meeting in a room, the scheduling screen's member chooser, and opening then deleting a booked
 * meeting from the meetings tab. setUp saves a user whose id is ImTestSupport.ME, so seeded
 * meetings with that creatorId belong to the signed-in user. tearDown signs out. rowNamed polls
 * the meetings tab's list until a row with the given name appears.
 */
package com.bellalia.yiyaoren.videomeeting;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.R;
import com.bellalia.common.widget.PickerTimeDialog;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaoren.videomeeting.ui.CompanyMeetingRoomsActivity;
import com.bellalia.yiyaoren.videomeeting.ui.OrderVideoLinkActivity;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.ui.fragment.MeetingNumberActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Booked meetings of the meetings tab, a company's rooms and scheduling a meeting in one, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class YiyaorenMeetingTest extends ImTestSupport {

    @Before
    public void setUp() throws Exception {
        // The token is built from the same ME id the base class exposes.
        YiYaoRenUser me = newUser(ImTestSupport.ME, "tok-" + ImTestSupport.ME);
        me.name = "我自己";
        me.save(123456L);
    }

    @After
    public void tearDown() {
        signOut();
    }

    /** The meetings tab's row named name (a room or a meeting), once the server's lists are in. */
    static View rowNamed(Activity tab, String name) {
        // PullToRefreshListView wraps the real ListView, which holds the adapter the rows come
        // from.
        ListView lv = ((PullToRefreshListView) tab.findViewById(R.id.lv_meeting)).getRefreshableView();
        // A one-slot array lets the lambda hand the matching row back, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        ShellTestSupport.waitFor(() -> {
            ListAdapter adapter = lv.getAdapter();
            // The adapter can be null before the tab has data. The loop then ends, the lambda
            // returns false, and waitFor tries again.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Passing a null convertView inflates a fresh row on each poll, so no layout pass
                // is needed.
                View v = adapter.getView(i, null, lv);
                TextView t = v.findViewById(R.id.tv_name);
                // The assignment stores the row and yields true because v is not null, which ends
                // the wait.
                if (t != null && name.contentEquals(t.getText())) return (found[0] = v) != null;
            }
            return false;
        }, 5000);
        // If waitFor returns without a match, this is null.
        return found[0];
    }

    @Test
    public void aCompanyRoomBooksAMeetingAtTheChosenTime() throws Exception {
        // 30 days in milliseconds is 2,592,000,000, which exceeds int's 2,147,483,647. The 30L
        // keeps the product in long arithmetic.
        long expires = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        StandInServer.table("yiyaoren.rooms").add(row("companyId", "c1", "id", "r1", "name", "科室会议室",
                "meetingNumber", "660001", "volumeType", "cube", "cubeVolume", 50, "expireTime", expires, "meetingModel", "team"));
        // This room belongs to company c2, so the list opened for c1 must show just one room.
        StandInServer.table("yiyaoren.rooms").add(row("companyId", "c2", "name", "别家会议室", "meetingNumber", "660002"));
        // the company's entry of the contacts circle (CircleMainAdapter) starts it so
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), CompanyMeetingRoomsActivity.class.getName())
                .putExtra("companyId", "c1");
        CompanyMeetingRoomsActivity rooms = ShellTestSupport.launch(open);
        ListView list = rooms.findViewById(R.id.list_view);
        ShellTestSupport.waitFor(() -> list.getAdapter().getCount() > 0, 5000);
        // Only the c1 room is listed, which shows the list is filtered by the companyId extra.
        assertEquals(1, list.getAdapter().getCount());
        View roomRow = list.getAdapter().getView(0, null, list);
        // The row shows the room name and the meeting number joined by a space, and the capacity
        // as cubeVolume followed by "方", here "50方".
        assertEquals("科室会议室 660001", ((TextView) roomRow.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) roomRow.findViewById(R.id.tv_room_num)).getText().toString().startsWith("50方"));

        roomRow.findViewById(R.id.btn_order).performClick();
        OrderVideoLinkActivity order = ShellTestSupport.launch(shadowOf(rooms).getNextStartedActivity());
        assertEquals("科室会议室", ((TextView) order.findViewById(R.id.tv_room_name)).getText().toString());
        // The time is cut to a whole minute and moved one day ahead. For example, now =
        // 1,000,059,999 gives 1,000,020,000 + 86,400,000 = 1,086,420,000. This exact value is
        // later expected as the sent beginTime.
        long begin = System.currentTimeMillis() / 60000 * 60000 + 24 * 3600 * 1000L;
        order.findViewById(R.id.layout_start_time).performClick();
        // The tap opens the time picker synchronously, so it is the latest dialog.
        PickerTimeDialog picker = (PickerTimeDialog) ShadowDialog.getLatestDialog();
        picker.setTime(begin);
        ArrayList<View> confirm = new ArrayList<>();
        // The picker's confirm button is found by its text "确定" in the dialog's view tree, and the
        // first match is used.
        picker.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();

        EditText name = order.findViewById(R.id.et_meeting_name);
        // An empty name must stop the booking with the name hint toast before anything reaches
        // agora.meetings.
        name.setText("");
        order.findViewById(R.id.btn_confirm).performClick();
        assertEquals(order.getString(R.string.vmeeting_order_vlink_enter_name_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.table("agora.meetings").isEmpty());

        name.setText("病例讨论");
        order.findViewById(R.id.btn_confirm).performClick();
        // A valid name sends the booking, and the screen then starts VideoLinkOrderedActivity with
        // the booked meeting.
        Intent booked = ShellTestSupport.nextStarted(order, 5000);
        assertEquals(VideoLinkOrderedActivity.class.getName(), booked.getComponent().getClassName());
        Map<String, Object> sent = StandInServer.table("agora.meetings").get(0);
        assertEquals("病例讨论", sent.get("name"));
        assertEquals("660001", sent.get("meetingNumber"));
        assertEquals("appointment", sent.get("meetingType"));
        // beginTime comes back as some Number type from the table, so it is compared via
        // longValue.
        assertEquals(begin, ((Number) sent.get("beginTime")).longValue());
        // The started intent carries the booked meeting as a serialized VMeetingInfoVO under the
        // extra "classId", with id "m1".
        assertEquals("m1", ((VMeetingInfoVO) booked.getSerializableExtra("classId")).id);
    }

    @Test
    public void schedulingAMeetingOffersToInviteMembers() throws Exception {
        // Opened with no extras, the scheduling screen shows the member chooser.
        OrderVideoLinkActivity order = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderVideoLinkActivity.class));
        assertEquals(View.VISIBLE, order.findViewById(R.id.layout_choose_member).getVisibility());
    }

    @Test
    public void aBookedMeetingOpensFromTheTabAndItsHostDeletesIt() throws Exception {
        long now = System.currentTimeMillis();
        // The meeting began two hours ago and ended one hour ago. It is created by ME, so the
        // signed-in user is its host. manageKey 4321 is expected in the room-number text.
        StandInServer.table("agora.meetings").add(row("id", "m7", "name", "季度总结", "meetingNumber", "770001",
                "status", 2, "creatorId", ImTestSupport.ME, "creatorName", "我自己", "manageKey", "4321",
                "beginTime", now - 7200000, "endTime", now - 3600000));
        MeetingNumberActivity tab = Robolectric.buildActivity(MeetingNumberActivity.class).setup().get();
        rowNamed(tab, "季度总结").findViewById(R.id.layout_content).performClick();
        VideoLinkOrderedActivity booked = ShellTestSupport.launch(shadowOf(tab).getNextStartedActivity());
        assertEquals("季度总结", ((TextView) booked.findViewById(R.id.tv_meeting_name)).getText().toString());
        assertTrue(((TextView) booked.findViewById(R.id.tv_meeting_room_num)).getText().toString().contains("4321"));

        booked.findViewById(R.id.btn_more).performClick();
        // btn_more opens a menu dialog. Its btn_del opens a second confirm dialog, which then
        // becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_right).performClick();
        // Deletion finishes asynchronously. The screen closes once it is done, so the test waits
        // on isFinishing.
        ShellTestSupport.waitFor(booked::isFinishing, 5000);
        assertTrue(booked.isFinishing());
        List<Map<String, Object>> left = StandInServer.table("agora.meetings");
        // The meeting row is gone from the server table after the confirmed delete.
        assertTrue(left.isEmpty());
    }
}
