/*
 * Drives the study API stack under Robolectric against StandInServer and checks what reaches the
 * app. A password-login presenter and a raw BaseObserver subscription both report into one shared
 * list, seen. The EventBus handler onOverdue writes to the same list, so the order of its entries
 * shows which signal came first. setUp starts the server before registering on the default bus,
 * and tearDown undoes both and signs out. Each test then polls through await until enough entries
 * have arrived.
 */
package com.ixvetix.jieyao_study.api;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.MySubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.main.EventSessionOverdue;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.login.by_password.ILoginByPasswordView;
import com.ixvetix.jieyao_study.moudle.ui.users.login.by_password.LoginByPasswordPresenter;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The study API through HttpMethods and BaseObserver: an error answer, an expired session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyBaseHttpTest {
    /**
     * Written by the view callbacks, the bus handler and the anonymous observer; each test reads
     * entries by index in arrival order.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Records "ok" on success or the failure message as given, so a test can compare the exact
     * text.
     */
    private final ILoginByPasswordView view = new ILoginByPasswordView() {
        public void login_success() {
            seen.add("ok");
        }

        public void login_fail(String msg) {
            seen.add(msg);
        }
    };

    /**
     * Called only while this instance is registered, which is from setUp until tearDown.
     */
    @Subscribe
    public void onOverdue(EventSessionOverdue e) {
        seen.add("overdue");
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so leaving this registered would keep old
        // test instances receiving later events.
        EventBus.getDefault().unregister(this);
        signOut();
        StandInServer.stop();
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds at
     * most; it returns without failing on timeout, so a short list then fails at get or
     * assertEquals, e.g. await(2) with one entry throws at seen.get(1).
     */
    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 500 && seen.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() throws Exception {
        // The stored password is "pw" while the login below sends "bad", so the server answers
        // with its error text, which must reach login_fail unchanged.
        Map<String, Object> u = new HashMap<>();
        u.put("_id", "u1");
        u.put("mobile", "13800000001");
        u.put("password", "pw");
        u.put("token", "sk-1");
        u.put("user_status", "1");
        StandInServer.table("users").add(u);
        LoginByPasswordPresenter presenter = new LoginByPasswordPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);

        presenter.login_password("13800000001", "bad");
        await(1);
        assertEquals("账号或密码错误", seen.get(0));
        presenter.detachView();
    }

    @Test
    public void expiredSessionClearsItAndTellsTheApp() throws Exception {
        // The user and its session key exist only locally; the users table gets no row in this
        // test.
        newUser("42", "tok-old").save(123456L);
        UserSubscribe.newInstance().setLocalSessionKey("tok-old");

        // Both callbacks append to seen, so either outcome is visible; the test expects onFailure.
        MySubscribe.newInstance().get_user_info("42").subscribe(new BaseObserver<HttpResult>(null) {
            protected void onSuccess(HttpResult r) {
                seen.add("success");
            }

            protected void onFailure(String msg) {
                seen.add(msg);
            }
        });
        // Two entries are awaited because the bus event and the failure callback each add one.
        await(2);

        // The expired-session event must be posted before the observer's onFailure runs.
        assertEquals("overdue", seen.get(0));
        assertEquals("登录已过期，请重新登录", seen.get(1));
        // The stored key must be reset to an empty string and the login flag cleared.
        assertEquals("", SharedPreferenceUtils.getString(UserSubscribe.SESSION_KEY));
        assertFalse(BasePayActivity.isLoginSuccess);
    }
}
