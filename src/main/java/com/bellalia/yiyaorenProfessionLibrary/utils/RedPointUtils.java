/*
 * Decides whether a red dot is shown for friend additions. It asks the IM service for the unread
 * count of business type "3_3" in group "GROUP_0001", passing null as the middle argument, and
 * returns true when that count is above zero.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;

/**
 * 红点工具类
 */
public class RedPointUtils {
    public final static String add_FriendType0_0 = "0_0";
    public final static String add_FriendType = "3_3";

    /**
     * Builds a new array on each call, so callers may change it without affecting later calls.
     */
    public static String[] getAddFriendIds() {
        String[] relashonShips = new String[]{"GROUP_0001"};
        return relashonShips;
    }
    public static String[] getAddBizTypes() {
        String[] relashonShips = new String[]{RedPointUtils.add_FriendType};
        return relashonShips;
    }

    public static boolean showPoint() {
        String[] bizTypes =getAddBizTypes();
        String[] goupids = getAddFriendIds();
        // Any positive unread count gives true, and zero or a negative count gives false.
        if(YiyaorenIMapiPaths.IImServices.navigation().getUnReadCount(bizTypes,null, goupids) > 0){
            return true;
        }else {
            return false;
        }
    }
}
