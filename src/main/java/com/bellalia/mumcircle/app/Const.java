/*
 * Holds the relative request paths for this module: a few base segments name each server-side
 * service, and every endpoint constant is built from one of them by plain string concatenation
 * when the class loads, so changing a base segment moves every path under it.
 */
package com.bellalia.mumcircle.app;

public class Const {
    /**服务器请求地址*/
    public static final String FACADE = "/wjy-facade";
    public static final String BASE_ORG = "/base-org";
    public static final String SERVER = "/health";

    public static final String SERVER_company = "/company";
    public static final String SERVER_DRGUORG = "/drugorg";

    //分享团队二维码
    public static final String TEAM_SHARE_QRCODE = SERVER_company + "/teamInvite/shareQrCode";
    /**
     * 母婴圈
     */
    public static final String DRUGDOCTOR_CREATETEAM = FACADE + "/circle/createCircle";//创建团队
    /**
     * Concatenates to "/wjy-facade/circle/member/list/"; unlike the create path above, it keeps a
     * trailing slash.
     */
    public static final String CIRCLE_LIST = FACADE + "/circle/member/list/";//获取 组信息
    public static final String CIRCLE_UPDATE = FACADE + "/circle/update/";//更新团队
    public static final String DELETE_MEMBERS = FACADE + "/circle/fire";//删除圈成员

    /**
     * im
     */
    public static final String CHCEK_IM_USERIDS = BASE_ORG + "/im/group/checkCreate";
    public static final String CREATE_GROUP = BASE_ORG + "/im/group/create";

    public static final String ADD_PEOPLE = BASE_ORG+"/im/group/invite/";
    public static final String REMOVE_PEOPLE = BASE_ORG+"/im/group/quit/";
}
