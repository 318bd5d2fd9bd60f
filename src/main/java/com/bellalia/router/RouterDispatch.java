package com.bellalia.router;

import android.content.Context;
import android.net.Uri;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImEvent;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.router.simpleImpl.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The modules of the app by name, and the events they are offered in turn.
 */
public class RouterDispatch {
    private static final Map<String, DApplicationLike> MODULES = new LinkedHashMap<>();

    public static synchronized void registerModule(String name, DApplicationLike like) {
        MODULES.put(name, like);
    }

    public static synchronized DApplicationLike findModuleByName(String name) {
        return MODULES.get(name);
    }

    /** The registered modules, in registration order. */
    public static List<DApplicationLike> getModules() {
        return modules();
    }

    private static synchronized List<DApplicationLike> modules() {
        return new ArrayList<>(MODULES.values());
    }

    /**
     * Offers the event to each module that takes IM/URL events, in registration order, until one
     * handles it; false when none did.
     */
    public static boolean onEventDispatch(Event event, String content) {
        return onEventDispatch(DApplicationLike.app, event, content);
    }

    /** As onEventDispatch, handing the modules the context the link came from (a screen, to open the next screen from). */
    public static boolean onEventDispatch(Context context, Event event, String content) {
        if (event != Event.URL || content == null) {
            return false;
        }
        Uri uri = Uri.parse(content);
        for (DApplicationLike like : modules()) {
            if (like instanceof ImEvent && ((ImEvent) like).onUrlDispatch(context, content, uri)) {
                return true;
            }
        }
        return false;
    }
}
