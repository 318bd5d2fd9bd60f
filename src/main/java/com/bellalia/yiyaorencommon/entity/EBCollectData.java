package com.bellalia.yiyaorencommon.entity;

/**
 * The event that the comment and post screens post and receive (the same as
 * com.bellalia.itemprovider.bean.EBCollectData, which none of them imports).
 */
public class EBCollectData {
    public int type;
    public String dataId;

    @Override
    public String toString() {
        return "EBCollectData{" +
                "type=" + type +
                ", dataId='" + dataId + '\'' +
                ", data=" + data +
                '}';
    }

    public boolean data;

    public EBCollectData(int type, String dataId, boolean data) {
        this.type = type;
        this.dataId = dataId;
        this.data = data;
    }
}
