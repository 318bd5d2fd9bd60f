/*
 * Model for one collected item, with a nested ObjBean carrying the item's display text and images;
 * equality depends on id alone.
 */
package com.ixvetix.jieyao.model;

import java.util.Objects;

public class CollectionItemModel {

    /**
     * userId : string
     * objId : string
     * parantObjId : string
     * type : 0
     * obj : {"course_lecturer":"string","summary":"string","logo":"string","title":"string","lecturer_name":"string"}
     * id : string
     * createTime : 0
     */

    public String userId;
    public String objId;
    public String parantObjId;
    public int type;
    public ObjBean obj;
    public String id;
    public long createTime;

    /**
     * Selection state with no counterpart in the sampled payload. equals and hashCode ignore it,
     * so toggling it does not change membership in a set.
     */
    public boolean isSelect;

    public static class ObjBean {
        /**
         * course_lecturer : string
         * summary : string
         * logo : string
         * title : string
         * lecturer_name : string
         */

        public String course_lecturer;
        public String summary;
        public String logo;
        public String title;
        public String lecturer_name;
        public String type;
        public String typeV2;
    }

    /**
     * Two items are equal when their id strings are equal, including when both are null; instances
     * of different classes are unequal because getClass is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CollectionItemModel that = (CollectionItemModel) obj;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
