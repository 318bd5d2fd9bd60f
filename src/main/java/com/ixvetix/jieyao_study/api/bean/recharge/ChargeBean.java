/*
 * Pairs a charge string with a trade number as two public fields, both null until set.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

public class ChargeBean {
    public String charge;
    public String trade_no;
}
