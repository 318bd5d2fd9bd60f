/*
 * Reports two independent flags, bought and is_free, both false by default.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

public class PurchasedStateBean {

    public boolean bought;
    public boolean is_free;
}
