/*
 * Records click events for the woven click bodies; the three entry points differ only in their
 * message. The event is named after the activity that holds the clicked view when there is one,
 * and otherwise after the class of the object whose method ran. The name of the clicked method is
 * then added to the event name.
 */
package bellalia.aspectjx.track;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import org.aspectj.lang.JoinPoint;

import java.util.LinkedHashMap;
import java.util.Map;

import bellalia.aspectjx.TrackManager;

/**
 * Aspect of the clicks: the woven onClick / onItemClick / lambda click bodies hand it their join
 * point, and it records which view of which screen was clicked.
 */
public class ViewTrack {

    private static final ViewTrack INSTANCE = new ViewTrack();

    public static ViewTrack aspectOf() {
        return INSTANCE;
    }

    public void onClick(JoinPoint joinPoint) {
        record(joinPoint, "点击");
    }

    public void onItemClick(JoinPoint joinPoint) {
        record(joinPoint, "点击条目");
    }

    public void onLambdaClick(JoinPoint joinPoint) {
        record(joinPoint, "点击");
    }

    /**
     * Only the first View argument is taken as the clicked view. Every Integer argument writes
     * position, so when there are several, the last one wins.
     */
    private void record(JoinPoint joinPoint, String action) {
        View view = null;
        Map<String, String> params = new LinkedHashMap<>();
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (view == null && arg instanceof View) {
                    view = (View) arg;
                } else if (arg instanceof Integer) {
                    params.put("position", String.valueOf(arg));
                }
            }
        }
        Object target = joinPoint.getThis();
        // A static body has no this, so the page stays empty unless the view leads to an activity.
        String page = target == null ? "" : target.getClass().getName();
        if (view != null) {
            Activity activity = TrackProcessKt.activityOf(view.getContext());
            if (activity != null) {
                page = activity.getClass().getName();
            }
            // The view entry comes after any position entry in the ordered map.
            params.put("view", viewName(view));
        }
        // An onClick in MainActivity on view btnBuy records MainActivity's full class name
        // followed by .onClick(), with the params position and view.
        TrackManager.record(page + "." + joinPoint.getSignature().getName() + "()", action, page, params);
    }

    /** The view's id name, or its class name when it has none. */
    static String viewName(View view) {
        // A view without an id, or whose id has no resource entry, such as one generated at run
        // time, falls back to its class name, for example TextView.
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return view.getClass().getSimpleName();
    }
}
