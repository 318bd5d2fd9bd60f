package com.bellalia.mumcircle.request;

import java.io.Serializable;
import java.util.List;

/** The body of wjy-facade/circle/join/invite: who is invited into which circle. */
public class InviteFriendEntity implements Serializable {
    public String circleId;
    public List<String> userIds;
}
