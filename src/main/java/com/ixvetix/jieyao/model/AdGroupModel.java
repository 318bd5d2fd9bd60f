/*
 * Response holding two AdModel lists: startup-screen ads and popup ads on the main page.
 */
package com.ixvetix.jieyao.model;

import com.bellalia.net.bean.ResponseBean;

import java.util.List;

public class AdGroupModel extends ResponseBean{
    /**
     * 开屏
     */
    public List<AdModel> startupAdList;
    /**
     * 主页
     */
    public List<AdModel> popupAdList;
}
