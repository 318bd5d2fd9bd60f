/*
 * ARouter provider contract for storing and reading VIP details as a single VipApi object.
 */
package com.bellalia.android.auto.router.YiyaorenVipLibraryapi.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.VipApi;

public interface IVipService extends IProvider {
    void setVipMessage(VipApi vipApi);
    VipApi getVipMessage();
}
