/*
 * Holds the route rows that DcRouter.init reads in array order on first use, each a pair of path
 * and fully qualified target class name. A row counts only if its class loads and is an activity,
 * a provider or a fragment. Other rows are skipped, and a class of another type also logs a
 * warning. The first path segment becomes the ARouter group: "/main/meeting_fragment" joins group
 * "main", and "/activity_login1200446009/ui/login" joins group "activity_login1200446009". Several
 * paths may name one class, as the two VipActivity rows do, and each path is registered on its
 * own.
 */
package com.bellalia.router;

/**
 * Every route of the app and its target, by class name (so the table compiles whatever is left
 * out of the build; DcRouter registers the targets that exist). The paths are the THIS of the
 * route classes in the proxy packages, plus the plain paths that callers build themselves.
 * Routes whose target is not part of this app (medical, patient circle, union, service packs,
 * IM demo) have no row.
 */
final class RouteTable {
    /**
     * Each row is {path, class name}. A path must begin with '/' and contain a second '/', because
     * DcRouter cuts the group with indexOf('/', 1). A single-segment path such as "/login" gives
     * -1 there, and the substring throws, which stops router start-up for every route. When two
     * rows share a path, the later row's target replaces the earlier one in its group map. When
     * ARouter is not jetified, DcRouter puts its own "dcrouter" group over any group of that name
     * built here. Paths copied from a proxy class must equal its THIS exactly, or build(THIS)
     * finds no target.
     */
    static final String[][] ROUTES = {
            // MedicineManPostapiPaths
            {"/brandserviceproviderfragment435067023/fragment/BrandServiceProviderFragment", "com.bellalia.medicinemanpost.fragment.BrandServiceProviderFragment"},
            {"/posttextdetail819739742/activity/PostTextDetailsActivity", "com.bellalia.medicinemanpost.activity.PostTextDetailsActivity"},
            {"/selectcolumn1742314386/activity/ColumnSelectActivity", "com.bellalia.medicinemanpost.activity.ColumnSelectActivity"},
            {"/sendpost1311980648/comment/MedicineCommentSetActivity", "com.bellalia.medicinemanpost.comment.MedicineCommentSetActivity"},
            {"/searchmore1282792765/activity/SearchMoreActivity", "com.bellalia.medicinemanpost.activity.SearchMoreActivity"},
            {"/postwebeditor_1918339839/activity/MedicineSendShareActivity", "com.bellalia.medicinemanpost.activity.MedicineSendShareActivity"},
            {"/posteditor_1098216883/activity/MedicinePostSendActivity", "com.bellalia.medicinemanpost.activity.MedicinePostSendActivity"},
            {"/fragmentcolumn1632530918/fragment/PostFragment", "com.bellalia.medicinemanpost.fragment.PostFragment"},
            // YiyaorenIMapiPaths
            {"/circlemainfragment1644599353/fragment/CircleMainFragment", "com.bellalia.yiyaorenProfessionLibrary.ui.YiyaorenBaseAppPeopleFragment"},
            {"/iimservices_1789201717/services/IImServices", "com.bellalia.yiyaorenim.impl.ImServices"},
            {"/imgruopcreateactivity1794341266/activity/IMGruopCreateActivity", "com.bellalia.yiyaorenim.activity.IMGruopCreateActivity"},
            {"/immessageactivity1792221810/activity/IMMessageActivity", "com.bellalia.yiyaorenim.activity.IMMessageActivity"},
            {"/yyrimgroupsettingactivity_1847351274/im/ui/activity/YyrImGroupSettingActivity", "com.bellalia.yiyaorenim.im.ui.activity.YyrImGroupSettingActivity"},
            {"/yyrimsettingactivity1910177961/im/ui/activity/YyrImSettingActivity", "com.bellalia.yiyaorenim.im.ui.activity.YyrImSettingActivity"},
            {"/yyrtransmitgroupactivity70590412/im/ui/activity/YYRTransmitGroupActivity", "com.bellalia.yiyaorenim.im.ui.activity.YYRTransmitGroupActivity"},
            // YiyaorenMyInfoLibraryapiPaths
            {"/walletactivity1653894728com/dachen/yiyaoren/myinfo/ui/activity/MyWalletActivity", "com.bellalia.yiyaoren.myinfo.ui.activity.MyWalletActivity"},
            {"/collectionactivity_1479654419com/bellalia/yiyaoren/myinfo/ui/activity/MyCollectionActivity", "com.bellalia.yiyaoren.myinfo.ui.activity.MyCollectionActivity"},
            {"/settingactivity546098527com/dachen/yiyaoren/myinfo/ui/activity/SettingActivity", "com.bellalia.yiyaoren.myinfo.ui.activity.SettingActivity"},
            {"/aboutactivity_2044146276com/bellalia/yiyaoren/myinfo/ui/activity/AboutActivity", "com.bellalia.yiyaoren.myinfo.ui.activity.AboutActivity"},
            {"/me_fragment1917011223com/bellalia/yiyaoren/myinfo/ui/fragment/MeFragment", "com.bellalia.yiyaoren.myinfo.ui.fragment.MeFragment"},
            {"/myinfoservices_863021288com/bellalia/yiyaoren/myinfo/service/MyInfoServices", "com.bellalia.yiyaoren.myinfo.service.MyInfoService"},
            {"/pserinfoactivity_1540858931com/bellalia/yiyaoren/myinfo/ui/activity/PersonInfoActivity", "com.bellalia.yiyaoren.myinfo.ui.activity.PersonInfoActivity"},
            {"/vip_activity774366513com/bellalia/yiyaoren/myinfo/ui/activity/VipActivity", "com.bellalia.yiyaoren.vip.ui.VipActivity"},
            {"/myqrcode_activity_1480113836com/bellalia/yiyaoren/myinfo/ui/activity/MyQrcodeActivity", "com.bellalia.yiyaoren.myinfo.ui.activity.MyQrcodeActivity"},
            // YiyaorenProfessionLibraryapiPaths
            {"/profession_select_colleague_1937078033/ui/activity/YyrPlSelectFriendOrTeamActivivity", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectFriendOrTeamActivivity"},
            {"/sayhello_addfriend1082723303/ui/activity/YyrPlSayHelloActivity", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSayHelloActivity"},
            {"/team_detail_activity332302683/ui/activity/YyrPlDepartmentDetailActivity", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDepartmentDetailActivity"},
            {"/yyrpladdsametradeactivity191761178/ui/activity/YyrPlAddSameTradeActivity", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAddSameTradeActivity"},
            {"/yyrplallinvitetofriendactivity95941668/ui/activity/YyrPlAllInviteToFriendActivity", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToFriendActivity"},
            // YiyaorenVipLibraryapiPaths
            {"/vip_service818346067vip/service/Vip", "com.bellalia.yiyaoren.vip.service.VipServices"},
            {"/vip_activity858715409/vip/ui/VipActivity", "com.bellalia.yiyaoren.vip.ui.VipActivity"},
            {"/order_activity1461369088/order/ui/activity/OrderActivity", "com.bellalia.yiyaoren.order.ui.activity.OrderActivity"},
            // MedicinecommentsapiPaths
            {"/commentssend_1163625604/ui/CommentSendActivity", "com.bellalia.medicinecomments.ui.CommentSendActivity"},
            {"/commentsdetails_1311451730/ui/CommentsDetailsActivity", "com.bellalia.medicinecomments.ui.CommentsDetailsActivity"},
            {"/comments180211188/fragment/MedicinecommentsFragment", "com.bellalia.medicinecomments.fragment.MedicinecommentsFragment"},
            // ItemProviderPath
            {"/postactivitypaths_1931130241/activity/MyPostActivity", "com.bellalia.itemprovider.activity.MyPostActivity"},
            {"/commentsactivitypaths1864258987/activity/MyCommentsActivity", "com.bellalia.itemprovider.activity.MyCommentsActivity"},
            {"/collectionactivitypaths609217857/activity/MyCollectionActivity", "com.bellalia.itemprovider.activity.MyCollectionActivity"},
            // MumstudyapiPaths
            {"/linkjumputil1062625162/utils/LinkJumpUtil", "com.ixvetix.jieyao_study.utils.LinkJumpUtil"},
            {"/news_report2014085152/fragment/ReportFragment", "com.ixvetix.jieyao_study.moudle.ui.report.report_list.ReportFragment"},
            {"/qrcodescannerui842560804/moudle/ui/qrscan/QRCodeScannerUI", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlQRCodeScannerActivity"},
            {"/study_fragment1473788966/main/find/FindFragment", "com.ixvetix.jieyao_study.moudle.ui.main.find.FindFragmentNew"},
            {"/study_fragment_new_73525785/main/find/FindFragmentNew", "com.ixvetix.jieyao_study.moudle.ui.main.find.FindFragmentNew"},
            {"/study_live40725954/main/live/LiveMainFragment", "com.ixvetix.jieyao_study.moudle.ui.main.live.LiveMainFragmentNew"},
            {"/study_live_new248060291/main/live/LiveMainFragmentNew", "com.ixvetix.jieyao_study.moudle.ui.main.live.LiveMainFragmentNew"},
            {"/study_center221357995/activity/StudyCenterActivity", "com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.StudyCenterActivity"},
            {"/study_paid40837026/activity/PaidActivity", "com.ixvetix.jieyao_study.moudle.ui.main.my.study.paid.PaidActivity"},
            {"/study_download_461072770/activity/DownloadActivity", "com.ixvetix.jieyao_study.moudle.ui.download.DownLoadOverActivity"},
            {"/study_report650850442/main/report/MainReportFragment", "com.ixvetix.jieyao_study.moudle.ui.main.report.MainReportFragment"},
            // RoutePaths
            {"/mainactivity1136912392/ui/activity/MainActivity", "com.ixvetix.jieyao.ui.activity.MainActivity"},
            // CommonPaths
            {"/activitylightapp_731264646/ui/lightapp", "com.bellalia.yiyaorencommon.web.ui.YyrWebActivity"},
            {"/activity_login1200446009/ui/login", "com.bellalia.yiyaoren.login.ui.LoginActivity"},
            // built by path
            {"/main/meeting_fragment", "com.ixvetix.jieyao.ui.fragment.MainMeetingFragment"},
    };

    /**
     * Private and never called, so no instance exists; the package reads only the static ROUTES.
     */
    private RouteTable() {
    }
}
