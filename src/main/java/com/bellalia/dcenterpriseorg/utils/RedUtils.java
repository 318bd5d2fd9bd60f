package com.bellalia.dcenterpriseorg.utils;

/** The red dot of friend requests: 1 while a new friend request waits, 0 once it was seen. */
public class RedUtils {
    public static int argeeFriend;

    public static void setArgeeFriend(int state) {
        argeeFriend = state;
    }
}
