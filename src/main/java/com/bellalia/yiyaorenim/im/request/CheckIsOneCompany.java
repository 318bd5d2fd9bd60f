package com.bellalia.yiyaorenim.im.request;

import java.util.ArrayList;

/** Body of /base-org/im/group/checkCreate: the ids of the people a new group chat would hold. */
public class CheckIsOneCompany {
    public ArrayList<String> groupMember;
}
