/*
 * Single-field model carrying the SMS sending token as a string.
 */
package com.ixvetix.jieyao_study.api.bean.sms;

public class SmsModel {
    public String sms_token; //短信发送TOKEN

}
