package com.bellalia.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.VipApi;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.interfaces.IVipService;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.proxy.YiyaorenVipLibraryapiPaths;
import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.router.simpleImpl.DApplicationLike;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreDcRouterTest {
    private Activity from;

    @Before
    public void setUp() {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void activityRouteStartsItsTargetWithTheExtras() {
        RoutePaths.MainActivity.create().setId("team-7").start(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("com.ixvetix.jieyao.ui.activity.MainActivity", started.getComponent().getClassName());
        assertEquals("team-7", RoutePaths.MainActivity.with(started).getId());
    }

    @Test
    public void fragmentRouteReturnsANewFragmentWithTheArguments() {
        Object first = MumstudyapiPaths.NEWS_REPORT.create().setReportType(3).start(from);
        Object second = MumstudyapiPaths.NEWS_REPORT.create().setReportType(4).start(from);
        assertEquals("com.ixvetix.jieyao_study.moudle.ui.report.report_list.ReportFragment", first.getClass().getName());
        assertEquals(3, ((Fragment) first).getArguments().getInt(MumstudyapiPaths.NEWS_REPORT.REPORTTYPE));
        assertEquals(4, ((Fragment) second).getArguments().getInt(MumstudyapiPaths.NEWS_REPORT.REPORTTYPE));
    }

    @Test
    public void serviceRouteGivesOneProviderInstance() {
        IVipService service = YiyaorenVipLibraryapiPaths.VIP_SERVICE.navigation();
        VipApi vip = new VipApi();
        service.setVipMessage(vip);
        assertSame(vip, YiyaorenVipLibraryapiPaths.VIP_SERVICE.navigation().getVipMessage());
    }

    @Test
    public void unknownPathReachesNothing() {
        assertNull(DcRouter.build("/nowhere/at/all").navigation(from));
    }
}
