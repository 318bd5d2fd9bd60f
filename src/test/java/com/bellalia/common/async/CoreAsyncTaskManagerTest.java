/*
 * Runs four requests through AsyncTaskManager against one OnDataListener and records each callback
 * as a line of text. The listener branches on the request code: 1 returns data, 2 returns null, 3
 * throws an HttpException, and 4 returns data that onIntercept takes. The test sends the codes one
 * at a time and pumps the main looper until a new line appears, so the lines arrive in code order.
 */
package com.bellalia.common.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bellalia.common.http.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The account screens' background requests: a result, none, an error, one the screen takes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreAsyncTaskManagerTest {
    /**
     * Each callback appends one line, so a change in the list's size tells the loop that a request
     * has finished.
     */
    private final List<String> events = new ArrayList<>();

    private final OnDataListener screen = new OnDataListener() {
        @Override
        public void request(int requestCode) {
        }

        @Override
        public void request(int requestCode, boolean isDialogShow) {
        }

        // Returning true for code 4 is expected to keep the manager from also calling onSuccess,
        // which is why only four lines are recorded in all.
        @Override
        public boolean onIntercept(int requestCode, Object result) {
            if (requestCode != 4) return false;
            events.add("intercepted " + result);
            return true;
        }

        @Override
        public Object doInBackground(int requestCode) throws HttpException {
            // The manager is expected to report a null result as a failure with HTTP_NULL_CODE,
            // and a thrown exception as HTTP_ERROR_CODE. The state argument is what the failure
            // lines record.
            if (requestCode == 2) return null;
            if (requestCode == 3) throw new HttpException(500, "down");
            return "data" + requestCode;
        }

        @Override
        public void onSuccess(int requestCode, Object result) {
            events.add("success " + requestCode + " " + result);
        }

        @Override
        public void onFailure(int requestCode, int state, Object result) {
            events.add("failure " + requestCode + " " + state);
        }
    };

    @Test
    public void resultsReachTheScreenOnTheMainThread() throws Exception {
        AsyncTaskManager manager = AsyncTaskManager.getInstance(RuntimeEnvironment.getApplication());
        for (int code = 1; code <= 4; code++) {
            int before = events.size();
            manager.request(code, screen);
            // Up to 300 rounds of idle plus a 5 ms sleep, about 1.5 s, give the background work
            // time to post back. The loop ends as soon as one line is added.
            for (int i = 0; i < 300 && events.size() == before; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        }
        assertEquals("success 1 data1", events.get(0));
        assertEquals("failure 2 " + AsyncTaskManager.HTTP_NULL_CODE, events.get(1));
        assertEquals("failure 3 " + AsyncTaskManager.HTTP_ERROR_CODE, events.get(2));
        assertEquals("intercepted data4", events.get(3));
        // The count also shows that intercepted code 4 never reached onSuccess.
        assertEquals(4, events.size());
    }
}
