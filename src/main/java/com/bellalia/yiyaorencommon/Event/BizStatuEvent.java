/*
 * Carries a business record's amount, status, id, type and phone number as plain public strings.
 */
package com.bellalia.yiyaorencommon.Event;

public class BizStatuEvent {
    public String amount;
    public String status;
    public String bizId;
    public String bizType;
    public String telphone;

}
