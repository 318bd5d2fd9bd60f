/*
 * Callback interface that receives a collection count passed as a string.
 */
package com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces;

public interface GetCollectCallBack {

     void getCollectCount(String num);
}
