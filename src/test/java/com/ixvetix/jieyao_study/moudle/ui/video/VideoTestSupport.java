package com.ixvetix.jieyao_study.moudle.ui.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaorencommon.YiYaoRenUser;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the live and video tests share: stand-in rows, waiting on the main looper, a signed-in user. */
final class VideoTestSupport {

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Runs the main looper (its clock too) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The view in v (or v) that shows text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void signIn(String id, String telephone, String wxOpenId) {
        YiYaoRenUser user = new YiYaoRenUser();
        user.id = id;
        user.telephone = telephone;
        user.openId = wxOpenId;
        user.loginInfo = new YiYaoRenUser.Login();
        user.loginInfo.access_token = "tok-" + id;
        user.save(123456L);
    }

    static void signOut() {
        DcUserDB.getUserHandle(YiYaoRenUser.class).edit(123456).delete().commit();
    }
}
