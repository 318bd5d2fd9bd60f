/*
 * Checks the work tab of the app platform under Robolectric. setUp points DApplicationLike.app at
 * the test application and seeds the StandInServer table core.litterApps with three mini-apps. One
 * test drives ReceiverUtils.processReceive with a web address, then with a screen name plus an app
 * id, and reads the intents it starts. The other hosts CompanyCenterFragment, triggers its pull to
 * refresh and checks the grouped rows. tearDown stops the server and puts back the application
 * that was set before.
 */
package com.bellalia.dcAppPlatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.appalatform.R;
import com.bellalia.common.ui.DeveloperActivity;
import com.bellalia.dcAppPlatform.app.ReceiverUtils;
import com.bellalia.dcAppPlatform.fragment.CompanyCenterFragment;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The work tab: the user's mini-apps listed by group after a pull, and a tile opening its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreLitterAppTest {
    /**
     * Read when JUnit creates the test instance, before setUp replaces it, so tearDown can restore
     * whatever application was set before.
     */
    private final Application before = DApplicationLike.app;

    private static Map<String, Object> app(String id, String group, String location) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("name", "应用" + id);
        m.put("group", group);
        m.put("location", location);
        m.put("protocol", "https://apps.example/" + id);
        return m;
    }

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // Two rows share group 办公 and one is in 我的, so the list should hold two group headers and
        // three apps, five rows in all.
        StandInServer.table("core.litterApps").add(app("1", "办公", "work"));
        StandInServer.table("core.litterApps").add(app("2", "我的", "mine"));
        StandInServer.table("core.litterApps").add(app("3", "办公", "work"));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        DApplicationLike.app = before;
    }

    @Test
    public void aTileOpensItsPageOrItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ReceiverUtils.processReceive(app, "https://apps.example/1");
        // getNextStartedActivity takes the intent off the queue, so the next call sees the one
        // started by the second processReceive.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(YyrWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://apps.example/1", web.getStringExtra("URL"));

        ReceiverUtils.processReceive(app, DeveloperActivity.class.getName() + "__!!!dachent___a7");
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("a7", screen.getStringExtra("appId"));
    }

    @Test
    public void theWorkTabListsTheGroupAndItsAppsAfterAPull() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        CompanyCenterFragment fragment = new CompanyCenterFragment();
        // commitNow runs the fragment's creation at once so getView is ready; the fragment is
        // added by tag with no container, so its view is only put on screen by the setContentView
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "work").commitNow();
        activity.setContentView(fragment.getView());
        RecyclerView list = fragment.getView().findViewById(R.id.lv_appcenter);
        fragment.onPullDownToRefresh(null);
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // stopping as soon as five rows are in; if they never arrive, the count assertion below
        // fails.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the "办公" header and its two apps, then the "我的" header and its app; the apps of the
        // work location get the work tile
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(4, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(3));
        controller.pause().stop().destroy();
    }
}
