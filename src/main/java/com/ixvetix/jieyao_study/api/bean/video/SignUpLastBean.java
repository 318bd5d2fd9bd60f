/*
 * Wraps one Gson JsonObject of sign data, kept unparsed and null until the setter assigns it.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import com.google.gson.JsonObject;

public class SignUpLastBean {

    private JsonObject signData;

    public JsonObject getSignData() {
        return signData;
    }

    public void setSignData(JsonObject signData) {
        this.signData = signData;
    }

}
