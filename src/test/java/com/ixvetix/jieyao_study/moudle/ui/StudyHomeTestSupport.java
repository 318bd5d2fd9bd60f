package com.ixvetix.jieyao_study.moudle.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.standin.StandInServer;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the study-home tests share: rows for the stand-in server, waiting for the answers (they
 * arrive on the main thread), and looking for shown text.
 */
public final class StudyHomeTestSupport {
    private StudyHomeTestSupport() {
    }

    /** Adds a row (key, value, key, value ...) to a table of the stand-in server. */
    public static Map<String, Object> put(String table, Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        StandInServer.table(table).add(row);
        return row;
    }

    /** Signs a user in (id u7), as the login screens leave it. */
    public static void signIn() {
        YiYaoRenUser user = new YiYaoRenUser();
        user.id = "u7";
        user.name = "李药师";
        user.loginInfo = new YiYaoRenUser.Login();
        user.loginInfo.access_token = "tok-7";
        user.loginInfo.expires_in = 7200;
        user.save(7L);
    }

    /** Runs the main looper until done() holds or timeoutMs passes; returns done(). */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Lays the view out on a phone-sized screen, so that lists bind their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** Whether a shown TextView under root holds text (after laying root out). */
    public static boolean shows(View root, String text) {
        layout(root);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (find(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
