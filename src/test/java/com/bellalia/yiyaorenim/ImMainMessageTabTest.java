package com.bellalia.yiyaorenim;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The main screen's 消息 tab: + → 发起群聊 → the people picked make a group, or one person's chat. */
@RunWith(RobolectricTestRunner.class)
public class ImMainMessageTabTest extends ImTestSupport {
    private MainActivity main;

    @Before
    public void setUp() {
        newUser(ME, "tok-" + ME).save(123456L);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(com.ixvetix.jieyao.R.id.main_tab_bar)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        signOut();
        MainActivity.startMainActivity = false;
    }

    @Test
    public void threeColleaguesMakeAGroupAndItsChatOpens() throws Exception {
        pick("u3", "u4", "u5");
        ImTestSupport.waitFor(() -> StandInServer.table("im.groups").size() == 1);
        Map<String, Object> made = StandInServer.table("im.groups").get(0);
        assertEquals(Arrays.asList(ME, "u3", "u4", "u5"), made.get("members"));
        assertEquals(made.get("groupId"), nextChat());
    }

    @Test
    public void onePersonOpensTheirChat() throws Exception {
        pick("u3");
        ImTestSupport.waitFor(() -> StandInServer.table("im.groups").size() == 1);
        assertEquals(Arrays.asList(ME, "u3"), StandInServer.table("im.groups").get(0).get("members"));
        assertEquals(StandInServer.table("im.groups").get(0).get("groupId"), nextChat());
    }

    /** The group id of the next chat screen started. */
    private static String nextChat() throws Exception {
        String[] gid = new String[1];
        ImTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.hasExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID)) gid[0] = next.getStringExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID);
            return gid[0] != null;
        });
        return gid[0];
    }

    /** "+" → 发起群聊 → the contact picker, started from the main screen, gives back these people. */
    private void pick(String... ids) throws Exception {
        ImTestSupport.waitFor(() -> main.findViewById(R.id.ivMore) != null);
        main.findViewById(R.id.ivMore).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> items = new ArrayList<>();
        pop.getContentView().findViewsWithText(items, "发起群聊", View.FIND_VIEWS_WITH_TEXT);
        View item = items.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<HashMap<String, Object>> chosen = new ArrayList<>();
        for (String id : ids) {
            HashMap<String, Object> person = new HashMap<>();
            person.put("userId", id);
            chosen.add(person);
        }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, chosen));
    }
}
