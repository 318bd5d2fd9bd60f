/*
 * Tests muting one group member from SetBannedTimeActivity. setUp creates group g8 with ME and u2,
 * and both tests open the activity with the shared intent naming g8 and u2. One picks the one-hour
 * option and checks the stored end time. The other has the server refuse the request and expects
 * its message in a toast, with the screen left open.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bellalia.imsdk.activities.SetBannedTimeActivity;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImGroupAdminTest extends ImTestSupport {
    /**
     * This is a field, but JUnit makes a new test instance for each test, so every test gets its
     * own Intent.
     */
    private final Intent intent = new Intent().putExtra("intent_extra_group_id", "g8").putExtra("userId", "u2");

    @Before
    public void setUp() throws Exception {
        ImRoutes.newGroup("g8", "科室群", 8, "8", Arrays.asList(ImTestSupport.ME, "u2"));
    }

    @Test
    public void muteMemberForAnHour() throws Exception {
        SetBannedTimeActivity ui = Robolectric.buildActivity(SetBannedTimeActivity.class, intent).setup().get();
        ui.findViewById(R.id.banned_hour_lay).performClick();
        ui.findViewById(R.id.tv_confirm).performClick();
        ImTestSupport.waitFor(ui::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // u2 is muted for an hour from now
        long end = ((Number) ImRoutes.group("g8").get("bannedEndTime_u2")).longValue();
        // 3600000 ms is one hour. The 60000 ms delta allows up to a minute between the stored time
        // and this check.
        assertEquals(System.currentTimeMillis() + 3600000, end, 60000);
    }

    @Test
    public void refusedMuteShowsWhyAndStays() throws Exception {
        Map<String, Object> refuse = new HashMap<>();
        refuse.put("path", "/im/group/personalBanned");
        refuse.put("resultMsg", "只有群主和管理员可以禁言");
        // This im.refuse row pairs the mute request's path with the message that the test then
        // waits for as a toast.
        StandInServer.table("im.refuse").add(refuse);
        SetBannedTimeActivity ui = Robolectric.buildActivity(SetBannedTimeActivity.class, intent).setup().get();
        // Confirm is pressed without choosing a duration, and after the refusal the activity must
        // not finish.
        ui.findViewById(R.id.tv_confirm).performClick();
        ImTestSupport.waitFor(() -> "只有群主和管理员可以禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ui.isFinishing());
    }
}
