/*
 * A paged reply: BaseResponse supplies the result code and message, and data holds the people of
 * page pageIndex out of pageCount, so the page counters sit inside data.
 */
package com.bellalia.yiyaorenProfessionLibrary.response;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;

import java.io.Serializable;
import java.util.List;

/** A reply holding one page of people in data.pageData. */
public class YyrPlPersonPageList extends BaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public int pageIndex;
        public int pageCount;
        public List<YyrPlBasePersonData> pageData;
    }
}
