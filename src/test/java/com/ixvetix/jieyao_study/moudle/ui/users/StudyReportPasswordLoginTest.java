/*
 * A password login that stores the session key returned by the server. Because this class does not
 * extend StandInTestBase, it starts StandInServer itself before each test and stops it afterwards.
 * tearDown first destroys the activity, if one was built, and only then stops the server. The test
 * seeds a user with a token, submits that user's phone and password, and polls shared preferences
 * until the session key appears.
 */
package com.ixvetix.jieyao_study.moudle.ui.users;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.users.login.by_password.LoginByPasswordActivity;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Password login: the session key the server answers is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportPasswordLoginTest {
    /**
     * Kept in a field so tearDown can destroy the activity. It stays null if the test fails before
     * building it.
     */
    private ActivityController<LoginByPasswordActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server run, because stop() in tearDown follows every test.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        // The null check covers a test that failed before the activity was built.
        if (controller != null) controller.destroy();
        StandInServer.stop();
    }

    @Test
    public void rightPasswordStoresTheSession() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("_id", "u7");
        user.put("mobile", "13800000007");
        user.put("password", "abc12345");
        // The server is expected to answer with this token, which then becomes the stored session
        // key.
        user.put("token", "tok-7");
        StandInServer.table("users").add(user);

        controller = Robolectric.buildActivity(LoginByPasswordActivity.class).setup();
        LoginByPasswordActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.edittext_login_phone)).setText("13800000007");
        ((EditText) screen.findViewById(R.id.edittext_login_password)).setText("abc12345");
        screen.findViewById(R.id.textview_login_submit).performClick();

        // Loops at most 100 times at 50 ms, about 5 s of real waiting. Each round idles the main
        // looper so the login callback can run and store the key.
        for (int i = 0; i < 100 && SharedPreferenceUtils.getString(UserSubscribe.SESSION_KEY).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored session key must equal the seeded user's token.
        assertEquals("tok-7", SharedPreferenceUtils.getString(UserSubscribe.SESSION_KEY));
    }
}
