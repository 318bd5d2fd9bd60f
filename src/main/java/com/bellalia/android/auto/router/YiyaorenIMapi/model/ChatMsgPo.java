package com.bellalia.android.auto.router.YiyaorenIMapi.model;

import java.io.Serializable;

/**
 * A chat message as the modules see it: its group and its JSON param.
 */
public class ChatMsgPo implements Serializable {
    public String groupId;
    public String param;
}
