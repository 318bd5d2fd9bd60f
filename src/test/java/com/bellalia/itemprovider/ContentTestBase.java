package com.bellalia.itemprovider;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the content part's screen tests share: the stand-in server around each test, a signed-in user, rows, waiting, text lookup. */
public abstract class ContentTestBase {

    @Before
    public void startServer() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void stopServer() {
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        StandInServer.stop();
        signOut();
    }

    /** Stores a signed-in user (42, 李药师, whose profile the server holds), whom stopServer signs out again. */
    protected static void signIn() {
        StandInServer.table("yiyaoren.users").add(ShellTestSupport.row("userId", "42", "name", "李药师"));
        YiYaoRenUser user = newUser("42", "tok-42");
        user.name = "李药师";
        user.save(123456L);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static boolean shows(View v, String text) {
        return ShellTestSupport.findText(v, text) != null;
    }
}
