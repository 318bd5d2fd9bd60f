/*
 * Holds a single freight amount as an int, which reads as 0 when never set.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

public class DeliveryBean {

    public int freight;
}
