/*
 * One page of collected items: paging counters as ints, plus pageData, a list of
 * CollectionItemModel.
 */
package com.ixvetix.jieyao.model;

import com.bellalia.net.bean.ResponseBean;

import java.util.List;

public class CollectionModel extends ResponseBean {


    /**
     * pageSize : 0
     * pageIndex : 0
     * pageCount : 0
     * total : 0
     * start : 0
     * pageData : [{"userId":"string","objId":"string","parantObjId":"string","type":0,"obj":{"course_lecturer":"string","summary":"string","logo":"string","title":"string","lecturer_name":"string"},"id":"string","createTime":0}]
     */

    public int pageSize;
    public int pageIndex;
    public int pageCount;
    public int total;
    public int start;
    /**
     * Items on different pages compare equal when their ids match, since CollectionItemModel
     * equality uses id only.
     */
    public List<CollectionItemModel> pageData;
}
