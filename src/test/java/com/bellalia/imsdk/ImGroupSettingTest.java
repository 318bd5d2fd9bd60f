/*
 * Checks that the group settings grid lists members fetched from the server. User u2 is added with
 * a name, and group g8 with ME and u2 is created and polled into the local database.
 * IMGroupChatSettingUI then opens for g8, and the test waits for the name to appear in the grid.
 */
package com.bellalia.imsdk;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.bellalia.imsdk.activities.IMGroupChatSettingUI;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.entity.Item;
import com.bellalia.imsdk.net.ImPolling;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImGroupSettingTest extends ImTestSupport {

    /**
     * Collects the names of grid items whose isUser is set, skipping other cells and null items.
     * The adapter null check sits in the loop condition, so before an adapter is attached the
     * result is an empty list and waitFor can keep checking instead of throwing.
     */
    private static List<String> shownNames(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            Item item = (Item) grid.getAdapter().getItem(i);
            if (item != null && item.isUser) names.add(item.name);
        }
        return names;
    }

    @Test
    public void groupSettingsShowTheMembers() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("userId", "u2");
        user.put("name", "张医生");
        StandInServer.table("im.users").add(user);
        // ME is set as the creator on the group map that newGroup returns.
        ImRoutes.newGroup("g8", "科室群", 2, "8", Arrays.asList(ImTestSupport.ME, "u2")).put("creator", ImTestSupport.ME);
        ImPolling.getInstance().pollNow();
        // The settings screen is opened only after g8 exists in the local ChatGroupDao.
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g8") != null);

        IMGroupChatSettingUI ui = Robolectric.buildActivity(IMGroupChatSettingUI.class,
                new Intent().putExtra(IMGroupChatSettingUI.Key_groupId, "g8")).setup().get();
        GridView grid = ui.findViewById(R.id.im_group_chat_ui_gridView);
        // the member fetched from the server shows in the grid
        ImTestSupport.waitFor(() -> shownNames(grid).contains("张医生"));
    }
}
