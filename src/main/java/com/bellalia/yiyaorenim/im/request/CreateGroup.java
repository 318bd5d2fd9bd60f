package com.bellalia.yiyaorenim.im.request;

import java.util.ArrayList;

/** Body of /base-org/im/group/create: the members, the organisation it is made under and its types. */
public class CreateGroup {
    public ArrayList<String> groupMember;
    public String orgId;
    public int type;
    public String gtype;
}
