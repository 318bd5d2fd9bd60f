package com.bellalia.dcenterpriseorg.app;

import android.app.Application;

import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
        EventBus.getDefault().register(this);
    }

    /** A user signed in: their companies and address books load (OrgDataUtils answers from them). */
    @Subscribe
    public void onLogin(LoginInEvent event) {
        if (event.isLogin) {
            OrgDataUtils.getCompany();
        }
    }
}
