// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI): only the calls the pay
// screens make. No WeChat is installed here, so WeChat Pay is never offered as available.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
