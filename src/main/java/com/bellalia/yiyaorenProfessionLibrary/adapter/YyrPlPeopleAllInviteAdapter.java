package com.bellalia.yiyaorenProfessionLibrary.adapter;

/**
 * The states of an invitation or application row (value as the server sends it, des as shown).
 */
public class YyrPlPeopleAllInviteAdapter {

    public enum Type {
        AGREE("0", "同意"), HAVEADD("1", "已添加"), REJECT("2", "已拒绝");

        public final String value;
        public final String des;

        Type(String value, String des) {
            this.value = value;
            this.des = des;
        }
    }
}
