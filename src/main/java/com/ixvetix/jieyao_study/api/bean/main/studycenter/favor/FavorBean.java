/*
 * A favorite record: object id, creation time, and an ObjBean with logo and title. selected is a
 * flag with a setter that callers change on its own, apart from the other fields.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter.favor;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class FavorBean implements Serializable {
    public long createTime;
    public ObjBean obj;
    public String objId;
    /**
     * False by default; setSelected is the only method that changes it.
     */
    public boolean selected;

    public long getCreateTime() {
        return createTime;
    }

    public ObjBean getObj() {
        return obj;
    }

    public String getObjId() {
        return objId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class ObjBean implements Serializable {
        public String logo;
        public String title;

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }
    }
}
