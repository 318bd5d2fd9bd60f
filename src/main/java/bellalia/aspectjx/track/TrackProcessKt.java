/*
 * Turns explicit track calls into TrackManager records. A page call builds its id from the page
 * and the action, and keeps only the extra and eventParam values that are not empty. A view call
 * whose view sits in an activity names the event after that activity and the view's id name
 * instead of the page.
 */
package bellalia.aspectjx.track;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.HashMap;
import java.util.Map;

import bellalia.aspectjx.TrackManager;

/**
 * The explicit track calls of the screens: a page event (page, action, extra, JSON params) or a
 * view event (the clicked view, page, action, params).
 */
public class TrackProcessKt {

    public static void trackInfo(String pageName, String action, String extra, String eventParam) {
        Map<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", extra);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            params.put("eventParam", eventParam);
        }
        // With page Home and action share, the id is Home.share and the message is share.
        TrackManager.record(pageName + "." + action, action, pageName, params);
    }

    public static void trackInfo(View view, String pageName, String action, Map<String, String> params) {
        String eventId = pageName + "." + action;
        if (view != null) {
            Activity activity = activityOf(view.getContext());
            if (activity != null) {
                // For a view with id btnBuy in MainActivity, the id becomes MainActivity's full
                // class name followed by .btnBuy.share; pageName is still recorded as the page.
                eventId = activity.getClass().getName() + "." + ViewTrack.viewName(view) + "." + action;
            }
        }
        TrackManager.record(eventId, action, pageName, params);
    }

    /** A click without parameters. */
    public static void trackInfo(View view, String pageName, String action) {
        trackInfo(view, pageName, action, new HashMap<String, String>());
    }

    static Activity activityOf(Context context) {
        // Walks down the wrapper chain, because a view's context may wrap the activity. A context
        // that is not a wrapper, or a chain with no activity, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
