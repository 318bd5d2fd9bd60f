/*
 * Declares the custom Android permission name strings for this app's package, so code can refer to
 * them as constants when requesting or checking mi-push and push-provider access.
 */
package com.ixvetix.jieyao;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ixvetix.jieyao.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.ixvetix.jieyao.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.ixvetix.jieyao.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.ixvetix.jieyao.permission.PUSH_WRITE_PROVIDER";
    }
}
