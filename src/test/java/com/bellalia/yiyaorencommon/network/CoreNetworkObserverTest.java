/*
 * Registers an Observer whose methods carry @NetWork, broadcasts CONNECTIVITY_ACTION, drains the
 * main looper and checks which methods DcNetworkManager called and with which NetType. The
 * AUTO-filtered method is expected to hear the mobile change, while the WIFI-filtered one is not.
 * DApplicationLike.app is pointed at the Robolectric application for the test, then restored in
 * tearDown, where the observer is also unregistered.
 */
package com.bellalia.yiyaorencommon.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bellalia.router.simpleImpl.DApplicationLike;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The post list reloads when the connection comes back: its @NetWork method hears the change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreNetworkObserverTest {

    /**
     * Each list records the NetType values its annotated method was called with, one list per
     * filter.
     */
    public static class Observer {
        final List<NetType> all = new ArrayList<>();
        final List<NetType> wifiOnly = new ArrayList<>();

        @NetWork(netType = NetType.AUTO)
        public void network(NetType netType) {
            all.add(netType);
        }

        @NetWork(netType = NetType.WIFI)
        public void wifi(NetType netType) {
            wifiOnly.add(netType);
        }
    }

    private final Observer observer = new Observer();
    /**
     * Captured when the test instance is built, so tearDown can put back whatever the static field
     * held.
     */
    private final Application before = DApplicationLike.app;

    @After
    public void tearDown() {
        DcNetworkManager.getInstance().unRegisterObserver(observer);
        DApplicationLike.app = before;
    }

    @Test
    public void aConnectionChangeReachesTheMatchingMethods() {
        // Set before registerObserver so the manager works against the test application from the
        // start.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        DcNetworkManager.getInstance().registerObserver(observer);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper; idle runs it so the observer lists are
        // filled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's device is on mobile data
        assertEquals(1, observer.all.size());
        // The single AUTO call reports CMNET, and the WIFI method is never called on a mobile
        // connection.
        assertEquals(NetType.CMNET, observer.all.get(0));
        assertEquals(0, observer.wifiOnly.size());
    }
}
