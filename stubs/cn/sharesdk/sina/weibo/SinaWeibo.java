// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo): the SinaWeibo platform (no client here).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
