/*
 * Wraps a single trade status string behind a getter and setter with no checks, so a null value
 * passes through unchanged.
 */
package com.ixvetix.jieyao_study.api.bean.recharge;

public class TradStatusBean {
	private String trade_status;

	public String getTrade_status() {
		return trade_status;
	}

	public void setTrade_status(String trade_status) {
		this.trade_status = trade_status;
	}

}
