// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.Permission): permission names and groups.
package com.yanzhenjie.permission;

/**
 * Only five permissions and three groups are defined here; the real AndPermission class lists many
 * more.
 */
public final class Permission {

    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";

    public static final class Group {
        public static final String[] STORAGE = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        public static final String[] CAMERA = new String[]{Permission.CAMERA};
        public static final String[] MICROPHONE = new String[]{RECORD_AUDIO};
    }
}
