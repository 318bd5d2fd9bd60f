/*
 * Shows a sign-up form built from a server template, checks it, and submits it for an activity. On
 * creation it reads the intent extras and asks the presenter for the user's previous sign-up. Both
 * callbacks of that request then ask for the template, so prefill values are in
 * temPlateDefaultValue before the columns reach the list adapter. Tapping tv_sign_up or receiving
 * a SignupSubmitEvent sends the form either straight to signup() or first through SMS code
 * verification, depending on the template. A successful submission posts SignUpSuccessEvent and
 * either closes the page or, for status 3, opens settlement.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.signup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.common.AppConfig;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.ui.WebActivity;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpLastBean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpSuccessEvent;
import com.ixvetix.jieyao_study.moudle.adapter.main.live.PopwindowSelectListUtils;
import com.ixvetix.jieyao_study.moudle.adapter.main.live.SignUpListAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.main.live.SignUpSubmitAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.live.SignUpSelectCloseEvent;
import com.ixvetix.jieyao_study.moudle.event.main.live.SignupSubmitEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类功能描述：  报名界面
 */
public class SignUpActivity extends BaseActivity implements ISignUpView {


    TextView tv_title;

    TextView tv_tip;

    TextView tv_value;

    TextView tv_sign_up;

    ImageButton ibtn_back;

    RecyclerView recyclerView;

    /**
     * 同意协议radio
     */

    TextView agreement;
    /**
     * Only given a click listener when riskTipFlag is set and riskTip is non-empty; each tap flips
     * mIsAgreement and swaps the checked and unchecked images.
     */
    private ImageView iv_policy_check;
    /**
     * 是否同意协议
     */
    private boolean mIsAgreement = true;

    /**
     * 适配器
     */

    private DelegateAdapter delegateAdapter;

    /**
     * 列表
     */
    private List<DelegateAdapter.Adapter> signupAdapters;

    /**
     * Holds the template columns together with the user's entered values; signup() reads them back
     * by position, and checkVerficationNum() reads the phone, SMS id and code from it.
     */
    SignUpListAdapter signUpListAdapter;
    SignUpSubmitAdapter signUpSubmitAdapter;


    /**
     * Created and attached in onCreate; its results come back through the ISignUpView callbacks
     * below.
     */
    SignUpPresenter signUpPresenter;

    /**
     * Template id passed to signup_template_detail; it is distinct from activityId, which goes
     * with the submission and the tracking events.
     */
    String id;

    /**
     * Keyed by column property name, filled from the previous sign-up's data and handed to the
     * list adapter so fields can start prefilled.
     */
    HashMap<String, String> temPlateDefaultValue = new HashMap<>();

    /**
     * Used as the parameter keys of the SMS code verification request.
     */
    public static String TELEPHONE = "telephone";//电话号码
    public static String SMS_ID = "smsId";//验证码id
    public static String VERIFY_CODE = "verifyCode";//验证码
    public static String NEW = "new";

    /**
     * Sent with the submission and used for tracking, and also passed to the submit adapter.
     */
    String activityId;
    /**
     * Used only to build the settlement page URL after a successful sign-up.
     */
    String obj_id;
    String obj_name;
    /**
     * Passed on to settlement both as the pay_type extra and in the URL.
     */
    private String type;
    /**
     * Defaults to -1 when the extra is absent; it picks the tip text in initData and whether
     * success leads to payment (3).
     */
    private int status = -1;
    private boolean riskTipFlag;
    private String riskTip;
    /**
     * Built by setAgreement and reused as the message of the agreement dialog in signup().
     */
    SpannableStringBuilder agreementBuilder;
    LinearLayout linearLayoutPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initData, because it branches on status, riskTipFlag and
        // riskTip and hands several of them to the submit adapter.
        id = getIntent().getStringExtra("id");
        activityId = getIntent().getStringExtra("activityId");
        obj_id = getIntent().getStringExtra("obj_id");
        obj_name = getIntent().getStringExtra("obj_name");
        riskTipFlag = getIntent().getBooleanExtra("riskTipFlag", false);
        riskTip = getIntent().getStringExtra("riskTip");
        type = getIntent().getStringExtra("type");
        status = getIntent().getIntExtra("status", -1);
        initData();
        signUpPresenter = new SignUpPresenter(this);
        signUpPresenter.attachView(this);
        // Starts the load chain: previous sign-up first, then the template from either callback,
        // so that defaults exist before the columns bind.
        signUpPresenter.activity_signup_last();//获取上一次报名
        TrackProcessKt.trackInfo("报名详情页面", "进入页面", "",
                new TrackInfoEventBean().getEventParamWithId(activityId, obj_name, null));

    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_sign_up);
    }

    @Override
    protected void initFindView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_sign_up = (TextView) findViewById(R.id.tv_sign_up);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutPolicy = findViewById(R.id.ll_policy);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        layoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Vertical layout with auto-measure, and nested scrolling off, so the list can sit inside
        // the page's scrolling layout.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        agreement = findViewById(com.bellalia.yiyaoren.login.R.id.tv_policy_check);
        iv_policy_check = findViewById(com.bellalia.yiyaoren.login.R.id.iv_policy_check);


        RecyclerView.RecycledViewPool viewPoll = new RecyclerView.RecycledViewPool();
        // Lets up to 20 recycled views of view type 0 be kept for reuse.
        viewPoll.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPoll);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        signupAdapters = new ArrayList<>();
        signUpListAdapter = new SignUpListAdapter(this, new LinearLayoutHelper());
        signUpSubmitAdapter = new SignUpSubmitAdapter(this, new LinearLayoutHelper());
        // Adapter order sets screen order: the form fields come first and the submit row follows
        // them.
        signupAdapters.add(signUpListAdapter);
        signupAdapters.add(signUpSubmitAdapter);

        delegateAdapter.setAdapters(signupAdapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void signup_template_detail_success(SignUpTemplateBean bean) {
        // The default map is set before setDatas so the columns bind with prefilled values already
        // available.
        signUpListAdapter.setTemPlateDefaultValue(temPlateDefaultValue);
        signUpTemplateBean = bean;
        List<SignUpTemplateBean.ColumnListBean> columnListBeans = bean.getColumnList();
        signUpListAdapter.setDatas(columnListBeans);
        List<String> datas = new ArrayList<>();
        // Gives the submit adapter a one-element list so exactly one submit row is shown.
        datas.add("ddd");
        signUpSubmitAdapter.setDatas(datas);

    }

    @Override
    public void signup_template_detail_fail(String msg) {

    }

    /**
     * Trims the code from the verification column and stops with a toast if it is empty. Otherwise
     * it POSTs the phone number, SMS id and code, and calls signup() only when the server accepts
     * them; on failure it shows the server message. The progress dialog is dismissed in both
     * callbacks.
     */
    public void checkVerficationNum() {
        String parameter = signUpListAdapter.getVerificationColumn();
        //请求接口将参数传递
        parameter = parameter.trim();
        if (TextUtils.isEmpty(parameter)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialogUtil.show(mDialog);
        RequestParams.Builder builder = RequestParams.builder();
        builder.putParam(TELEPHONE, signUpListAdapter.getPhoneNum());
        builder.putParam(SMS_ID, signUpListAdapter.getSmsId());
        builder.putParam(VERIFY_CODE, parameter);

        RequestBean.Builder builder2 = RequestBean.builder().setMethod("POST")
                .setParams(builder)
                .setUrl("/health/sms/common/nologin/verify/verifyRandomCode");
        NormalResponseCallback<BaseResponse> responseCallback = new
                NormalResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccessful(String msg, BaseResponse result) {
                        ProgressDialogUtil.dismiss(mDialog);
                        signup();
                    }

                    @Override
                    public void onFailure(int errCode, String failMsg, String data, ResponseBean<BaseResponse> response) {
                        ProgressDialogUtil.dismiss(mDialog);
                        ToastUtil.showToast(getApplicationContext(), failMsg);
                    }
                };
        DcNet.with(this).doAsynRequest(builder2, responseCallback);
    }

    /**
     * Links the terms-of-use and privacy-policy titles found inside riskTip to web pages. Example:
     * if riskTip does not contain the terms title, indexOf returns -1 and plain text is shown, so
     * the privacy title stays unlinked even when it is present.
     */
    private void setAgreement(final Context context) {
        final String agreement = context.getString(com.bellalia.yiyaoren.login.R.string.terms_of_use);
        final String agreementPrivacy = context.getString(com.bellalia.yiyaoren.login.R.string.privacy_policy);
        String text = riskTip;
        agreementBuilder = new SpannableStringBuilder(text);
        int index = text.indexOf(agreement);
        if (index >= 0) {
            agreementBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("webTitle", agreement);
                    intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#3281FF"));
                    ds.setUnderlineText(false);
                }
            }, index, index + agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int indexPrivacy = text.indexOf(agreementPrivacy);
            if (indexPrivacy >= 0) {
                agreementBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("webTitle", agreementPrivacy);
                        intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#3281FF"));
                        ds.setUnderlineText(false);
                    }
                }, indexPrivacy, indexPrivacy + agreementPrivacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            this.agreement.setText(agreementBuilder);
            // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive
            // taps.
            this.agreement.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            this.agreement.setText(riskTip);
        }
    }

    SignUpTemplateBean signUpTemplateBean;

    /**
     * Walks every column, copies its value into obj under its property name, and marks each
     * column's warning on or off. It submits only when all required columns pass and the agreement
     * is accepted; otherwise it redraws the list to show the warnings.
     */
    private void signup() {
        boolean noEmpty = true;
        int itemCount = signUpListAdapter.getItemCount();
        //报名参数
        JsonObject obj = new JsonObject();
        for (int i = 0; i < itemCount; i++) {
            SignUpTemplateBean.ColumnListBean info = signUpListAdapter.getItem(i);
            int columnType = info.getColumnType();
            // Column type 5 holds several selected values, which are joined with "|". Example:
            // selections A, B and C become "A|B|C".
            if (columnType == 5) {
                ArrayList<String> selectValues = info.getSelectValues();
                if (null != selectValues && selectValues.size() != 0) {
                    String selectValue = "";
                    for (int j = 0; j < selectValues.size(); j++) {
                        if (j == 0) {
                            selectValue += selectValues.get(j);
                        } else {
                            selectValue += "|" + selectValues.get(j);
                        }

                    }
                    obj.addProperty(info.getColumnPropertyName(), selectValue);
                    info.setShowWarn(false);
                } else {

                    // An empty selection is left out of obj, and it blocks submission only when
                    // the column is required.
                    if (info.getRequired() == 1) {
                        noEmpty = false;
                        info.setShowWarn(true);
                    }
                }

            } else {
                KLog.i("======================" + info.getColumnPropertyName() + "=======" + info.getColumnValue());
                // Non-select columns are always added, even when empty, and before the required
                // check runs.
                obj.addProperty(info.getColumnPropertyName(), info.getColumnValue());

                stringBuffer.append(info.getColumnValue() + ",");

                if (info.getRequired() == 1) {
                    if (TextUtils.isEmpty(info.getColumnValue())) {
                        noEmpty = false;
                        info.setShowWarn(true);
                    } else if (info.getColumnPropertyName().equals("signUpMobile") && info.getColumnValue().length() != 11) {
                        noEmpty = false;
                        info.setShowWarn(true);
                    } else {
                        info.setShowWarn(false);
                    }
                } else {
                    info.setShowWarn(false);
                }

            }

        }

        if (noEmpty) {
            //是否同意协议
            mIsAgreement = signUpSubmitAdapter.ismIsAgreement();
            if (mIsAgreement) {
                showLoading();
                signUpPresenter.activity_signup_v2(activityId, obj);
            } else {
                // Shows the agreement text; confirming marks it accepted and submits the same obj
                // that was already built.
                AlertDialogUtil.show(this, "请阅读并同意以下协议", agreementBuilder, "同意并继续", v -> {
                    mIsAgreement = true;
                    showLoading();
                    signUpPresenter.activity_signup_v2(activityId, obj);
                });
            }
        } else {
            // Nothing is sent; the redraw shows the warning flags set above.
            signUpListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sets the title and tip, passes the risk info to the submit adapter, and wires the policy
     * toggle, the sign-up button and the back button.
     */
    private void initData() {
        tv_title.setText("认证信息");

        // -1 hides the tip, while 3, 2 and 1 show different "sign up to watch" hints; any other
        // value leaves tv_tip as it is.
        if (status == -1) {
            tv_tip.setVisibility(View.GONE);
        } else if (status == 3) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("先报名！再购买即可观看内容哦");
        } else if (status == 2) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("已购买！报名后即可观看内容哦");
        } else if (status == 1) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("已分享！报名后即可观看内容哦");
        }
        signUpSubmitAdapter.setRiskFlag(riskTipFlag);
        signUpSubmitAdapter.setRiskTip(riskTip);
        signUpSubmitAdapter.setActivityId(activityId);
        signUpSubmitAdapter.setObj_name(obj_name);

        if (riskTipFlag && (!TextUtils.isEmpty(riskTip))) {
            setAgreement(this);
            linearLayoutPolicy.setVisibility(View.VISIBLE);
            //是否接受协议
            iv_policy_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsAgreement = !mIsAgreement;
                    if (mIsAgreement) {
                        iv_policy_check.setImageResource(com.bellalia.yiyaoren.login.R.drawable.pop_login_select);
                    } else {
                        iv_policy_check.setImageResource(com.bellalia.yiyaoren.login.R.drawable.pop_login_unselect);
                    }
                }
            });
        } else {
            linearLayoutPolicy.setVisibility(View.GONE);
            // With no policy row shown, the agreement counts as accepted.
            mIsAgreement = true;
        }
        // Acts only when the submit adapter reports agreement. It tracks the tap with the id, name
        // and pointVersion, then takes the same branch as submit(). Before the template has
        // loaded, a tap is only tracked.
        tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAgreement = signUpSubmitAdapter.ismIsAgreement();
                if (mIsAgreement) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    if (!TextUtils.isEmpty(activityId)) {
                        map.put("id", activityId);
                    }
                    if (!TextUtils.isEmpty(obj_name)) {
                        map.put("name", obj_name);
                        map.put("subname", obj_name);
                    }
                    map.put("pointVersion", "1");

                    TrackProcessKt.trackInfo(v, "报名详情页面", "点击立即报名", map);
                    if (signUpTemplateBean != null) {
                        if (TextUtils.isEmpty(signUpTemplateBean.getVerificationColumn())) {
                            signup();
                        } else {
                            checkVerficationNum();
                        }

                    }
                }
            }
        });
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Closes any open selection popup when asked through the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpSelectCloseEvent event) {
        PopwindowSelectListUtils.dismissPopWindow();
    }

    /**
     * Runs the same submit branch as the button, but without the agreement check or the tracking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignupSubmitEvent event) {
        submit();
    }

    /**
     * A template with a verification column needs the SMS code checked before signup(); without
     * one, the form is submitted directly.
     */
    void submit() {
        if (signUpTemplateBean != null) {
            if (TextUtils.isEmpty(signUpTemplateBean.getVerificationColumn())) {
                signup();
            } else {
                checkVerficationNum();
            }

        }
    }


    @Override
    public void activity_signup_v2_success(String body) {
        dismissLoading();
        com.ixvetix.jieyao_study.utils.ToastUtil.showToast(this, "报名成功");
        EventBus.getDefault().post(new SignUpSuccessEvent());
        // For status 3 the response body becomes the settlement id, and the payment URL is built
        // from the environment base plus obj_id and type.
        if (status == 3) {//跳转支付界面
            Intent intent = new Intent(SignUpActivity.this, SettlementActivity.class);
            intent.putExtra("id", body);
            intent.putExtra("pay_type", type);
            intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + obj_id+"&type="+type);
            startActivity(intent);
            finish();
        } else {
            finish();

        }
    }

    @Override
    public void activity_signup_v2_fail(String msg) {
        dismissLoading();
        com.ixvetix.jieyao_study.utils.ToastUtil.showToast(this, "提交失败");
    }

    @Override
    public void activity_signup_last_success(SignUpLastBean bean) {

        // Each key of the previous sign-up data becomes a prefill entry; a null bean skips
        // straight to the template request.
        if (bean != null) {
            JsonObject jsonObject = bean.getSignData();
            Set<String> keys = jsonObject.keySet();
            for (String key : keys) {
                JsonElement element = jsonObject.get(key);
                if (element != null) {
                    String val = "";
                    // getAsString throws for arrays, objects and JSON null, and in those cases val
                    // stays "".
                    try {
                        val = element.getAsString();
                    } catch (Exception e) {
                    }
                    System.out.println("[key=" + key + " val=" + val + "]");
                    temPlateDefaultValue.put(key, val);
                }
            }
        }
        // The template is requested only after the defaults are filled in.
        signUpPresenter.signup_template_detail(id);
        //监听成功 动态模板信息
    }

    @Override
    public void activity_signup_last_fail(String msg) {
        //监听失败 动态模板信息
        signUpPresenter.signup_template_detail(id);
    }

    @Override
    public void finish() {
        // Dismissing the popup first keeps a selection list from staying open after the page
        // closes.
        PopwindowSelectListUtils.dismissPopWindow();
        super.finish();
    }

    StringBuffer stringBuffer = new StringBuffer();

    @Override
    public String getPageName() {
        return "SignUpActivity";
    }
}
