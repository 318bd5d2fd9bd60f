package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bellalia.yiyaorencommon.YiYaoRenUser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the live and video tests share: waiting on the main looper, a signed-in user. */
final class VideoTestSupport {

    /** Runs the main looper (its clock too) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void signIn(String id, String telephone, String wxOpenId) {
        YiYaoRenUser user = newUser(id, "tok-" + id);
        user.telephone = telephone;
        user.openId = wxOpenId;
        user.save(123456L);
    }
}
