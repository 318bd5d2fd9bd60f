/*
 * Describes one order as flat public fields with no logic. amount, actual_amount, coupon_amount
 * and credit are separate ints, and nothing here computes one from another, so any relation
 * between them must be kept by whoever fills the object.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

public class OrderBean {
	public String coupon;
	public String user_id;
	public long update_time;
	public int amount;
	public int credit;
	public String product_name;
	public String product_id;
	public String object;
	public long created;
	public String _id;
	public String order_no;
	public String product_type;
	public int product_count;
	public String product_image;
	public boolean refunded;
	public String status;
	public int actual_amount;
	public boolean paid;
	public int coupon_amount;
	public int __v;

}
