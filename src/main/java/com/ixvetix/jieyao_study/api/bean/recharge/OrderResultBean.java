/*
 * Wraps a single OrderBean under the field name order, which is null until assigned.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

/**
 * 创建订单信息数据类
 */
public class OrderResultBean {
	public OrderBean order;

}
