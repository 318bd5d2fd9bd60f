/*
 * Holds a url together with a business type, business id and user id.
 */
package com.ixvetix.jieyao.model;

public class QrCodeCheckVO {
    public String url;
    public String bizType;
    public String bizId;
    public String userId;
}
