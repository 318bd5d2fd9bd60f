package com.bellalia.yiyaorencommon.Event;

/**
 * 病例通用通知
 * 三方病例已查看,三方病例提交处理意见后 共用
 */
public class ThemActivityEvent {
    /**
     * type is a String, so the codes 0 and 1 arrive as text.
     */
    public String type;//0处理建议通知(三方病例专用)  1上传病历通知(三方会诊专用)
    public String id; //0处理建议通知：   patientId；  1上传病历通知   docId
}
