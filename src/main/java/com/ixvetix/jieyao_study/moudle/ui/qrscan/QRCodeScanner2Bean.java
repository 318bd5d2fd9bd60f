/*
 * Holds the result code, message and error detail of a scan operation.
 */
package com.ixvetix.jieyao_study.moudle.ui.qrscan;

public class QRCodeScanner2Bean {
    /**
     * 操作结果代码
     */
    public int resultCode;

    /**
     * 提示信息
     */
    public String resultMsg;

    /**
     * 错误信息
     */
    public String detailMsg;
}
