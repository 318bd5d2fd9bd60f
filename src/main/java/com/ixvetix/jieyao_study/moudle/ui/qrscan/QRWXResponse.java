/*
 * Response body whose data carries the key, value and WeChat-related ids decoded from a scanned
 * code.
 */
package com.ixvetix.jieyao_study.moudle.ui.qrscan;

import com.bellalia.common.http.BaseResponse;

public class QRWXResponse extends BaseResponse {

    public Data data;

    public class Data{
        public String key;
        public String val;
        public String unionId;
        public String codeType;
        public String doctorId;
        public String wxType;
    }

}
