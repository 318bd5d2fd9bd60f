/*
 * Sends requests through DcNet's asynchronous path to rows seeded in StandInServer and checks
 * which callback each answer reaches. Each test builds a RequestBean.Builder and passes it to
 * doAsynRequest with a callback that writes into the shared events list. The test then blocks in
 * awaitFinish until "finish" shows up. While it waits, the main looper is idled from the test
 * thread, so work posted to the main thread runs there; onSuccessful checks that it is on the main
 * looper. Typed results are read back into Area objects; raw answers are read as the body string
 * or a ResponseBean.
 */
package com.bellalia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.net.response.SimpleResponseCallback;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreDcNetTest extends StandInTestBase {

    /**
     * Target type for the list parsed from getArea's data. Its field names match the keys that
     * area() puts in each seeded row, so a row and an Area carry the same three values.
     */
    public static class Area {
        public int code;
        public String name;
        public int pcode;
    }

    /**
     * Shared record of callback calls. awaitFinish polls it for "finish", and some tests read its
     * first entry to see which of success or failure came first. JUnit makes a new instance for
     * each test method, so it starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    /** Lets the main looper run until the callback's onFinish, as the app's main thread would. */
    private void awaitFinish() throws InterruptedException {
        // Runs at most 500 rounds of idle plus a 10 ms sleep, about five seconds, before giving
        // up. Each idle runs whatever other threads have posted to the main looper by then.
        for (int i = 0; i < 500 && !events.contains("finish"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The message includes the recorded events, so on a timeout it shows whether onFailure or
        // onSuccessful ran without onFinish.
        assertTrue("no answer: " + events, events.contains("finish"));
    }

    /**
     * Builds one core.areas row with the same three keys as Area; HashMap accepts the int values
     * boxed.
     */
    private static Map<String, Object> area(int code, String name, int pcode) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("name", name);
        m.put("pcode", pcode);
        return m;
    }

    @Test
    public void getSendsParamsInQueryAndDeliversTypedDataOnMainThread() throws Exception {
        // Two rows have pcode 0 and one has pcode 11. The request sends id 0, and the assertions
        // expect only the two rows with pcode 0 back, 北京 first and then code 31, in the order they
        // were added.
        StandInServer.table("core.areas").add(area(11, "北京", 0));
        StandInServer.table("core.areas").add(area(1101, "东城区", 11));
        StandInServer.table("core.areas").add(area(31, "上海", 0));
        List<List<Area>> got = new ArrayList<>();
        // Params for this GET go through a RequestParams builder. The POST tests below use
        // putParam or putParamJson on the request builder itself.
        RequestBean.Builder rb = RequestBean.builder().setMethod("GET").setUrl("health/base/getArea")
                .setParams(RequestParams.builder().putParam("id", 0));
        DcNet.with(RuntimeEnvironment.getApplication()).doAsynRequest(rb, new NormalResponseCallback<List<Area>>() {
            @Override
            public void onSuccessful(String body, List<Area> data) {
                // Checked inside the callback because that is the only place where the delivering
                // thread can be seen.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                assertTrue(body.contains("\"resultCode\""));
                got.add(data);
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<List<Area>> responseBean) {
                events.add("failure " + code + " " + msg);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        awaitFinish();
        // Exactly one entry means onSuccessful ran once. If the answer had gone to onFailure, got
        // would stay empty and the failure text would be in events.
        assertEquals(1, got.size());
        assertEquals(2, got.get(0).size());
        assertEquals("北京", got.get(0).get(0).name);
        assertEquals(31, got.get(0).get(1).code);
    }

    @Test
    public void serverRefusalGoesToOnFailureWithItsCodeAndMessage() throws Exception {
        // No user row is seeded before this auto-login with token "nobody". The test expects the
        // server's refusal to come back with code 1030117 and its message.
        RequestBean.Builder rb = RequestBean.builder().setMethod("POST").setUrl("/health/user/login/auto")
                .putParam("access_token", "nobody").putParam("userType", 16);
        DcNet.with(RuntimeEnvironment.getApplication()).doAsynRequest(rb, new NormalResponseCallback<JSONObject>() {
            @Override
            public void onSuccessful(String msg, JSONObject data) {
                events.add("success");
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<JSONObject> responseBean) {
                events.add("failure " + code + " " + msg + " " + (responseBean != null));
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        awaitFinish();
        // The failure line being first also shows that onFailure ran before onFinish added
        // "finish". The trailing true means the refusal still came with a ResponseBean.
        assertEquals("failure 1030117 登录已失效，请重新登录 true", events.get(0));
    }

    @Test
    public void jsonBodyIsSentAndEveryAnswerReachesSimpleCallback() throws Exception {
        // The seeded user's verifyCode 1234 is the code that the first round below matches.
        Map<String, Object> user = new HashMap<>();
        user.put("telephone", "13800000001");
        user.put("verifyCode", "1234");
        user.put("name", "张三");
        StandInServer.table("shell.users").add(user);
        List<ResponseBean<JSONObject>> got = new ArrayList<>();
        // Two logins against the same user: 1234 matches and 9999 does not. Both must reach the
        // SimpleResponseCallback's onSuccessful, which gets the whole ResponseBean whatever its
        // resultCode.
        for (String code : new String[]{"1234", "9999"}) {
            JSONObject json = new JSONObject();
            json.put("telephone", "13800000001");
            json.put("verifyCode", code);
            RequestBean.Builder rb = RequestBean.builder().setMethod("POST")
                    .setUrl("wjy-study/nologin/user/loginByCaptcha").putParamJson(json);
            // Cleared each round; otherwise the "finish" left from round one would let awaitFinish
            // return before the second request answers.
            events.clear();
            DcNet.with(RuntimeEnvironment.getApplication()).doAsynRequest(rb, new SimpleResponseCallback<JSONObject>() {
                @Override
                public void onSuccessful(String body, ResponseBean<JSONObject> responseBean) {
                    assertTrue(body.contains("resultCode"));
                    got.add(responseBean);
                }

                @Override
                public void onFinish() {
                    events.add("finish");
                }
            });
            awaitFinish();
        }
        // Round one comes back with resultCode 1 and data. Round two comes back with 0 and the
        // error message 验证码错误, yet both rounds land in got.
        assertEquals(2, got.size());
        assertEquals(1, got.get(0).resultCode);
        assertNotNull(got.get(0).data);
        assertEquals(0, got.get(1).resultCode);
        assertEquals("验证码错误", got.get(1).getErrorMsg());
    }

    @Test
    public void noServerReachesOnFailureWithoutResponse() throws Exception {
        // Nothing answers on port 1 of the loopback address in this setup, so the connection fails
        // before any HTTP response exists.
        RequestBean.Builder rb = RequestBean.builder().setMethod("GET").setUrl("http://127.0.0.1:1/health/base/getArea");
        List<ResponseBean<String>> beans = new ArrayList<>();
        DcNet.with(RuntimeEnvironment.getApplication()).doAsynRequest(rb, new NormalResponseCallback<String>() {
            @Override
            public void onSuccessful(String msg, String data) {
                events.add("success");
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<String> responseBean) {
                events.add("failure " + code);
                beans.add(responseBean);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        awaitFinish();
        // A transport failure arrives with code -1 and a null ResponseBean, unlike the refusal
        // above, which carried one.
        assertEquals("failure -1", events.get(0));
        assertNull(beans.get(0));
    }
}
