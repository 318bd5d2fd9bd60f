package com.bellalia.router.simpleImpl;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
 * A module's part of the Application. The app creates one of each module, registers it under
 * getModuleName() with RouterDispatch and calls the hooks: onVirtualCreate and onCreateOnUI on the
 * main thread, onCreateOnThread on a worker, onOrmCreate/onOrmUpgrade with the module's database
 * (version getOrmVersion(); helper is the ORMLite ConnectionSource), and onAppForeGround /
 * onAppBackGroup when the app comes to the front or goes to the back.
 */
public abstract class DApplicationLike {
    /** The Application; set by the app before any module starts. */
    public static Application app;

    public Application getApplication() {
        return app;
    }

    public String getModuleName() {
        return getClass().getSimpleName();
    }

    public void onVirtualCreate(Application application) {
    }

    public void onCreateOnUI(Application application) {
    }

    public void onCreateOnThread(Application application) {
    }

    /** 0: the module keeps no tables. */
    public int getOrmVersion() {
        return 0;
    }

    public void onOrmCreate(SQLiteDatabase database, Object helper) {
    }

    public void onOrmUpgrade(SQLiteDatabase database, Object helper, int oldVersion, int newVersion) {
    }

    public void onAppForeGround(Activity activity) {
    }

    public void onAppBackGroup(Activity activity) {
    }
}
