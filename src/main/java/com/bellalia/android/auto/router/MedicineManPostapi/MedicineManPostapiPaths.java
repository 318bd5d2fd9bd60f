/*
 * Route path constants for the post module, one string per destination. The same-named class in
 * the proxy sub-package builds its paths from these by inserting an extra leading segment in front
 * of each one.
 */
package com.bellalia.android.auto.router.MedicineManPostapi;

final class MedicineManPostapiPaths {
    public static final String BRANDSERVICEPROVIDERFRAGMENT = "/fragment/BrandServiceProviderFragment";
    public static final String FragmentColumn = "/fragment/PostFragment";
    public static final String POSTTEXTDETAIL = "/activity/PostTextDetailsActivity";
    public static final String PostEditor = "/activity/MedicinePostSendActivity";
    public static final String PostWebEditor = "/activity/MedicineSendShareActivity";
    public static final String SearchMore = "/activity/SearchMoreActivity";
    public static final String SelectColumn = "/activity/ColumnSelectActivity";
    public static final String SendPost = "/comment/MedicineCommentSetActivity";
}
