package com.ixvetix.jieyao;

import android.app.Activity;
import android.content.Intent;

import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * What the screen tests share around each test: the stand-in server; the requests still running
 * cancelled after it; the screens opened with open() closed again, the last first; whoever the
 * test signed in signed out.
 */
public abstract class StandInTestBase {
    private final Deque<ActivityController<?>> screens = new ArrayDeque<>();

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        ShellTestSupport.dropRequests(); // what the screens left asking stops here, not in the next test
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        signOut();
        StandInServer.stop();
    }

    /** Signs out the user a test signed in (the app's stored user). */
    protected void signOut() {
        ShellTestSupport.signOut();
    }

    /** Creates, starts and resumes the screen, which is closed after the test. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.push(c);
        return c.get();
    }
}
