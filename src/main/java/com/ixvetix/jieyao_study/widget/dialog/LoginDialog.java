/*
 * Shows a login prompt that cannot be cancelled and offers four choices: account login,
 * registration, WeChat sign-in or closing. A caller constructs it with an Activity and calls
 * builder() to inflate and wire the views. It may set buy_id, buy_type and action, which are
 * forwarded as extras to whichever screen the user opens, and then calls show(). The WeChat path
 * hides the dialog, runs ShareSDK authorization and then logs in to the server. A known user is
 * stored and announced through EventBus and the optional LogoutFinish callback. A user with status
 * "-1" has local data wiped, and a missing user is sent to mobile binding. After clearDialog(),
 * show, dismiss and isShowing do nothing.
 */
package com.ixvetix.jieyao_study.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaorencommon.utils.WJYCacheUtils;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.users.login.LoginBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.JsonUtils;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.bind.BindMobileActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.login.by_code.LoginActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.register.RegisterActivity;
import com.ixvetix.jieyao_study.utils.BindUMTokenUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/*
 * 弹出对话框
 */
public class LoginDialog {
	/**
	 * Activity used to inflate the layout, start the next screens, show toasts and delete WebView
	 * databases.
	 */
	Activity context;
	private Display display;
	private Dialog dialog;
	private LinearLayout linearLayoutLogin;
	private TextView textViewRegister;
	private LinearLayout linearLayoutLoginWechat;
	private ImageView imageViewClose;
	private LinearLayout linearLayout;
	/**
	 * Optional; called only after a successful WeChat login, after the EventBus post.
	 */
	LogoutFinish logout_finish;

	public String getBuy_id() {
		return buy_id;
	}

	public void setBuy_id(String buy_id) {
		this.buy_id = buy_id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * The three values are passed as-is, even when null, as "buy_id", "buy_type" and "action"
	 * extras to the login, register and bind-mobile screens.
	 */
	String buy_id;
	String action;
	String buy_type;

	public String getBuy_type() {
		return buy_type;
	}

	public void setBuy_type(String buy_type) {
		this.buy_type = buy_type;
	}

	/**
	 * Only reads the default display; no views exist until builder() runs.
	 */
	public LoginDialog(Activity context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must run before show() or setCancelable(); each call inflates a fresh layout and replaces
	 * the previous Dialog.
	 */
	public LoginDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.pop_login, null);
		// 获取自定义Dialog布局中的控件
		linearLayoutLogin = view.findViewById(R.id.linearlayout_pop_login);
		textViewRegister = view.findViewById(R.id.textview_pop_register);
		linearLayoutLoginWechat = view.findViewById(R.id.linearlayout_pop_login_with_wechat);
		imageViewClose = view.findViewById(R.id.imageview_pop_close);
		linearLayout = view.findViewById(R.id.linearlayout_pop_normal_bg);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Not cancelable, so the back key does not close it; the close icon and the three actions
		// dismiss it.
		dialog.setCancelable(false);
		// 调整dialog背景大小
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Listeners are attached here because they need the views found above.
		initClick();
		return this;
	}

	public void setCallBack(LogoutFinish logout_finish) {
		this.logout_finish = logout_finish;
	}

	private void initClick() {

		// Each navigation choice sets the leading flag to false before starting its screen and
		// then dismisses the dialog.
		linearLayoutLogin.setOnClickListener(
				view -> {
					UserSubscribe.newInstance().setIsLeading(false);
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					intent.putExtra("buy_id", buy_id);
					intent.putExtra("buy_type", buy_type);
					intent.putExtra("action", action);
					context.startActivity(intent);
					dismiss();
				});
		imageViewClose.setOnClickListener(view -> {
			// Only the close icon resets these two static flags; the other choices leave them as
			// they are.
			BasePayActivity.isClickBuyWithNoLogin = false;
			BasePayActivity.isLoginSuccess = false;
			dismiss();
		});
		linearLayoutLoginWechat.setOnClickListener(view -> {
			// Hidden while WeChat authorizes; onError and onCancel show it again, so the user can
			// choose another way.
			dismiss();
			UserSubscribe.newInstance().setIsLeading(false);
			Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
			weixin.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					// The exported platform data is both the server login payload and the value
					// stored as the local WeChat user.
					final String dbData = platform.getDb().exportData();
					Message message = new Message();
					message.obj = dbData;
					// The server login is started from UIHandler's message callback, which returns
					// false.
					UIHandler.sendMessage(message, ms -> {
						final String wxInfo = (String) ms.obj;
						//微信登录
						UserSubscribe.newInstance().login_open("wechat", dbData)
								.subscribe(new BaseObserver<HttpResult>(null) {
									@Override
									protected void onSuccess(HttpResult t) {
										LoginBean loginBean = (LoginBean) t.data;
										UserBean userBean = loginBean.user;

										// The WeChat user and session are saved before the account
										// check, so they are kept even when the bind-mobile screen
										// opens.
										UserSubscribe.newInstance().setWXLocalUser(wxInfo);
										String session = loginBean.sessionKey;
										UserSubscribe.newInstance().setWXLocalSessionKey(session);
										if (userBean != null) {
											// The device token is uploaded only when a non-empty
											// "deviceToken" preference exists.
											if (!TextUtils.isEmpty(SharedPreferenceUtils.getString("deviceToken"))) {
												BindUMTokenUtils.uploadDeviceToken();
											}

											// Any status other than "-1" is a normal login; "-1"
											// shows the user error and clears local user data,
											// cookies, the cache directory and both WebView
											// databases.
											if (!"-1".equals(userBean.user_status)) {
												UserSubscribe.newInstance().
														setLocalUser(JsonUtils.toJsonFromObject(userBean));
												UserSubscribe.newInstance().setLocalSessionKey(session);
												LoginInEvent loginInEvent = new LoginInEvent(true);
												EventBus.getDefault().post(loginInEvent);
												if (logout_finish != null) {
													logout_finish.logout_finish(loginInEvent);
												}

												ToastUtil.showToast(context, "微信登录成功");
											} else {
												ToastUtil.showToast(context, context.getResources().getString(R.string.str_user_error));

												UserSubscribe.newInstance().clearLocalUserInfo();
												//清除cookie
												CookieSyncManager.createInstance(BellaLiaApplication.getUniqueInstance());
												CookieManager.getInstance().removeAllCookie();
												CookieSyncManager.getInstance().sync();
												WJYCacheUtils.deleteDir(context.getCacheDir());

												context.deleteDatabase("webview.db");
												context.deleteDatabase("webviewCache.db");
											}
										} else {
											// 账号不存在
											//跳转绑定手机号界面
											Intent intent = new Intent();
											// A null user means no account is linked to this
											// WeChat login, so the bind-mobile screen opens with
											// the same purchase extras.
											intent.setClass(context, BindMobileActivity.class);
											intent.putExtra("buy_id", buy_id);
											intent.putExtra("buy_type", buy_type);
											intent.putExtra("action", action);
											context.startActivity(intent);
										}
										dismiss();
									}

									@Override
									protected void onFailure(String msg) {
										// On failure the server's message is shown, and nothing is
										// stored besides what was saved earlier.
										dismiss();
										ToastUtil.showToast(context, msg);
									}
								});
						return false;
					});
					// Recorded as soon as authorization completes, before the server has answered.
					MobclickAgent.onProfileSignIn("wx", dbData);
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					show();
				}

				@Override
				public void onCancel(Platform platform, int i) {
					show();
				}
			});
			// The listener is set first, so every result of this authorization reaches it.
			weixin.authorize();
		});
		textViewRegister.setOnClickListener(view -> {
			UserSubscribe.newInstance().setIsLeading(false);
			Intent intent = new Intent();
			intent.setClass(context, RegisterActivity.class);
			intent.putExtra("buy_id", buy_id);
			intent.putExtra("buy_type", buy_type);
			intent.putExtra("action", action);
			context.startActivity(intent);
			dismiss();
		});
	}

	/**
	 * Needs builder() to have run, since it uses the Dialog directly.
	 */
	public LoginDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	/**
	 * Drops the reference without dismissing, so a dialog still on screen stays open and cannot be
	 * closed through this object.
	 */
	public void clearDialog() {
		dialog = null;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Returns false when builder() never ran or clearDialog() was called.
	 */
	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		} else {
			return false;
		}
	}
}
