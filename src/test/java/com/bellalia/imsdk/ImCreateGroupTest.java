/*
 * Checks group creation from a contact list. setUp puts three users into StandInServer's im.users
 * table, the activity loads them, two rows are tapped and the right menu confirms. The test then
 * reads the result Intent and the im.groups table to see that one group of type 2 was stored with
 * ME and both picked users.
 */
package com.bellalia.imsdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bellalia.imsdk.activities.CreateGroupChatActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImCreateGroupTest extends ImTestSupport {

    @Before
    public void setUp() throws Exception {
        // The third user has an empty name, which the list is expected to drop, so only two rows
        // appear. All three users share userType "1", the same value the activity's intent
        // carries.
        for (String[] u : new String[][]{{"u2", "张医生"}, {"u3", "李药师"}, {"u4", ""}}) {
            Map<String, Object> user = new HashMap<>();
            user.put("userId", u[0]);
            user.put("name", u[1]);
            user.put("userType", "1");
            StandInServer.table("im.users").add(user);
        }
    }

    @Test
    public void pickTwoContactsAndCreateGroupChat() throws Exception {
        Intent intent = new Intent().putExtra("userType", "1").putExtra("create", true);
        CreateGroupChatActivity ui = Robolectric.buildActivity(CreateGroupChatActivity.class, intent).setup().get();
        ListView list = ui.findViewById(R.id.lv_contacts);
        // the user without a name is left out
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // Confirm is pressed only after both rows are marked. The result's "count" extra must then
        // equal 2, the number of tapped contacts.
        ui.findViewById(R.id.right_menu).performClick();
        ImTestSupport.waitFor(ui::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals(2, shadowOf(ui).getResultIntent().getIntExtra("count", 0));
        List<Map<String, Object>> groups = StandInServer.table("im.groups");
        assertEquals(1, groups.size());
        // containsAll is used so that member order and any extra members don't fail the check. ME
        // must be listed alongside the two picked users.
        assertTrue(((List<?>) groups.get(0).get("members")).containsAll(Arrays.asList(ImTestSupport.ME, "u2", "u3")));
        assertEquals(2, ((Number) groups.get(0).get("type")).intValue());
    }
}
