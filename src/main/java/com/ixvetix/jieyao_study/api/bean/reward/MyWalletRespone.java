/*
 * Wallet response; the nested data object holds the owner id, balance and record id.
 */
package com.ixvetix.jieyao_study.api.bean.reward;

public class MyWalletRespone {

    public DataBean data;

    public static class DataBean {

        public int ownerId;
        public double balance;
        public String id;
    }
}
