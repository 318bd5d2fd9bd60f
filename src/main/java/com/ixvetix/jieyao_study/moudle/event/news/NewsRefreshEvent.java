/*
 * Holds the id of the channel to refresh and a flag for refreshing when there is no data, each
 * with a getter and a setter. Both fields are private and can still be changed after construction.
 */
package com.ixvetix.jieyao_study.moudle.event.news;

/**
 * @desc 点播机页各tab页面的刷新 包括子分类
 */
public class NewsRefreshEvent {

    private String channel_id;
    private boolean isRefreshWhenNoData;

    /**
     * With this constructor the flag keeps its default false.
     */
    public NewsRefreshEvent(String channel_id) {
        this.channel_id = channel_id;
    }

    public NewsRefreshEvent(String channel_id, boolean isRefreshWhenNoData) {
        this.channel_id = channel_id;
        this.isRefreshWhenNoData = isRefreshWhenNoData;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public boolean isRefreshWhenNoData() {
        return isRefreshWhenNoData;
    }

    public void setRefreshWhenNoData(boolean refreshWhenNoData) {
        isRefreshWhenNoData = refreshWhenNoData;
    }
}
