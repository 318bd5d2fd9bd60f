package com.ixvetix.jieyao.model;

import com.bellalia.net.bean.ResponseBean;

/**
 * Response carrying IDs and secrets for wx, wxBin, wxH5 and wxPub. Every field is a plain String
 * and may be null.
 */
public class AppidModel extends ResponseBean  {

    /**
     * wxAppId : string
     * wxAppSecret : string
     * wxBinAppId : string
     * wxBinAppSecret : string
     * wxH5AppId : string
     * wxH5AppSecret : string
     * wxPubAppId : string
     * wxPubAppSecret : string
     */

    public String wxAppId;
    public String wxAppSecret;
    public String wxBinAppId;
    public String wxBinAppSecret;
    public String wxH5AppId;
    public String wxH5AppSecret;
    public String wxPubAppId;
    public String wxPubAppSecret;

}
