/*
 * Callback interface that receives a wallet value passed as a string.
 */
package com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces;

public interface GetWalletCallBack {
     void getWalletNnm(String num);
}
