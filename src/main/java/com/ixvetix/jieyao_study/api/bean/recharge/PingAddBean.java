/*
 * Holds one order number; being Serializable, it can be written with standard Java object
 * serialization, and it declares no serialVersionUID.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

import java.io.Serializable;

public class PingAddBean implements Serializable {
	public String order_no;

}
