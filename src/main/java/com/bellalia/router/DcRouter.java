package com.bellalia.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bellalia.router.simpleImpl.DApplicationLike;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's router: DcRouter.build(path) gives an ARouter Postcard. On first use it starts ARouter
 * and registers the routes of {@link RouteTable} (by class name, so a target that is not built in
 * stays unregistered). ARouter then starts an activity route with the postcard's extras, returns a
 * new fragment with the extras as arguments, and one instance of a provider (init(context) called
 * once). Where ARouter's classes still name the support library (not jetified), activity routes
 * are started here instead, through ARouter's pretreatment hook (without a request code).
 */
public class DcRouter {
    private static final String TAG = "DcRouter";
    private static final String GROUP = "dcrouter";
    private static boolean ready;
    /** Target class of each registered activity route. */
    static final Map<String, Class<?>> ACTIVITIES = new HashMap<>();

    public static Postcard build(String path) {
        init();
        return ARouter.getInstance().build(path);
    }

    static synchronized void init() {
        if (ready) {
            return;
        }
        Application app = DApplicationLike.app;
        Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
        for (String[] route : RouteTable.ROUTES) {
            Class<?> target;
            try {
                target = Class.forName(route[1]);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            RouteType type = typeOf(target);
            if (type == null) {
                Log.w(TAG, "not a screen, fragment or provider: " + route[1]);
                continue;
            }
            String path = route[0];
            String group = path.substring(1, path.indexOf('/', 1));
            if (type == RouteType.ACTIVITY) {
                ACTIVITIES.put(path, target);
            }
            Map<String, RouteMeta> atlas = groups.get(group);
            if (atlas == null) {
                groups.put(group, atlas = new HashMap<>());
            }
            atlas.put(path, RouteMeta.build(type, target, path, group, null, -1, Integer.MIN_VALUE));
        }
        if (!jetified()) {
            // ARouter asks for its pretreatment service by interface name.
            providersIndex().put(PretreatmentService.class.getName(),
                RouteMeta.build(RouteType.PROVIDER, Pretreatment.class, "/" + GROUP + "/pretreatment", GROUP, null, -1, Integer.MIN_VALUE));
        }
        ARouter.init(app);
        for (final Map<String, RouteMeta> atlas : groups.values()) {
            ARouter.getInstance().addRouteGroup(a -> a.putAll(atlas));
        }
        ready = true;
    }

    static RouteType typeOf(Class<?> c) {
        if (Activity.class.isAssignableFrom(c)) return RouteType.ACTIVITY;
        if (IProvider.class.isAssignableFrom(c)) return RouteType.PROVIDER;
        if (androidx.fragment.app.Fragment.class.isAssignableFrom(c) || android.app.Fragment.class.isAssignableFrom(c)) {
            return RouteType.FRAGMENT;
        }
        return null;
    }

    /** Whether ARouter's launcher names AndroidX (jetified) rather than the support library. */
    static boolean jetified() {
        try (InputStream in = ARouter.class.getClassLoader()
                .getResourceAsStream("com/alibaba/android/arouter/launcher/_ARouter.class")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return !new String(out.toByteArray(), "ISO-8859-1").contains("android/support/v4/app/ActivityCompat");
        } catch (IOException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> providersIndex() {
        try {
            Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex");
            f.setAccessible(true);
            return (Map<String, RouteMeta>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts activity routes: an intent to the target with the postcard's extras, flags and action.
     * Every other route goes on to ARouter.
     */
    public static class Pretreatment implements PretreatmentService {
        private Context context;

        @Override
        public void init(Context context) {
            this.context = context;
        }

        @Override
        public boolean onPretreatment(Context from, Postcard postcard) {
            Class<?> target = ACTIVITIES.get(postcard.getPath());
            if (target == null) {
                return true;
            }
            Context ctx = from == null ? context : from;
            Intent intent = new Intent(ctx, target);
            intent.putExtras(postcard.getExtras());
            if (postcard.getFlags() != 0) intent.setFlags(postcard.getFlags());
            if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(postcard.getAction())) intent.setAction(postcard.getAction());
            ctx.startActivity(intent, postcard.getOptionsBundle());
            return false;
        }
    }
}
