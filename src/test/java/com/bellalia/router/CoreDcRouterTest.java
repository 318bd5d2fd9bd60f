/*
 * Exercises DcRouter's generated route paths under Robolectric. An activity route starts its
 * target with extras, a fragment route builds a new fragment on each call with the given
 * arguments, a service route returns one shared provider, and an unknown path gives null. setUp
 * sets the static application reference and builds a plain Activity that every route starts from.
 */
package com.bellalia.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.VipApi;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.interfaces.IVipService;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.proxy.YiyaorenVipLibraryapiPaths;
import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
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
        // The id set on the builder is read back from the started intent through with(started),
        // the route's own accessor, so no raw extra key appears here.
        RoutePaths.MainActivity.create().setId("team-7").start(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("com.ixvetix.jieyao.ui.activity.MainActivity", started.getComponent().getClassName());
        assertEquals("team-7", RoutePaths.MainActivity.with(started).getId());
    }

    @Test
    public void fragmentRouteReturnsANewFragmentWithTheArguments() {
        Bundle three = new Bundle();
        three.putInt("reportType", 3);
        Bundle four = new Bundle();
        four.putInt("reportType", 4);
        // Two calls with different bundles, where each result keeps its own reportType, so the
        // route makes a new fragment for each call.
        Object first = YiyaorenMyInfoLibraryapiPaths.ME_FRAGMENT.with(three).start(from);
        Object second = YiyaorenMyInfoLibraryapiPaths.ME_FRAGMENT.with(four).start(from);
        assertEquals("com.bellalia.yiyaoren.myinfo.ui.fragment.MeFragment", first.getClass().getName());
        assertEquals(3, ((Fragment) first).getArguments().getInt("reportType"));
        assertEquals(4, ((Fragment) second).getArguments().getInt("reportType"));
    }

    @Test
    public void serviceRouteGivesOneProviderInstance() {
        // The value stored through one navigation() result is read back through a second call,
        // which holds only if both calls return the same provider.
        IVipService service = YiyaorenVipLibraryapiPaths.VIP_SERVICE.navigation();
        VipApi vip = new VipApi();
        service.setVipMessage(vip);
        assertSame(vip, YiyaorenVipLibraryapiPaths.VIP_SERVICE.navigation().getVipMessage());
    }

    @Test
    public void unknownPathReachesNothing() {
        // An unregistered path navigates to null instead of throwing.
        assertNull(DcRouter.build("/nowhere/at/all").navigation(from));
    }
}
