/*
 * Request values for checking a scanned code: business type and id, the code's content, and the
 * scanner's user id.
 */
package com.ixvetix.jieyao_study.moudle.ui.qrscan;

public class QrCodeCheckVO {
    /**
     * 业务系统类型
     */
    public String bizType;

    /**
     * 业务主键id
     */
    public String bizId;

    /**
     * 二维码内容
     */
    public String url;

    /**
     * 扫码人UserId
     */
    public String userId;

}
