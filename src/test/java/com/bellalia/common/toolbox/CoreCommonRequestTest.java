/*
 * Sends DCommonRequestV2 POSTs through the shared Volley queue to a StandInServer route and checks
 * how the answer envelope is split between the listener's callbacks. The route answers number 8888
 * with resultCode 1 and a data object, and anything else with resultCode 0 and a message. Each
 * send pumps the main looper until onDone has been recorded, so the events list holds only one
 * request's callbacks at a time.
 */
package com.bellalia.common.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.bellalia.common.AppConfig;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.VolleyUtil;
import com.ixvetix.standin.StandInServer;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreCommonRequestTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started here and stopped in tearDown. The request URL is
        // AppConfig.getEnvi() plus the route, so the test relies on that base URL reaching this
        // server.
        StandInServer.start();
        StandInServer.route("/core-common/room", request -> {
            Map<String, Object> answer = new HashMap<>();
            // The number sent in the JSON body is read back as a request param, and it decides
            // which envelope is returned.
            if ("8888".equals(request.param("number"))) {
                Map<String, Object> data = new HashMap<>();
                data.put("number", request.param("number"));
                answer.put("resultCode", 1);
                answer.put("data", data);
            } else {
                answer.put("resultCode", 0);
                answer.put("resultMsg", "会议不存在");
            }
            return answer;
        });
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void send(String number) throws InterruptedException {
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, AppConfig.getEnvi() + "/core-common/room",
                new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String data) {
                        events.add("success " + data);
                    }

                    @Override
                    public void onError(String msg) {
                        events.add("error " + msg);
                    }

                    @Override
                    public void onDone() {
                        events.add("done");
                    }
                });
        Map<String, Object> body = new HashMap<>();
        body.put("number", number);
        // The map becomes the JSON body of the POST.
        request.setJsonObject(body);
        VolleyUtil.getQueue(RuntimeEnvironment.getApplication()).add(request);
        // The loop waits up to 500 rounds of 10 ms; onDone is expected last, after onSuccess or
        // onError.
        for (int i = 0; i < 500 && !events.contains("done"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** resultCode 1 hands "data" to onSuccess; any other code hands resultMsg to onError. */
    @Test
    public void answerEnvelopeSplitsSuccessAndError() throws Exception {
        send("8888");
        // onSuccess receives the data object serialized as JSON text, not the whole envelope.
        assertEquals("[success {\"number\":\"8888\"}, done]", events.toString());
        // Cleared so the second call's events are checked on their own.
        events.clear();
        send("1234");
        // On an error, resultMsg reaches onError unchanged and onDone still follows.
        assertEquals("[error 会议不存在, done]", events.toString());
    }
}
