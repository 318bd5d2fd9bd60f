/*
 * Provider interface, looked up through ARouter's IProvider mechanism, whose two queries each take
 * a callback object as their argument.
 */
package com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MyInfoServices extends IProvider {

    boolean getWalletNum(GetWalletCallBack getWalletCallBack);

    int getCollectCount(GetCollectCallBack getWalletCallBack);
}
