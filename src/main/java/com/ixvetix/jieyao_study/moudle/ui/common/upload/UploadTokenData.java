/*
 * Plain holder for temporary storage credentials: key id, key secret, security token and an expiry
 * time. UploadTokenPresenter casts server response data to this type, and its id, secret and token
 * match the three arguments UploadUtil.init takes.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.upload;

public class UploadTokenData {

    /**
     * Expiration : 2017-04-26T04:30:17Z
     * AccessKeySecret : <ACCESS_KEY_SECRET>
     * SecurityToken : <SECURITY_TOKEN>
     * AccessKeyId : <ACCESS_KEY_ID>
     */

    private String SecurityToken;
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as the raw string from the response, as in the sample above; nothing here parses or
     * checks it.
     */
    private String Expiration;

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }
}
