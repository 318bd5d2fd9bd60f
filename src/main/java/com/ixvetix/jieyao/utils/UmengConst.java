/*
 * String keys for app features, each paired with the feature named in its doc comment; the shown
 * code only declares them.
 */
package com.ixvetix.jieyao.utils;

public class UmengConst {

    /**
     * 即时通讯
     */
    public static final String IM = "2300_im";

    /**
     * 视频会议
     */
    public static final String MEETING = "2100_meeting";

    /**
     * 通讯录
     */
    public static final String ADDRESS_BOOK = "0200_address_book";


    /**
     * 医学服务
     */
    public static final String NEWS = "4100_news";

}
