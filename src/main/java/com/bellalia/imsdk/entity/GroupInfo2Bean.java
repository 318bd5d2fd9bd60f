package com.bellalia.imsdk.entity;

import com.bellalia.imsdk.db.po.ChatGroupPo;

import java.io.Serializable;

/** A group as the IM server answers it. */
public class GroupInfo2Bean implements Serializable {
    public int resultCode;
    public String resultMsg;
    public Data data;

    public static class Data extends ChatGroupPo {
        /** The server's names of groupId and name. */
        public String gid;
        public String gname;

        /** A member of a group. */
        public static class UserInfo implements Serializable {
            public String id;
            public String name;
            public String userName;
            public String pic;
            /** 1 owner, 2 manager, 3 member. */
            public int role;
            public int userType;
            public String gid;
            public int managerStatusType;
            public String sortLetters;
            public boolean selected;
            public String joinTime;
            /** 0 may be picked, 1 already in, 2 cannot be picked. */
            public int canStatus;
            /** How many a row stands for (a section head's count). */
            public int count;
            /** The index letter ('\0' none). */
            public char letter;
            /** In a video meeting: the user's own id behind a screen-share id; true for a stand-in row of an unknown user. */
            public String realUserId;
            public boolean localFake;

            public UserInfo() {
            }

            public UserInfo(String id) {
                this.id = id;
            }

            public UserInfo(String id, String name, String pic) {
                this.id = id;
                this.name = name;
                this.pic = pic;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
