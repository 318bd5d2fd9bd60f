package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalia.yiyaorencommon.YiYaoRenUser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the study home tests share: waiting on the main looper, finding shown text. */
final class HomeTestSupport {

    /** Runs the main looper (its clock too) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The shown view in v (or v) whose text holds text, or null. */
    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void signIn(String id) {
        signIn(id, null);
    }

    static void signIn(String id, String companyId) {
        YiYaoRenUser user = newUser(id, "tok-" + id);
        user.companyId = companyId;
        user.save(123456L);
    }
}
