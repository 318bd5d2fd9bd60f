package bellalia.aspectjx;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import bellalia.aspectjx.dbs.models.TrackInfo;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;

/**
 * Collects the tracking events of the woven aspects and of the explicit track calls, in order,
 * until they are uploaded.
 */
public class TrackManager {

    /** the start of the current foreground stage */
    public static String STAGE_TIME = String.valueOf(System.currentTimeMillis());
    /** the id of the current stage */
    public static String uuid = UUID.randomUUID().toString();
    /** the id of this run of the app */
    public static String RECORD_SESSIONID = UUID.randomUUID().toString();
    public static String token;
    /** a fresh id for the next stage; renewed each time a stage's events are handed on */
    public static String UUIDStr = UUID.randomUUID().toString();

    /** Told of every event handed to hook(), e.g. the track-debug panel. */
    public interface Hook {
        void onHook(TrackInfo info);
    }

    private static final List<Hook> hooks = new CopyOnWriteArrayList<>();

    private static Application app;
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    /** One tracked event. */
    public static class Event {
        public final long timestamp;
        public final String eventId;
        public final String message;
        public final String pageName;
        public final Map<String, String> params;
        public final String sessionId;
        public final String stageId;

        public Event(long timestamp, String eventId, String message, String pageName, Map<String, String> params) {
            this(timestamp, eventId, message, pageName, params, RECORD_SESSIONID, uuid);
        }

        public Event(long timestamp, String eventId, String message, String pageName, Map<String, String> params,
                     String sessionId, String stageId) {
            this.timestamp = timestamp;
            this.eventId = eventId;
            this.message = message;
            this.pageName = pageName;
            this.params = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
            this.sessionId = sessionId == null ? RECORD_SESSIONID : sessionId;
            this.stageId = stageId == null ? uuid : stageId;
        }

        @Override
        public String toString() {
            return eventId + " " + message + " " + pageName + " " + params;
        }
    }

    public static void setApp(Application application) {
        app = application;
    }

    /** Whether this is the app's main process (its name is the package name). */
    public static boolean onMainProgress(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static void addHook(Hook hook) {
        hooks.add(hook);
    }

    public static void removeHook(Hook hook) {
        hooks.remove(hook);
    }

    /** Hands an event to the hooks (they see it; it is not recorded). */
    public static void hook(TrackInfo info) {
        for (Hook hook : hooks) {
            hook.onHook(info);
        }
    }

    /** The uploads are sent with the signed-in user's token. */
    public static void updateConfig() {
        token = DcUserDB.getToken();
    }

    public static Event record(Event event) {
        events.add(event);
        return event;
    }

    public static Event record(String eventId, String message, String pageName, Map<String, String> params) {
        Event event = new Event(System.currentTimeMillis(), eventId, message, pageName, params);
        events.add(event);
        return event;
    }

    /**
     * Sends the collected events to the tracking server and clears them. With isForce false
     * nothing happens while fewer than 10 are waiting.
     */
    public static List<Event> uploadTrackInfo(boolean isForce) {
        List<Event> out;
        synchronized (events) {
            if (!isForce && events.size() < 10) {
                return Collections.emptyList();
            }
            out = new ArrayList<>(events);
            events.clear();
            UUIDStr = UUID.randomUUID().toString();
        }
        send("dclog/track/upload", out);
        return out;
    }

    /** Posts records (as a JSON array) to the tracking server; nothing when there are none. */
    public static void send(String url, List<?> records) {
        if (records.isEmpty() || app == null) {
            return;
        }
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl(url).putParamJson(records);
        DcNet.with(app).doAsynRequest(builder, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String msg, ResponseBean<Object> data) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String detailMsg, ResponseBean<Object> data) {
            }
        });
    }
}
