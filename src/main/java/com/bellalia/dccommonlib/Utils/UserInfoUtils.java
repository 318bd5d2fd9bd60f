package com.bellalia.dccommonlib.Utils;

import com.bellalia.dcuser.model.data.DcUserDB;

/**
 * The signed-in user as the shared modules see it, and which app (user type) it signed in to.
 * This app signs in with userType 16 (微解药).
 */
public class UserInfoUtils {

    public enum UserType {
        WEIJIEYAO(16),
        /** 视讯通; no caller in the tree names its number */
        SHIXUNTONG(17);

        private final int type;

        UserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static int getUserTypeInt() {
        return UserType.WEIJIEYAO.getType();
    }

    public static String getUserType() {
        return "" + getUserTypeInt();
    }

    public static String getUserId() {
        return DcUserDB.getUserId();
    }

    public static String getToken() {
        return DcUserDB.getToken();
    }

    public static String getUserName() {
        return DcUserDB.getUserName();
    }
}
