package com.bellalia.mumcircle.entity;

import java.io.Serializable;
import java.util.List;

/** The body of the calls on some members of a circle. */
public class MemberIds implements Serializable {

    public static class Params implements Serializable {
        public List<String> userIds;
        public String circleId;
    }
}
