/*
 * Receives WeChat SDK callbacks on launch and on later intents, and acts on the auth and share
 * responses. A successful auth response carries a one-time code. If the shared preference
 * "wechat_operation" equals "bind", bindWeChat posts the code to a bind endpoint. Otherwise the
 * WeChat status lookup either logs the user in or opens BindPhoneActivity with the code. A share
 * response closes the screen. The preference is the only state shared with other screens, and it
 * is reset to empty once a bind request has been started.
 */
package com.ixvetix.jieyao.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.AppManager;
import com.bellalia.common.media.utils.SystemUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.model.event.BindWechatEvent;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.response.GetWeChatStatusResponse;
import com.bellalia.yiyaoren.login.ui.BindPhoneActivity;
import com.bellalia.yiyaoren.login.utils.LoginDialog;
import com.bellalia.yiyaoren.login.wxapi.WeChatUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.utils.CommonInfoUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.ixvetix.jieyao.model.BindWechatModel;
import com.ixvetix.study.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
	/**
	 * Assigned in onCreate, which runs before onNewIntent, so onNewIntent can use it without a
	 * null check.
	 */
	private IWXAPI wxapi;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes a later getIntent return the newest WeChat callback
		// rather than the one that first launched the activity.
		setIntent(intent);
		wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxapi = WeChatUtils.getIWXAPI(this);
		wxapi.handleIntent(getIntent(), this);
	}

	//发送到微信请求的响应结果
	@Override
	public void onResp(BaseResp resp) {
		// A non-zero errCode means the request failed or was cancelled; only share responses close
		// the screen here, so a failed auth response leaves the activity open.
		if (resp.errCode != 0) {
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				Log.i(WXEntryActivity.class.getSimpleName(), ">>>errCode = " + resp.errCode);
				finish();
			}
		} else {
			switch (resp.getType()) {
				case ConstantsAPI.COMMAND_SENDAUTH:
					String code = ((SendAuth.Resp) resp).code;
					// Any value other than "bind", including an empty or missing preference, falls
					// through to the status lookup and login path.
					if ("bind".equals(SharedPreferenceUtils.getString(getApplication(), "wechat_operation"))) {
						bindWeChat(code);
					} else {
						WeChatUtils.getWeChatStatus(code, CommonInfoUtils.getWXAppid(), new NormalResponseCallback<GetWeChatStatusResponse.DataBean>() {
							@Override
							public void onSuccessful(String msg, GetWeChatStatusResponse.DataBean data) {
								// A status of 2 saves the user and posts a login event; any other
								// value sends the same auth code on to BindPhoneActivity.
								if (data.weChatStatus == 2) {
									data.saveUser();
									LoginInEvent event = new LoginInEvent();
									event.isLogin = true;
									// userLoginVO can be null, and then the login event is posted
									// with no userInfo.
									if (data.userLoginVO != null) {
										event.userInfo = data.userLoginVO.user;
									}
									EventBus.getDefault().post(event);
									// The static LoginDialog.mToMain flag chooses between clearing
									// every activity except MainActivity and routing to it, or
									// just closing this screen.
									if (LoginDialog.mToMain) {
										AppManager.getAppManager().finishAllActivityExcept(com.ixvetix.jieyao.ui.activity.MainActivity.class);
										RoutePaths.MainActivity.create().start(WXEntryActivity.this);
									} else {
										WXEntryActivity.this.finish();
									}
								} else {
									Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
									intent.putExtra("code", code);
									WXEntryActivity.this.startActivity(intent);
									WXEntryActivity.this.finish();
								}
							}

							@Override
							public void onFailure(int errCode, String failString, String toastMsg, ResponseBean<GetWeChatStatusResponse.DataBean> bean) {
								// Failure only shows a toast and does not finish this activity.
								ToastUtil.showToast(WXEntryActivity.this, failString);
							}
						});
					}
					break;
				case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
					finish();
					break;
			}

		}
	}

	/**
	 * Builds a JSON body from the auth code, app id, stored telephone and device id, and POSTs it
	 * to the relative bind URL. Success posts a BindWechatEvent, and onFinish closes the screen
	 * whatever the outcome.
	 */
	private void bindWeChat(String code) {
		Application app = DApplicationLike.app;
		JSONObject body = new JSONObject();
		RequestParams.Builder param = new RequestParams.Builder();
		body.clear();
		body.put("code", code);
		body.put("appid", CommonInfoUtils.getWXAppid());
		body.put("accountNum", UserInfo.getTelephone());
		body.put("accountType", "tel");
		// userType is sent as the string "16", not as a number.
		body.put("userType", String.valueOf(16));
		body.put("serial", SystemUtils.getDeviceId(app));
		body.put("sourceType", "");
		body.put("inviterId", "");

		param.setRequestBody("application/json", body.toJSONString());
		RequestBean.Builder builderTest = new RequestBean.Builder().setParams(param).setMethod(RequestBean.Method.POST).setUrl("health/user/nologin/open/bind");
		DcNet.with(app).doAsynRequest(builderTest, new NormalResponseCallback<BindWechatModel>() {
			@Override
			public void onFailure(int errCode, String failString, String toastMsg, ResponseBean<BindWechatModel> bean) {
				ToastUtil.showToast(WXEntryActivity.this, failString);
			}

			@Override
			public void onSuccessful(String msg, BindWechatModel data) {
				BindWechatEvent event = new BindWechatEvent();
				EventBus.getDefault().post(event);
			}

			@Override
			public void onFinish() {
				// After either outcome the empty handler screen closes.
				WXEntryActivity.this.finish();
			}
		});
		// Runs as soon as doAsynRequest returns, without waiting for the callbacks, so the next
		// auth response takes the login path even while this bind is still pending.
		SharedPreferenceUtils.putString(getApplication(), "wechat_operation", "");
	}
}
