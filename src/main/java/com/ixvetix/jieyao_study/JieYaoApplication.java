/*
 * Module application hook that keeps a static reference to itself, set in the constructor, and
 * sets SmartRefreshLayout defaults in a static initializer. It opens the "jieyao.db" greenDAO
 * session lazily. When the ORM layer is created, it turns debug off and starts a background thread
 * that opens the session and initializes the download client, the album loader and the X5 web
 * environment. An ORM upgrade reruns that same create path.
 */
package com.ixvetix.jieyao_study;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.smtt.sdk.QbSdk;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.ixvetix.jieyao_study.tools.download.DownLoadHttpClient;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.widget.MediaLoader;
import com.ixvetix.study.db.greendao.DaoMaster;
import com.ixvetix.study.db.greendao.DaoSession;
import com.ixvetix.study.db.greendao.MyOpenHelper;

import java.util.Locale;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class JieYaoApplication extends DApplicationLike {
    /**
     * Set by the constructor, so getContext returns null before any instance exists and returns
     * the most recently constructed one afterwards.
     */
    private static JieYaoApplication INSTANCE;
    public static boolean DEBUG = true;
    public static boolean SWITCH_ENVIRONMENT_ENABLE;
    private DaoSession mDaoSession;

    public JieYaoApplication() {
        INSTANCE = this;
    }


    static {
        // The static block runs once when the class loads, so these defaults are in place before
        // any SmartRefreshLayout created later reads them.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setFooterHeight(40);
            layout.setDisableContentWhenLoading(false);
            layout.setDisableContentWhenRefresh(true);
            layout.setDisableContentWhenLoading(true);
            layout.setEnableOverScrollBounce(false);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter footer = new
                    ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
                    .setTextSizeTitle(13)
                    .setDrawableArrowSize(15)
                    .setDrawableProgressSize(15)
                    .setDrawableMarginRight(10);
            // A finish duration of 0 ms means the footer's finished state is not held on screen
            // after loading ends.
            footer.setFinishDuration(0);
            return footer;
        });
    }

    public static JieYaoApplication getContext() {
        return INSTANCE;
    }

    private void initDatabase(Context context) {
        SQLiteDatabase db = new MyOpenHelper(context, "jieyao.db", null).getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // IdentityScopeType.None turns off greenDAO's entity cache, so each query builds fresh
        // entity objects.
        mDaoSession = daoMaster.newSession(IdentityScopeType.None);
        LogUtil.e("mDaoSession>>>>>>" + mDaoSession);
    }

    /**
     * synchronized makes the null check and initDatabase atomic, so concurrent first callers, such
     * as the onOrmCreate thread, open the database only once.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            // Opens the database with the context from BellaLiaApplication.getUniqueInstance
            // rather than with this object.
            initDatabase(BellaLiaApplication.getUniqueInstance());
        }
        return mDaoSession;
    }


    @Override
    public void onCreateOnUI(Application application) {
        LogUtil.e("LinkedonCreateOnUI>>>>onCreateOnUI");
    }

    @Override
    public void onCreateOnThread(Application application) {
        LogUtil.e("LinkedononCreateOnThread>>>>onCreateOnThread");
    }

    @Override
    public String getModuleName() {
        return "Mumstudy";
    }


    @Override
    public void onOrmCreate(SQLiteDatabase db, Object helper) {
        super.onOrmCreate(db, helper);

        // Every ORM create resets DEBUG from its initial true to false, and with it
        // SWITCH_ENVIRONMENT_ENABLE.
        setDebug(false);
        // The database and SDK setup run on a new thread, so this callback returns before that
        // setup has finished.
        new Thread(() -> {
            getDaoSession();
            DownLoadHttpClient.init(BellaLiaApplication.getUniqueInstance());

            DownLoadHttpClient.initDownloadEnvironment(3);
            Album.initialize(AlbumConfig.newBuilder(BellaLiaApplication.getUniqueInstance()).setAlbumLoader(new MediaLoader()).setLocale(Locale.getDefault()).build());
            QbSdk.initX5Environment(BellaLiaApplication.getUniqueInstance(), null);

        }).start();
    }

    @Override
    public void onOrmUpgrade(SQLiteDatabase db, Object helper, int oldVersion, int newVersion) {
        super.onOrmUpgrade(db, helper, oldVersion, newVersion);
        try {
            // Only exceptions thrown on this thread are swallowed. Failures inside the thread
            // started by onOrmCreate are not caught here.
            onOrmCreate(db, helper);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps SWITCH_ENVIRONMENT_ENABLE equal to DEBUG after every call.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
        SWITCH_ENVIRONMENT_ENABLE = DEBUG;
    }
}
