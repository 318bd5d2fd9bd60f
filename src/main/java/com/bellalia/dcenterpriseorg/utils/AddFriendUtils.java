package com.bellalia.dcenterpriseorg.utils;

import com.bellalia.dcenterpriseorg.entity.AddFriend;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend requests that arrive by push. A push about the friend-request system conversation (its
 * fixed group id, or a message of the add-friend biz types) raises the friend-request red dot and
 * tells the contacts screens to redraw it, as the IM listener does for a request that arrives over
 * IM.
 */
public class AddFriendUtils {
    /** The fixed id of the friend-request system conversation. */
    private static final String GROUP_ADD_FRIEND = "GROUP_0001";
    /** The biz types of friend-request messages. */
    private static final String TYPE_ADD_FRIEND = "3_3";
    private static final String TYPE_ADD_FRIEND_0 = "0_0";

    /**
     * Called for every push that arrives; groupId and rtype may be null, and any other push is
     * ignored.
     */
    public static void pushMessage(String groupId, String rtype) {
        if (GROUP_ADD_FRIEND.equals(groupId) || TYPE_ADD_FRIEND.equals(rtype) || TYPE_ADD_FRIEND_0.equals(rtype)) {
            RedUtils.setArgeeFriend(1);
            EventBus.getDefault().post(new AddFriend());
        }
    }
}
