/*
 * Holds the relative request path for fetching a page of orders.
 */
package com.bellalia.yiyaoren.order;

public class OrderUrlConstans {
    public static final String GET_ORDER_LIST = "dc-order/dcorder/orderList";
}
