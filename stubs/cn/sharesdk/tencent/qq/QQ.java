// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): the QQ platform (no client here).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
