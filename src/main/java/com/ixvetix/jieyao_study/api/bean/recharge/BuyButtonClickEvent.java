/*
 * Carries an Activity together with a buy id and a buy type. Unlike most beans here, every field
 * has a setter, so code can fill it field by field after the no-argument constructor and read it
 * back through the getters.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

import android.app.Activity;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class BuyButtonClickEvent implements Serializable {
    public Activity activity;
    public String buy_id;
    public String buy_type;

    public Activity getActivity() {
        return activity;
    }

    public String getBuy_id() {
        return buy_id;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBuy_id(String buy_id) {
        this.buy_id = buy_id;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }
}
