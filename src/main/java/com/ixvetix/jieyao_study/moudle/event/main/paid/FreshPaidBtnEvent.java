package com.ixvetix.jieyao_study.moudle.event.main.paid;

/**
* @desc 刷新已购买界面支付按钮
*/
public class FreshPaidBtnEvent {
}
