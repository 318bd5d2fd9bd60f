package com.bellalia.dcAppPlatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bellalia.dcAppPlatform.app.LitterAppUtils;
import com.bellalia.dcAppPlatform.app.ReceiverUtils;
import com.bellalia.dcAppPlatform.dao.LitterAppDao;
import com.bellalia.dccommonlib.entity.LitterAppEntity;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The work tab: the user's mini-apps fetched, stored by group, and a tile opening its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreLitterAppTest {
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
    public void appsAreStoredByGroupAndATileOpensItsPage() throws Exception {
        LitterAppDao dao = new LitterAppDao();
        LitterAppUtils.getLitterAppAction(RuntimeEnvironment.getApplication(), true);
        for (int i = 0; i < 500 && dao.queryAll().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<LitterAppEntity> headers = dao.queryGroupByLocation("work");
        assertEquals(1, headers.size());
        assertEquals("办公", headers.get(0).group);
        List<LitterAppEntity> apps = dao.queryByTypeGroupEmpExit("work", "办公");
        assertEquals("1", apps.get(0).id);
        assertEquals("3", apps.get(1).id);
        assertEquals(2, apps.size());

        ReceiverUtils.processReceive(RuntimeEnvironment.getApplication(), apps.get(0).protocol);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YyrWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://apps.example/1", started.getStringExtra("URL"));
    }
}
