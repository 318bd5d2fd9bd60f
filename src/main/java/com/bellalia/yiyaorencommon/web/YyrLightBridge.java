/*
 * Answers this app's web pages when they call native code: WeChat payments, the back button, the
 * share panel, user identity and token, chat messages, loading a page and the login dialog. The
 * four pay entry points all run through pay. pay stores the order id and settle page in public
 * fields, marks a payment as under way, hands the order to PayManager, and answers the page when
 * PayManager reports. The back-button calls post a ReturnButton event on the default EventBus.
 * Sharing and login go through the static YyrWebActivity.AppCallBack and fail with NOT_SUPPORTED
 * when it is unset.
 */
package com.bellalia.yiyaorencommon.web;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.lightbridge.LightAppNativeRequest;
import com.bellalia.common.lightbridge.LightAppNativeRequestF;
import com.bellalia.common.lightbridge.LightAppNativeResponse;
import com.bellalia.common.lightbridge.LightAppNativeResponseF;
import com.bellalia.common.lightbridge.callback.DcBridge;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.net.MessageSenderV2;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.entity.CommonShareBean;
import com.bellalia.yiyaorencommon.entity.ReturnButton;
import com.bellalia.yiyaorencommon.pay.PayManager;
import com.bellalia.yiyaorencommon.pay.PayOrderResponse;
import com.bellalia.yiyaorencommon.web.interfaces.IYyrBridge;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * The bridge of the 药人 web pages: WeChat pay (the screens re-check the order when they come
 * back), the back button, sharing, the user, the login dialog.
 */
public class YyrLightBridge extends DcBridge implements IYyrBridge {

    /**
     * Set to true when a pay starts and reset only on failure; a successful payment leaves it
     * true.
     */
    public boolean mIsWXPay;
    /**
     * True for WXBUY and false for WXFQ; cleared together with mIsWXPay on failure.
     */
    public boolean mIsWXBuy;
    /**
     * This field and mOrderId are overwritten by each pay call and are null when the page's params
     * lack the key.
     */
    public String mAccountSettleHtml;
    public String mOrderId;

    /** Sends a copy of a chat message to another group as the current user. */
    public static void sendMessage(String groupId, ChatMessagePo po) {
        // Only type, subType, content and param are carried over; the group, sender and client id
        // are set fresh, and po itself is left unchanged.
        ChatMessagePo copy = new ChatMessagePo();
        copy.type = po.type;
        copy.subType = po.subType;
        copy.content = po.content;
        copy.param = po.param;
        copy.groupId = groupId;
        copy.fromUserId = ImSdk.getInstance().userId;
        // A random UUID per call gives each sent copy its own client message id.
        copy.clientMsgId = UUID.randomUUID().toString();
        MessageSenderV2.getInstance(ImSdk.getInstance().context).sendMessage(copy);
    }

    private void pay(LightAppNativeRequest request, LightAppNativeResponse response, boolean buy) {
        JSONObject params = request.getParamsJson();
        mIsWXPay = true;
        mIsWXBuy = buy;
        mOrderId = params.getString("orderId");
        mAccountSettleHtml = params.getString("accountSettleHtml");
        // The order may come nested under "payOrder" or as the top-level params; the fallback maps
        // the same field names straight from params.
        PayOrderResponse.DataBean order = params.getObject("payOrder", PayOrderResponse.DataBean.class);
        if (order == null) {
            order = params.toJavaObject(PayOrderResponse.DataBean.class);
        }
        // The listener may run after pay has returned, once WeChat's answer reaches
        // PayManager.onResp, so the response is captured here.
        final LightAppNativeResponse answer = response;
        // PayManager keeps a single static listener, so a second pay started before this one is
        // answered takes over the answer.
        PayManager.getInstance(mContext).payByWeChat(order, new PayManager.PayListener() {
            @Override
            public void onSuccess() {
                // The page gets no data on success, only that WeChat answered with code 0.
                answer.success(null);
            }

            @Override
            public void onFailure(Exception e) {
                // Both flags are cleared so the order is not treated as paid; e.g. a missing
                // prepayId ends here at once, inside payByWeChat.
                mIsWXPay = false;
                mIsWXBuy = false;
                answer.fail(e.getMessage());
            }
        });
    }

    /**
     * WXFQ and WXBUY differ only in the buy flag. The F overloads can pass their request and
     * response to pay, so those types are subtypes of the plain ones, and all four share one path.
     */
    @Override
    public void WXFQ(LightAppNativeRequest request, LightAppNativeResponse response) {
        pay(request, response, false);
    }

    /**
     * Same as the plain WXFQ: stores the order fields and clears the buy flag.
     */
    @Override
    public void WXFQ(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        pay(request, response, false);
    }

    /**
     * Same as WXFQ except that mIsWXBuy is set, marking the payment as a purchase.
     */
    @Override
    public void WXBUY(LightAppNativeRequest request, LightAppNativeResponse response) {
        pay(request, response, true);
    }

    @Override
    public void WXBUY(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        pay(request, response, true);
    }

    /**
     * Whichever EventBus subscriber handles ReturnButton shows or hides the button; the page is
     * answered with success either way.
     */
    private void postReturnButton(boolean show) {
        ReturnButton event = new ReturnButton();
        event.isShow = show;
        EventBus.getDefault().post(event);
    }

    @Override
    public void setReturnButton(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        postReturnButton(true);
        response.success(null);
    }

    @Override
    public void hideReturnButton(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        postReturnButton(false);
        response.success(null);
    }

    @Override
    public void popShareView(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        // Without an app callback there is no share panel, and the page is told NOT_SUPPORTED.
        if (YyrWebActivity.AppCallBack == null) {
            response.fail(NOT_SUPPORTED);
            return;
        }
        // fastjson maps the param keys onto CommonShareBean fields by name.
        CommonShareBean bean = request.getParamsJson().toJavaObject(CommonShareBean.class);
        YyrWebActivity.AppCallBack.share(mContext, bean);
        response.success(null);
    }

    @Override
    public void getUserInfo(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        // Sends name, picture and phone as well as id and guest flag; getIdentity sends only the
        // latter two.
        JSONObject user = new JSONObject();
        user.put("userId", UserInfo.getUserId());
        user.put("name", UserInfo.getNiceName());
        user.put("headPic", UserInfo.getUserImage());
        user.put("telephone", UserInfo.getTelephone());
        user.put("isGuest", UserInfo.isGuest());
        response.success(user);
    }

    @Override
    public void sendMessage(LightAppNativeRequest request, LightAppNativeResponse response) {
        JSONObject params = request.getParamsJson();
        String groupId = params.getString("groupId");
        // The target group is required; without it nothing is sent.
        if (TextUtils.isEmpty(groupId)) {
            response.fail("groupId is empty");
            return;
        }
        ChatMessagePo po = new ChatMessagePo();
        // A type of 0 becomes 1, and 0 is also what getIntValue gives when "type" is missing; e.g.
        // {groupId:"g1", content:"hi"} sends type 1.
        po.type = params.getIntValue("type") == 0 ? 1 : params.getIntValue("type");
        po.content = params.getString("content");
        po.param = params.getString("param");
        // The page is answered with success right after the hand-off to MessageSenderV2, without
        // waiting for a delivery result.
        sendMessage(groupId, po);
        response.success(null);
    }

    @Override
    public void enterAnswerSheet(LightAppNativeRequest request, LightAppNativeResponse response) {
        String url = request.getString("url");
        // A missing WebView gets the same "url is empty" answer as a missing url.
        if (TextUtils.isEmpty(url) || mWebView == null) {
            response.fail("url is empty");
            return;
        }
        // Loads into this bridge's own WebView, replacing the page that made the call.
        mWebView.loadUrl(url);
        response.success(null);
    }

    @Override
    public void getIdentity(LightAppNativeRequest request, LightAppNativeResponse response) {
        JSONObject identity = new JSONObject();
        identity.put("userId", UserInfo.getUserId());
        identity.put("isGuest", UserInfo.isGuest());
        response.success(identity);
    }

    @Override
    public void getUserTokenPrivate(LightAppNativeRequest request, LightAppNativeResponse response) {
        // The token goes to the page as a bare value, not wrapped in a JSON object as in the
        // user-info calls; both overloads do the same.
        response.success(UserInfo.getToken());
    }

    @Override
    public void getUserTokenPrivate(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        response.success(UserInfo.getToken());
    }

    @Override
    public void popLoginView(LightAppNativeRequestF request, LightAppNativeResponseF response) {
        // An Activity context is needed as well as an app callback; otherwise the page is told
        // NOT_SUPPORTED.
        if (YyrWebActivity.AppCallBack == null || !(mContext instanceof Activity)) {
            response.fail(NOT_SUPPORTED);
            return;
        }
        YyrWebActivity.AppCallBack.startLoginActivity(mContext, 0);
        response.success(null);
    }
}
