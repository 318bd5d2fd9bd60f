/*
 * Robolectric tests of the main screen's message tab creating a chat through the contact picker.
 * setUp saves ME as the signed-in user, builds MainActivity and clicks the tab bar child at
 * TAB_MESSAGE. pick waits until the tab's "+" button exists, then reuses
 * ImMessageListTest.pickForANewGroup to hand back the chosen ids as the picker's result. Each test
 * waits for the server's group table to gain one group, checks its members are ME followed by the
 * picks, and checks that the chat started carries that group's id.
 */
package com.bellalia.yiyaorenim;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.bellalia.common.AppManager;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** The main screen's 消息 tab: + → 发起群聊 → the people picked make a group, or one person's chat. */
@RunWith(RobolectricTestRunner.class)
public class ImMainMessageTabTest extends ImTestSupport {
    private MainActivity main;

    @Before
    public void setUp() {
        newUser(ME, "tok-" + ME).save(123456L);
        // Building MainActivity without an application config; the message tab is opened by
        // clicking the tab bar's child at the TAB_MESSAGE index.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(com.ixvetix.jieyao.R.id.main_tab_bar)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
    }

    @After
    public void tearDown() {
        // All activities are finished and startMainActivity is reset to false so the main screen's
        // state does not carry into the next test.
        AppManager.getAppManager().finishAllActivity();
        signOut();
        MainActivity.startMainActivity = false;
    }

    @Test
    public void threeColleaguesMakeAGroupAndItsChatOpens() throws Exception {
        pick("u3", "u4", "u5");
        ImTestSupport.waitFor(() -> StandInServer.table("im.groups").size() == 1);
        Map<String, Object> made = StandInServer.table("im.groups").get(0);
        // The creator is put first, ahead of the picked ids, in the order they were chosen.
        assertEquals(Arrays.asList(ME, "u3", "u4", "u5"), made.get("members"));
        assertEquals(made.get("groupId"), ImMessageListTest.nextChat().getStringExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID));
    }

    @Test
    public void onePersonOpensTheirChat() throws Exception {
        // Picking one person still creates a group on the server, with ME and u3 as its two
        // members.
        pick("u3");
        ImTestSupport.waitFor(() -> StandInServer.table("im.groups").size() == 1);
        assertEquals(Arrays.asList(ME, "u3"), StandInServer.table("im.groups").get(0).get("members"));
        assertEquals(StandInServer.table("im.groups").get(0).get("groupId"), ImMessageListTest.nextChat().getStringExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID));
    }

    /** "+" → 发起群聊 → the contact picker, started from the main screen, gives back these people. */
    private void pick(String... ids) throws Exception {
        // The "+" button belongs to the tab's content, which may appear after the click in setUp,
        // hence the wait.
        ImTestSupport.waitFor(() -> main.findViewById(R.id.ivMore) != null);
        ImMessageListTest.pickForANewGroup(main, ids);
    }
}
