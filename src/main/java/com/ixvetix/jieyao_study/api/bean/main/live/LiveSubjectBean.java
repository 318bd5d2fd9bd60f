/*
 * Holds a summary of one live subject: id, images, title, two prices, an ordering value, two
 * counts and a list of HomePageLivetvRecommendBean entries. All methods are direct field accessors
 * with no checks, conversions or price formatting. Unset values keep Java defaults.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.util.List;

public class LiveSubjectBean {

    private String _id;
    private String cover_img;
    private String mini_share_img;
    private String title;
    private int livetv_count;
    private List<HomePageLivetvRecommendBean> hp_livetv_list;
    /**
     * Prices are raw ints returned as stored. Unlike LiveSubjectDetailBean in this package, this
     * class has no formatted price getter.
     */
    private int price;
    private int original_price;
    private int order;
    /**
     * This count is stored apart from livetv_count; nothing keeps it at or below that total.
     */
    private int livetv_playing_count;

    public String getMini_share_img() {
        return mini_share_img;
    }

    public void setMini_share_img(String mini_share_img) {
        this.mini_share_img = mini_share_img;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Its setter sits further down,
     * after the order accessors.
     */
    public List<HomePageLivetvRecommendBean> getHp_livetv_list() {
        return hp_livetv_list;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setHp_livetv_list(List<HomePageLivetvRecommendBean> hp_livetv_list) {
        this.hp_livetv_list = hp_livetv_list;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public int getLivetv_playing_count() {
        return livetv_playing_count;
    }

    public void setLivetv_playing_count(int livetv_playing_count) {
        this.livetv_playing_count = livetv_playing_count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLivetv_count() {
        return livetv_count;
    }

    public void setLivetv_count(int livetv_count) {
        this.livetv_count = livetv_count;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String s) {
        _id = s;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

}
