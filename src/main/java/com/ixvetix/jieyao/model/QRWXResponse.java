/*
 * Response whose Data holds the values read from a scanned code, including key, val, codeType,
 * doctorId and wxType.
 */
package com.ixvetix.jieyao.model;

import com.bellalia.common.http.BaseResponse;

public class QRWXResponse extends BaseResponse {

    /**
     * data : {"unionId":"","val":"b4d73c78-a162-4187-8705-f0fb6b2313a6","codeType":"1001","key":"64516815","doctorId":"5afb8ef2f1eafa7e1b917d93","wxType":"2"}
     */

    public Data data;

    public class Data{
        /**
         * unionId :
         * val : b4d73c78-a162-4187-8705-f0fb6b2313a6
         * codeType : 1001
         * key : 64516815
         * doctorId : 5afb8ef2f1eafa7e1b917d93
         * wxType : 2
         */

        public String unionId;
        public String val;
        /**
         * codeType and wxType are strings even though the sample values are digits, so compare
         * them as text.
         */
        public String codeType;
        public String key;
        public String doctorId;
        public String wxType;
    }

}
