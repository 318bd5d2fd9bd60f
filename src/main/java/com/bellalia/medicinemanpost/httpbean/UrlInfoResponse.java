/*
 * Reply type for link info: BaseResponse's fields plus an entity holding a page's title and first
 * image.
 */
package com.bellalia.medicinemanpost.httpbean;

import com.bellalia.common.http.BaseResponse;

public class UrlInfoResponse extends BaseResponse {

    public DataEntity data;

    /**
     * Static nested, so it can be built without an outer UrlInfoResponse. toString prints both
     * fields, and a field left null prints as the text null.
     */
    public static class DataEntity {

        public String firstImage;
        public String title;

        @Override
        public String toString() {
            return "DataEntity{" +
                    "firstImage='" + firstImage + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
