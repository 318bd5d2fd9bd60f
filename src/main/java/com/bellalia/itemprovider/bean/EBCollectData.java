/*
 * Small holder that pairs a type code and a data id with a boolean flag named data. All three
 * fields are public and are set together by the only constructor.
 */
package com.bellalia.itemprovider.bean;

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
