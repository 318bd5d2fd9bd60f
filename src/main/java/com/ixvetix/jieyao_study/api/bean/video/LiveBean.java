/*
 * Holds purchased, is_free and booked flags together with a LivetvBean reference; the flags
 * default to false and the LivetvBean stays null until set.
 */
package com.ixvetix.jieyao_study.api.bean.video;

/**
 * 简要说明： 直播实体类
 */
public class LiveBean {

    private boolean purchased;
    private boolean is_free;
    private boolean booked;
    /**
     * Kept by reference, so the getter returns the same object the setter received.
     */
    private LivetvBean livetv;

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public LivetvBean getLivetv() {
        return livetv;
    }

    public void setLivetv(LivetvBean livetv) {
        this.livetv = livetv;
    }
}
