/*
 * Route path strings for the VIP service and the VIP and order screens; package-private, so only
 * classes in this package can read them.
 */
package com.bellalia.android.auto.router.YiyaorenVipLibraryapi;

final class YiyaorenVipLibraryapiPaths {

    /**
     * 服务，提供给外部调用
     */
    public static final String VIP_SERVICE = "vip/service/Vip";


    public static final String ORDER_ACTIVITY = "/order/ui/activity/OrderActivity";


    public static final String VIP_ACTIVITY = "/vip/ui/VipActivity";
}
