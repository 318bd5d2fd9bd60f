package com.ixvetix.jieyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaorencommon.YiYaoRenUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start entry share: waiting for the app's asynchronous work
 * (stand-in server calls answered on the main thread), following a started screen, saving what a
 * screen shows, stand-in table rows, finding shown text, and the signed-in user.
 */
public final class ShellTestSupport {
    private ShellTestSupport() {
    }

    /**
     * Runs the main looper, its clock going on 50 ms a round (so countdowns and delayed starts
     * run), until done() holds or timeoutMs of real time pass; returns done().
     */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * The next activity that from started, after waiting up to timeoutMs; null if none. It must be
     * declared in the manifest, as on a device (Robolectric starts any class).
     */
    public static Intent nextStarted(Activity from, long timeoutMs) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        assertDeclared(next[0]);
        return next[0];
    }

    /** Fails when the intent names an activity that the manifest does not declare. */
    public static void assertDeclared(Intent started) {
        if (started != null && started.getComponent() != null) {
            assertNotNull("not in the manifest: " + started.getComponent().getClassName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        assertDeclared(intent);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Draws the activity's window into target/screens/<name>.png (native graphics). */
    public static File saveScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** A stand-in table row from key, value, key, value, ... (in that order) */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The first TextView in v (or v itself) whose text contains text; null if none. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user with this id and access token; the caller sets what else it needs and stores it, signed in, with save(123456L). */
    public static YiYaoRenUser newUser(String id, String token) {
        YiYaoRenUser user = new YiYaoRenUser();
        user.id = id;
        user.loginInfo = new YiYaoRenUser.Login();
        user.loginInfo.access_token = token;
        return user;
    }

    /** Cancels the requests (DcNet's and Volley's) that the screens left running, so none answers into the next test. */
    public static void dropRequests() {
        com.bellalia.net.https.HttpTaskManager.getInstance().cancelAll();
        com.bellalia.common.utils.VolleyUtil.getQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
    }

    /** Deletes the stored user: the app is signed out. */
    public static void signOut() {
        DcUserDB.getUserHandle(YiYaoRenUser.class).edit(123456).delete().commit();
    }

    /**
     * Forgets the file provider's roots: it keeps them in a static from the first test that used it,
     * while each test has storage folders of its own (a device has one).
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
