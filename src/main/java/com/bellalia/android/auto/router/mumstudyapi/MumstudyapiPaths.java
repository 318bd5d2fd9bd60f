/*
 * Holds raw route path strings as package-private constants. Each one, with one extra leading path
 * segment added in front, reappears as the THIS value of the same-named nested class in the proxy
 * MumstudyapiPaths, and those nested classes are what pass paths to DcRouter.
 */
package com.bellalia.android.auto.router.mumstudyapi;

final class MumstudyapiPaths {

    public static final String NEWS_REPORT = "/fragment/ReportFragment";

    public static final String QRCODESCANNERUI = "/moudle/ui/qrscan/QRCodeScannerUI";

    public static final String STUDY_FRAGMENT = "/main/find/FindFragment";
    
    public static final String STUDY_FRAGMENT_NEW = "/main/find/FindFragmentNew";

    public static final String STUDY_LIVE = "/main/live/LiveMainFragment";

    public static final String STUDY_LIVE_NEW = "/main/live/LiveMainFragmentNew";

    public static final String STUDY_CENTER = "/activity/StudyCenterActivity";

    public static final String STUDY_PAID = "/activity/PaidActivity";

    public static final String STUDY_Download = "/activity/DownloadActivity";

    public static final String STUDY_REPORT = "/main/report/MainReportFragment";

}
