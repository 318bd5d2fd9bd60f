/*
 * Response carrying the ring sound name and whether new-message reminders are on.
 */
package com.ixvetix.jieyao.model;

import com.bellalia.common.http.BaseResponse;

public class NotifySoundGetResponse extends BaseResponse {

    public Data data;

    public class Data{
        public String ringSound;
        public boolean newMsgRemind;
    }

}
