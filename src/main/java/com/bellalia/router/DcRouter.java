package com.bellalia.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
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
            Map<String, RouteMeta> atlas = groups.get(group);
            if (atlas == null) {
                groups.put(group, atlas = new HashMap<>());
            }
            atlas.put(path, RouteMeta.build(type, target, path, group, null, -1, Integer.MIN_VALUE));
        }
        if (!jetified()) {
            // ARouter asks for its pretreatment service by interface name, then by its route.
            RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, Pretreatment.class, "/" + GROUP + "/pretreatment", GROUP, null, -1, Integer.MIN_VALUE);
            providersIndex().put(PretreatmentService.class.getName(), meta);
            Map<String, RouteMeta> atlas = new HashMap<>();
            atlas.put(meta.getPath(), meta);
            groups.put(GROUP, atlas);
        }
        try {
            // ARouter's own routes (its interceptor service), which it would find by scanning the
            // dex; they must be there before init, which asks for them.
            LogisticsCenter.addRouteGroupDynamic("arouter",
                    (IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$arouter").newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (versionName(app) == null) {
            // ARouter compares the app's versionName to decide whether to rescan; a build without
            // one is a development build, which it always scans.
            ARouter.openDebug();
        }
        ARouter.init(app);
        for (final Map<String, RouteMeta> atlas : groups.values()) {
            ARouter.getInstance().addRouteGroup(a -> a.putAll(atlas));
        }
        ready = true;
    }

    private static String versionName(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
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
            try {
                LogisticsCenter.completion(postcard);
            } catch (RuntimeException lost) {
                return true;
            }
            if (postcard.getType() != RouteType.ACTIVITY) {
                return true;
            }
            Class<?> target = postcard.getDestination();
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
