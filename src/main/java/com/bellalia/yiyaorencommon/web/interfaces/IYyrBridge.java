/*
 * Declares the native actions that a web page calls through the light-app bridge, each taking a
 * request and a response object. Some actions are overloaded for both the plain and the F
 * request/response pairs, so an implementation supplies both forms. Others come in only one form.
 */
package com.bellalia.yiyaorencommon.web.interfaces;

import com.bellalia.common.lightbridge.LightAppNativeRequest;
import com.bellalia.common.lightbridge.LightAppNativeRequestF;
import com.bellalia.common.lightbridge.LightAppNativeResponse;
import com.bellalia.common.lightbridge.LightAppNativeResponseF;

public interface IYyrBridge {

    /**
     * The overload runs according to the static types of the arguments, so callers holding F
     * objects reach the second form.
     */
    void WXFQ(LightAppNativeRequest request, LightAppNativeResponse response);
    void WXFQ(LightAppNativeRequestF request, LightAppNativeResponseF response);

    void WXBUY(LightAppNativeRequest request, LightAppNativeResponse response);
    void WXBUY(LightAppNativeRequestF request, LightAppNativeResponseF response);

    /**
     * This action and the next three exist only in the F form.
     */
    void setReturnButton(LightAppNativeRequestF request, LightAppNativeResponseF response);

    /**
     * 唤起分享弹框
     */
    void popShareView(LightAppNativeRequestF request, LightAppNativeResponseF response);

    /**
     * 隐藏返回按钮
     */
    void hideReturnButton(LightAppNativeRequestF request, LightAppNativeResponseF response);

    /**
     * 获取用户信息
     */
    void getUserInfo(LightAppNativeRequestF request, LightAppNativeResponseF response);

    /**
     * sendMessage, enterAnswerSheet and getIdentity take only the plain pair.
     */
    void sendMessage(LightAppNativeRequest request, LightAppNativeResponse response);


    /**
     * 问卷入口
     */
    void enterAnswerSheet(LightAppNativeRequest request, LightAppNativeResponse response);

    void getIdentity(LightAppNativeRequest request, LightAppNativeResponse response);


    /**
     * Declared in both forms like WXFQ and WXBUY, while popLoginView takes only the F pair.
     */
    void getUserTokenPrivate(LightAppNativeRequest request, LightAppNativeResponse response);
    void getUserTokenPrivate(LightAppNativeRequestF request, LightAppNativeResponseF response);
    void popLoginView(LightAppNativeRequestF request, LightAppNativeResponseF response);
}
