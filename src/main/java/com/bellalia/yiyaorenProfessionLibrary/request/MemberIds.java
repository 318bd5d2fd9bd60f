package com.bellalia.yiyaorenProfessionLibrary.request;

import java.io.Serializable;
import java.util.List;

/** The body of the team member requests (delete members, add managers). */
public class MemberIds implements Serializable {

    public static class Params implements Serializable {
        public List<String> memberIds;
        public String teamId;
    }
}
