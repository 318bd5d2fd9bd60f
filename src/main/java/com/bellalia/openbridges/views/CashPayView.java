/*
 * A full-width dialog pinned to the bottom of the screen, shown while a cash payment is pending,
 * with a retry button and a close button. Both buttons work on the shared static
 * PayBridgeUtils.payBridgeModel. Retry checks the order again through PayBridgeUtils.vertifyEffect
 * and, depending on the status returned, restarts payment or reports success or failure through
 * PayDataProcess.callBace. Close finishes PayActivity and reports the order as cancelled. After
 * every click, the click is handed to the ViewTrack hook.
 */
package com.bellalia.openbridges.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.media.utils.MActivityManager;
import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.activity.PayActivity;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayDataProcess;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CashPayView extends ProgressDialog implements View.OnClickListener {

	TextView tv_open_payagain;
	ImageView tv_open_close;
	Activity activity;

	/**
	 * Only this constructor sets activity, which onCreate needs for the screen width and which
	 * show() checks before displaying.
	 */
	public CashPayView(Activity activity) {
		this(activity, 0);
		this.activity = activity;
	}

	public CashPayView(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_cashpayview);
		tv_open_payagain = (TextView) findViewById(R.id.tv_open_payagain);
		tv_open_payagain.setOnClickListener(this);
		tv_open_close = (ImageView) findViewById(R.id.tv_open_close);
		tv_open_close.setOnClickListener(this);
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.BOTTOM);
		// Back presses and outside touches are both ignored, so the dialog goes away only through
		// the close button or a dismiss() call.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The window takes the full screen width in pixels, for example 1080 on a display 1080
		// pixels wide; with bottom gravity, the panel spans the bottom edge.
		lp.width = dm.widthPixels;
		w.setBackgroundDrawableResource(R.drawable.translate);
		w.setAttributes(lp);
		w.setDimAmount(0.1f);
		w.setAttributes(lp);
	}

	@Override
	public void show() {
		try {
			// Showing a dialog over a finishing or destroyed activity can throw, so the dialog is
			// shown only over a live activity; any other exception is swallowed and the dialog
			// stays hidden.
			if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
				super.show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	static {
		preClinit();
	}

	private static JoinPoint.StaticPart onClickJoinPoint;

	/**
	 * Runs once from the static initializer and builds the onClick join-point description that
	 * every click reuses.
	 */
	private static void preClinit() {
		Factory factory = new Factory("CashPayView.java", CashPayView.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.bellalia.openbridges.views.CashPayView", "android.view.View", "v", "", "void"), 88);
	}

	@Override
	public void onClick(View v) {
		// The finally block below hands this join point to ViewTrack even when the handler throws.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		try {
			int id = v.getId();
			if (id == R.id.tv_open_payagain) {
				if (!NetUtil.checkNetworkEnable(getContext())) {
					ToastUtil.showToast(getContext(), "网络异常，请检查您的网络设置");
				} else {
					PayBridgeUtils.vertifyEffect(getContext(), PayBridgeUtils.payBridgeModel, new PayBridgeUtils.InterfaceGetBillInfo() {
						@Override
						public void getBillInfo(com.bellalia.openbridges.entity.PayBridgeModel payBridgeModel) {
							// The error code is cleared before the new status is copied in, so a
							// code left over from an earlier attempt never carries into the
							// outcome reported here.
							PayBridgeUtils.payBridgeModel.payErrorCode = 0;
							PayBridgeUtils.payBridgeModel.status = payBridgeModel.status;
							// Status 0 or 2 restarts payment by setting payWeiXinBack and calling
							// getWeixinPayInfo with the freshly returned model, while status 1
							// reports success.
							if ((PayBridgeUtils.payBridgeModel.status == 0) || (PayBridgeUtils.payBridgeModel.status == 2)) {
								PayBridgeUtils.payBridgeModel.payWeiXinBack = true;
								PayBridgeUtils.getWeixinPayInfo(payBridgeModel, getContext(),null);
							} else if (PayBridgeUtils.payBridgeModel.status == 1) {
								PayDataProcess.callBace(payBridgeModel.prePayId, PayDataProcess.paysuccess, getContext().getString(R.string.pay_paysuccess),payBridgeModel.feeAmount);
							} else {
								if (PayBridgeUtils.payBridgeModel.status == 3) {
									PayBridgeUtils.payBridgeModel.payErrorCode = PayBridgeUtils.PayFailCode.NO_EFFECT_ORDER.getDecription();
									PayBridgeUtils.payBridgeModel.errormessage = PayBridgeUtils.PayFailCode.NO_EFFECT_ORDER.getName();
								} else if (PayBridgeUtils.payBridgeModel.status == 4) {
									PayBridgeUtils.payBridgeModel.payErrorCode = PayBridgeUtils.PayFailCode.ORDER_PRE_CANCEL_.getDecription();
									PayBridgeUtils.payBridgeModel.errormessage = PayBridgeUtils.PayFailCode.ORDER_PRE_CANCEL_.getName();
								}else if(PayBridgeUtils.payBridgeModel.status == 2){
									PayBridgeUtils.payBridgeModel.payErrorCode = PayBridgeUtils.PayFailCode.HAVE_PAY.getDecription();
									PayBridgeUtils.payBridgeModel.errormessage = PayBridgeUtils.PayFailCode.HAVE_PAY.getName();
								} else {
									// Any other status becomes the error code unchanged, and the
									// server's resultMsg becomes the message.
									PayBridgeUtils.payBridgeModel.payErrorCode = payBridgeModel.status;
									PayBridgeUtils.payBridgeModel.errormessage = payBridgeModel.resultMsg;
								}
								// Failures are reported with code 2 and the message chosen above,
								// keyed by the returned prePayId and feeAmount.
								PayDataProcess.callBace(payBridgeModel.prePayId, 2, PayBridgeUtils.payBridgeModel.errormessage,payBridgeModel.feeAmount);
							}
						}
					});
				}
			} else if (id == R.id.tv_open_close) {
				// The dialog is dismissed before PayActivity is finished; the cancel result is
				// then written to the shared model and reported with code 2.
				dismiss();
				MActivityManager.getInstance().finishActivityE(PayActivity.class);
				PayBridgeUtils.payBridgeModel.errormessage = PayBridgeUtils.PayFailCode.ORDER_CANCEL.getName();
				PayBridgeUtils.payBridgeModel.payErrorCode = PayBridgeUtils.PayFailCode.ORDER_CANCEL.getDecription();
				PayDataProcess.callBace(PayBridgeUtils.payBridgeModel.prePayId, 2, PayBridgeUtils.payBridgeModel.errormessage,PayBridgeUtils.payBridgeModel.feeAmount);
			}
		} finally {
			ViewTrack.aspectOf().onClick(joinPoint);
		}
	}

}
