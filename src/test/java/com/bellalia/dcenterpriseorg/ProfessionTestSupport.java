/*
 * Shared helpers for the contacts and organisation tests: signOut undoes signIn by deleting user
 * record 1 and stopping the StandInServer, and waitFor polls a condition while running the main
 * looper.
 */
package com.bellalia.dcenterpriseorg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** What the contacts and organisation tests share: the signed-in user, waiting. */
public final class ProfessionTestSupport {

    /** Starts the stand-in server and signs in u1 ("我自己", token tok-u1). */
    public static Application signIn() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DApplicationLike.app = app;
        YiYaoRenUser me = new YiYaoRenUser();
        me.commonUser.userId = "u1";
        me.commonUser.token = "tok-u1";
        // Sets both the common user's name and the user's own name to 我自己.
        me.commonUser.name = me.name = "我自己";
        DcUserDB.getUserHandle(DcUser.class).edit(1).save(me).commit();
        // Pairs the saved token tok-u1 with u1 on the server side.
        StandInServer.table("shell.sessions").add(ShellTestSupport.row("token", "tok-u1", "userId", "u1"));
        return app;
    }

    public static void signOut() {
        DcUserDB.getUserHandle(DcUser.class).edit(1).delete().commit();
        StandInServer.stop();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Ten-second deadline; each round idles the main looper so queued callbacks run, checks
        // the condition, then sleeps 20 ms so work off the main thread can progress. On timeout it
        // throws AssertionError rather than returning.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
