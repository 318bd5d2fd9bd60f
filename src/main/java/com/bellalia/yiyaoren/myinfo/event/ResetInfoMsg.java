/*
 * Event message that pairs a reset type code with the new content for that field.
 */
package com.bellalia.yiyaoren.myinfo.event;

public class ResetInfoMsg {
    public int resetType;
    public String resetContent;

    public ResetInfoMsg(int resetType, String resetContent) {
        this.resetType = resetType;
        this.resetContent = resetContent;
    }
}
