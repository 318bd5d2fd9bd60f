/*
 * Holds a single payment type string, null until assigned.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

public class PaymentBean {
    public String type;
}
