package com.bellalia.dcenterpriseorg.app;

import android.app.Application;

import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * The organisation module's part of the Application (the app creates it by name). The org
 * screens and OrgDataUtils reach the Application through getInstance().getApplication() or app.
 */
public class DCEnterpriseOrgLike extends DApplicationLike {
    private static DCEnterpriseOrgLike instance;

    public DCEnterpriseOrgLike() {
        instance = this;
    }

    public static synchronized DCEnterpriseOrgLike getInstance() {
        if (instance == null) {
            instance = new DCEnterpriseOrgLike();
        }
        return instance;
    }

    @Override
    public void onCreateOnUI(Application application) {
        app = application;
    }
}
