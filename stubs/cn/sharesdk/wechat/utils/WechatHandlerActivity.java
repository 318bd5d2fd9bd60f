// Stand-in for ShareSDK (cn.sharesdk.wechat.utils.WechatHandlerActivity): the base of the
// WeChat callback activity; a plain Activity here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
