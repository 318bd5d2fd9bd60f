package com.ixvetix.jieyao.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellalia.common.AppManager;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.router.RouterDispatch;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;
import com.ixvetix.jieyao.ui.activity.SplashActivity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It creates every module's DApplicationLike, registers each under its
 * module name for RouterDispatch and runs their start-up hooks, then joins the glue that the host
 * app hands to the modules (web call-back, meeting listener, organisation interface).
 * Modules and glue are named by class, so the app starts with whichever modules are built in.
 */
public class MumApplication extends BellaLiaApplication implements BellaLiaApplication.CallBack {

    /**
     * Every module's application-like, in start order; DcLogAppLike (@LaunchAppLike) first.
     */
    static final String[] APP_LIKES = {
            "com.bellalia.dclog.DcLogAppLike",
            "com.ixvetix.jieyao.YyrAppLike",
            "com.ixvetix.jieyao_study.JieYaoApplication",
            "com.bellalia.yiyaorenProfessionLibrary.app.YiyaorenlibraryLike",
            "com.bellalia.yiyaoren.vip.YyrVipLike",
            "com.bellalia.dcAppPlatform.app.DcAppPlatformAppLike",
            "com.bellalia.dcenterpriseorg.app.DCEnterpriseOrgLike",
            "com.bellalia.yiyaorenim.YiyaorenImLike",
    };
    /**
     * Web screens whose static AppCallBack gets the app's login and share call-back.
     */
    static final String[] WEB_CALLBACK_HOLDERS = {
            "com.bellalia.yiyaorencommon.web.ui.YyrWebActivity",
            "com.ixvetix.jieyao_study.moudle.ui.ThemeWebActivity",
            "com.ixvetix.jieyao_study.moudle.ui.main.my.study.CouponListWebActivity",
    };

    private static MumApplication instance;
    private final List<DApplicationLike> mLikes = new ArrayList<>();
    private int mStarted;

    public static MumApplication getApplicationInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        // FileUtil reads DApplicationLike.app in its static initialiser, so it is set before any
        // module class loads.
        DApplicationLike.app = this;
        super.onCreate();
        setCallBackInstance(this);

        for (String name : APP_LIKES) {
            DApplicationLike like = (DApplicationLike) newInstance(name);
            if (like != null) {
                mLikes.add(like);
                RouterDispatch.registerModule(like.getModuleName(), like);
            }
        }
        for (DApplicationLike like : mLikes) {
            like.onVirtualCreate(this);
        }
        for (DApplicationLike like : mLikes) {
            openOrm(like);
        }
        for (DApplicationLike like : mLikes) {
            like.onCreateOnUI(this);
        }
        new Thread(() -> {
            for (DApplicationLike like : mLikes) {
                like.onCreateOnThread(MumApplication.this);
            }
        }, "app-like-init").start();

        wireGlue();
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        // A returning user consented earlier, so push starts with the app.
        if (SharedPreferencesUtils.init(this).getBoolean(SplashActivity.POLICY_ACCEPT, false)) {
            PushHelper.init(this);
        }
    }

    /**
     * Log-out from settings or account screens: back to a guest, then the main screen alone.
     */
    @Override
    public void LoginOutApp(Activity activity) {
        LoginServices.getService().logout(false, (success, user) -> {
            if (success) {
                RoutePaths.MainActivity.create().start(activity);
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    private void wireGlue() {
        Object callBack = newInstance("com.ixvetix.jieyao.app.YyrAppCallBack", Context.class, this);
        if (callBack != null) {
            for (String holder : WEB_CALLBACK_HOLDERS) {
                setStatic(holder, "AppCallBack", callBack);
            }
        }
        Object agoraListener = newInstance("com.ixvetix.jieyao.app.YiyaorenAgoraListener");
        Object agora = callStatic("com.bellalia.agoravideo.AgoraVideoSdk", "getInstance");
        if (agoraListener != null && agora != null) {
            try {
                Field f = agora.getClass().getField("agoraVideoSdkListener");
                f.set(agora, agoraListener);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        callStatic("com.ixvetix.jieyao.utils.InitData", "initData");
    }

    /**
     * One database per module: created once, upgraded when getOrmVersion grows, and handed to
     * the module again on each later start (the modules create their tables if missing, and some
     * set up their data access there, JieYaoApplication without an ORM version of its own).
     */
    private void openOrm(DApplicationLike like) {
        int version = Math.max(1, like.getOrmVersion());
        try {
            new ModuleOrmHelper(this, like, version).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ModuleOrmHelper extends OrmLiteSqliteOpenHelper {
        private final DApplicationLike like;
        private boolean handled;

        ModuleOrmHelper(Context context, DApplicationLike like, int version) {
            super(context, like.getModuleName() + ".db", null, version);
            this.like = like;
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            handled = true;
            like.onOrmCreate(database, connectionSource);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            handled = true;
            like.onOrmUpgrade(database, connectionSource, oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!handled) {
                like.onOrmCreate(db, getConnectionSource());
            }
        }
    }

    /**
     * Tells the modules when the app comes to the front (first started activity) and goes to
     * the back (last stopped one).
     */
    class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (mStarted++ == 0) {
                for (DApplicationLike like : mLikes) {
                    like.onAppForeGround(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--mStarted == 0) {
                for (DApplicationLike like : mLikes) {
                    like.onAppBackGroup(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static Object newInstance(String className, Object... typesAndArgs) {
        try {
            Class<?> c = Class.forName(className);
            int n = typesAndArgs.length / 2;
            Class<?>[] types = new Class<?>[n];
            Object[] args = new Object[n];
            for (int i = 0; i < n; i++) {
                types[i] = (Class<?>) typesAndArgs[2 * i];
                args[i] = typesAndArgs[2 * i + 1];
            }
            return c.getConstructor(types).newInstance(args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | LinkageError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object callStatic(String className, String method, Object... typesAndArgs) {
        try {
            Class<?> c = Class.forName(className);
            int n = typesAndArgs.length / 2;
            Class<?>[] types = new Class<?>[n];
            Object[] args = new Object[n];
            for (int i = 0; i < n; i++) {
                types[i] = (Class<?>) typesAndArgs[2 * i];
                args[i] = typesAndArgs[2 * i + 1];
            }
            Method m = c.getMethod(method, types);
            return m.invoke(null, args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | LinkageError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            Class.forName(className).getField(field).set(null, value);
        } catch (ClassNotFoundException ignored) {
        } catch (ReflectiveOperationException | LinkageError e) {
            e.printStackTrace();
        }
    }
}
