package com.bellalia.yiyaorencommon.entity;

/**
 * The body of wjy-facade/favorite/add: the collected object's id and its type (1 = content).
 */
public class CommonCollect {
    private String objId;
    private int type;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
