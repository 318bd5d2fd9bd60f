/*
 * Scan outcome: an int resultCode with a summary and a detail message.
 */
package com.ixvetix.jieyao.model;

public class QRCodeScanner2Bean {

    /**
     * resultCode : 1
     * resultMsg : 识别成功
     */

    public int resultCode;
    public String detailMsg;
    public String resultMsg;
}
