/*
 * Carries a user's account summary: several integer counts and amounts plus a nested UserBean,
 * exposed through plain getters and setters with no validation.
 */
package com.ixvetix.jieyao_study.api.bean.main.my;

import com.ixvetix.jieyao_study.api.bean.users.UserBean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding or removing fields stops older serialized copies from being read back.
 */
public class MyBean implements  Serializable{
    private int applied_count;
    private int purchased;
    /**
     * An int, so fractional amounts cannot be held, and an unset value reads as 0.
     */
    private int balance;
    private int coupon_count;
    /**
     * Serializing this object succeeds only if the referenced UserBean is itself serializable; a
     * null user is written as null.
     */
    private UserBean user;
    private int vote_num;
    private int position_fav;
    public int getPosition_fav() {
        return position_fav;
    }
    public void setPosition_fav(int position_fav) {
        this.position_fav = position_fav;
    }
    public int getApplied_count() {
        return applied_count;
    }
    public void setApplied_count(int applied_count) {
        this.applied_count = applied_count;
    }
    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }
    public void setBalance(int balance) {
        this.balance = balance;
    }
    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }
    public void setUser(UserBean user) {
        this.user = user;
    }
    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }
    public int getPurchased() {
        return purchased;
    }
    public int getBalance() {
        return balance;
    }
    public int getCoupon_count() {
        return coupon_count;
    }
    public UserBean getUser() {
        return user;
    }
    public int getVote_num() {
        return vote_num;
    }
}
