/*
 * Holds a wallet payload: an id, the owner's id and an integer balance.
 */
package com.bellalia.yiyaoren.myinfo.response;

public class MyWalletRespone {

    public DataBean data;

    public static class DataBean {
        public String id;
        public int ownerId;
        public int balance;
    }
}
