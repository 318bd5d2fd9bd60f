package com.bellalia.imsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.bellalia.imsdk.db.ImDbHelper;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.standin.ImRoutes;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixvetix.standin.StandInServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** What the IM tests share: around each test, the stand-in server and a user signed into the IM SDK, the requests still running cancelled after it; waiting for answers on the main looper. */
public abstract class ImTestSupport {
    public static final String ME = "u1";
    public static final String FRIEND = "u2";

    @Before
    public void startIm() throws Exception {
        StandInServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        DApplicationLike.app = app;
        ImSdk.getInstance().initSdk(app, "", "", "", "");
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        ImSdk.getInstance().initUser("tok-" + ME, ME, "我自己", "", "");
    }

    @After
    public void stopIm() {
        com.ixvetix.jieyao.ShellTestSupport.dropRequests(); // what the screens left asking stops here, not in the next test
        ImDbHelper.closeAll();
        ImSdk.getInstance().setImSdkListener(null);
        StandInServer.stop();
    }

    /** A friend chat (bizType 16) of ME and FRIEND held by the server. */
    public static void friendGroup(String gid) {
        ImRoutes.newGroup(gid, "好友", 1, "16", Arrays.asList(ME, FRIEND));
    }

    /** Runs the main looper until done says true (at most 10 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
