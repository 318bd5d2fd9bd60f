/*
 * Binds each sign-up template column to one shared item layout and picks the widgets to show by
 * column type. Type 1 is free text, type 2 is numeric, type 3 is an image picked from the album,
 * compressed and uploaded, type 4 is a single choice shown as radio buttons or a tap-to-open
 * picker, and type 5 is a multiple choice shown as check boxes. Input is written back into the
 * bound bean as its column value or selected values, so the beans hold the form's answers. A map
 * of defaults keyed by column property name pre-fills fields, and an identity set records which
 * beans have already taken them. A column flagged for verification also shows a code row that
 * sends an SMS code to the phone typed in that row and runs a 120-second countdown on the resend
 * button through a Handler.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.utils.FileUtil;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.mob.tools.utils.DeviceHelper;
import com.socks.library.KLog;
import com.yanzhenjie.album.Album;
import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.utils.AlbumWidgetUtil;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class SignUpListAdapter extends BaseDelegateAdapter<SignUpTemplateBean.ColumnListBean> {
    /**
     * Guards sendAgain against a second request within one second; it is set before the request
     * and cleared by a delayed Runnable.
     */
    private boolean isClickMessage;
    /**
     * Defaults keyed by column property name, consulted on every bind; setTemPlateDefaultValue
     * replaces the whole map.
     */
    private HashMap<String, String> temPlateDefaultValue = new HashMap<>();
    /**
     * Compares beans by identity rather than equals, so two beans with equal content are tracked
     * apart; add returns false on a repeated bind, which limits default pre-fill to a bean's first
     * bind for types other than 4.
     */
    private final Set<SignUpTemplateBean.ColumnListBean> defaultApplied = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Taken from the send-code response and left unchanged when that response carries no data.
     */
    private String smsId;
    private String phoneNum;
    /**
     * Holds the typed code while the verification row moves to another holder, so the text can be
     * copied into the new edit.
     */
    private String verificationColumn;
    /**
     * Both views point at the most recently bound verification row; password_edit stays null until
     * such a row is bound, so getVerificationColumn needs that bind to have happened first.
     */
    EditText password_edit;
    TextView get_code_tx;

    public void setTemPlateDefaultValue(HashMap<String, String> temPlateDefaultValue) {
        this.temPlateDefaultValue = temPlateDefaultValue;
        // Emptying the set lets every bean take the new defaults again on its next bind.
        defaultApplied.clear();
    }

    public String getSmsId() {
        return smsId;
    }

    public String getVerificationColumn() {
        // Reads the text live from the bound edit, so the result is whatever is typed now, not the
        // value cached at the last bind.
        verificationColumn = password_edit.getText().toString();
        return verificationColumn;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public SignUpListAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(com.ixvetix.jieyao_study.R.layout.item_signup, parent, false);
    }

    private void sendAgain(String sendNumber) {
        // Accepts exactly 11 characters starting with "1", such as "1" followed by ten digits; any
        // other input only shows a toast and sends nothing.
        if (!sendNumber.isEmpty() && sendNumber.length() == 11 && sendNumber.substring(0, 1).equals("1")) {
            if (isClickMessage) {
                return;
            }
            // Set before the network call, so taps in the next 1000 ms return early; the countdown
            // disables the button only once the server replies with success.
            isClickMessage = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickMessage = false;
                }
            }, 1000);
            sendAuthcode(sendNumber);
        } else {
            ToastUtil.showToast(DeviceHelper.getApplication(), getActivity().getString(R.string.please_input_right_phone_num));
        }
    }

    /**
     * Seconds left on the resend button; lowered on each tick and put back to 120 when the
     * countdown ends.
     */
    private int reckonTime = 120;// 验证码倒计时
    /**
     * Message 1 is one countdown tick and message 2 restores the button; the no-argument Handler
     * runs these messages on the looper of the thread that built the adapter.
     */
    private Handler mReckonHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String seconds = Integer.toString(reckonTime);
                Spannable spannable = new SpannableString(seconds + "s");
                // Only the digits get the 17dp size, and the trailing "s" keeps the default size.
                // For "95s", seconds is "95" and the span covers indices 0 to 2.
                spannable.setSpan(new AbsoluteSizeSpan(17, true), 0, seconds.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                get_code_tx.setText(spannable);
                get_code_tx.setTextColor(getActivity().getResources().getColor(
                        R.color.plogin_text_grey));
                get_code_tx.setEnabled(false);
                // Decrementing after display means a start at 120 shows 120s down to 0s, which is
                // 121 ticks a second apart; reckonTime then becomes -1 and message 2 restores the
                // button.
                reckonTime--;

                if (reckonTime < 0) {
                    mReckonHandler.sendEmptyMessage(2);
                } else {
                    mReckonHandler.sendEmptyMessageDelayed(1, 1000);
                }

            } else if (msg.what == 2) {
                get_code_tx.setText(getActivity().getResources().getString(R.string.retry_get_code));
                get_code_tx.setTextColor(getActivity().getResources().getColor(
                        R.color.plogin_text_blue_high));
                get_code_tx.setEnabled(true);
                // Reset here so the next successful send counts down from 120 again.
                reckonTime = 120;
            }
        }
    };

    // 开始倒计时
    private void handleTimerCounter() {
        // Only the success callback of sendAuthcode calls this, so the button is never disabled
        // while a request is still in flight.
        mReckonHandler.sendEmptyMessage(1);
    }

    // 关闭倒计时，重置验证码按钮
    private void handlerTimerCounterError() {
        // Pending ticks are dropped first; without that, a queued message 1 would disable the
        // button again right after the reset.
        mReckonHandler.removeCallbacksAndMessages(null);
        mReckonHandler.sendEmptyMessage(2);
    }

    /**
     * On success the sms id is stored, a toast is shown and the countdown starts; on failure the
     * button is reset and the server's message is shown when a response body exists.
     */
    private void sendAuthcode(String phone) {
        // The callback writes smsId and drives mReckonHandler, so the sms id and the countdown
        // always belong to the last send.
        LoginServices.getService().sendAuthCode(phone, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onSuccessful(String message, VerifyCodeResponse.Data data) {
                if (data != null) {
                    smsId = data.smsId;
                }
                ToastUtil.showToast(getActivity(), getActivity().getString(R.string.message_has_send_please_check));
                handleTimerCounter();
            }

            @Override
            public void onFailure(int code, String msg, String detailMessage, ResponseBean<VerifyCodeResponse.Data> responseBean) {
                handlerTimerCounterError();
                if (responseBean != null) {
                    ToastUtil.showToast(getActivity(), responseBean.resultMsg);
                }
            }
        });
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so texts, visibility and
     * listeners are set again each time; the radio group and the check box container carry their
     * bean as a tag, so their child views are rebuilt only when the holder now shows another bean.
     */
    @Override
    public void convert(RecyclerHolder holder, SignUpTemplateBean.ColumnListBean columnListBean, int i) {
        //展示样式0  弹窗  1  单选
        int showStyoe = (columnListBean.getEnumStyleType() == 1 ? 0 : 1);  // 默认为底部弹窗
        // Logs the whole bean on every bind.
        KLog.i("=====================" + columnListBean.toString());
        TextView tv_label = (TextView) holder.getView(com.ixvetix.jieyao_study.R.id.tv_label);
        ImageView iv_require = (ImageView) holder.getView(com.ixvetix.jieyao_study.R.id.iv_require);
        EditText et_value = (EditText) holder.getView(com.ixvetix.jieyao_study.R.id.et_value);
        FrameLayout fl_signup_pic = (FrameLayout) holder.getView(com.ixvetix.jieyao_study.R.id.fl_signup_pic);
        ImageView iv_pic = (ImageView) holder.getView(com.ixvetix.jieyao_study.R.id.iv_pic);
        ImageView iv_pic_delete = (ImageView) holder.getView(com.ixvetix.jieyao_study.R.id.iv_pic_delete);
        LinearLayout ll_signup_select = (LinearLayout) holder.getView(com.ixvetix.jieyao_study.R.id.ll_signup_select);
        TextView tv_select_value = (TextView) holder.getView(com.ixvetix.jieyao_study.R.id.tv_select_value);
        TextView tv_select = (TextView) holder.getView(com.ixvetix.jieyao_study.R.id.tv_select);
        TextView tv_warn = (TextView) holder.getView(com.ixvetix.jieyao_study.R.id.tv_warn);
        View view_line = holder.getView(com.ixvetix.jieyao_study.R.id.view_line);
        tv_label.setText(columnListBean.getColumnName());
        LinearLayout password_edit_ll = (LinearLayout) holder.getView(com.ixvetix.jieyao_study.R.id.password_edit_ll);
        TextView tv_select_warn = (TextView) holder.getView(com.ixvetix.jieyao_study.R.id.tv_selectal_label);
        RadioGroup radioGroup = (RadioGroup) holder.getView(com.ixvetix.jieyao_study.R.id.radioGroup);
        TextView tv_select_2_warn = (TextView) holder.getView(com.ixvetix.jieyao_study.R.id.tv_select_warn);
        LinearLayout ll_signup_multiselect = (LinearLayout) holder.getView(com.ixvetix.jieyao_study.R.id.ll_signup_multiselect);

        // Before the fields are moved to this holder's views, the text of the previous
        // verification edit is saved and copied over, so a rebound row keeps the code already
        // typed.
        if (columnListBean.isVerification()) {
            password_edit_ll.setVisibility(View.VISIBLE);
            if (password_edit != null) {
                verificationColumn = password_edit.getText().toString();
            }
            password_edit = (EditText) holder.getView(com.ixvetix.jieyao_study.R.id.password_edit);
            password_edit.setText(verificationColumn);
            get_code_tx = (TextView) holder.getView(com.ixvetix.jieyao_study.R.id.get_code_tx);
            // The phone is read from this same row's et_value, and it must pass
            // StringUtils.isPhoneNumber before sendAgain runs its own length and prefix check.
            get_code_tx.setOnClickListener(v -> {
                if (StringUtils.isPhoneNumber(et_value.getText().toString())) {
                    phoneNum = et_value.getText().toString();
                    sendAgain(phoneNum);
                } else {
                    ToastUtil.showToast(getActivity(), "手机号错误,请重新输入");
                }
            });
        } else {
            password_edit_ll.setVisibility(View.GONE);
        }

        if (columnListBean.getRequired() == 1) {
            String msg = columnListBean.getColumnName() + " *";
            // The red span covers the two characters " *" after the name; for a two-character name
            // start is 2 and end is 4, the full length of msg.
            int start = columnListBean.getColumnName().length();
            int end = start + 2;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(com.ixvetix.jieyao_study.R.color.red));
            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_label.setText(spannableString);
        }

        //输入型、
        if (columnListBean.getColumnType() == 1) {
            view_line.setVisibility(View.VISIBLE);
            et_value.setInputType(InputType.TYPE_CLASS_TEXT);
            et_value.setVisibility(View.VISIBLE);
            if (columnListBean.getRequired() == 1) {
                et_value.setHint("请输入" + columnListBean.getColumnName());
            } else {
                et_value.setHint("请输入" + columnListBean.getColumnName() + "（选填）");
            }
            ll_signup_select.setVisibility(View.GONE);
            fl_signup_pic.setVisibility(View.GONE);
            // A max length of 0 means no limit, so no filter is set here; when it is set,
            // setFilters replaces the edit's whole filter array.
            if (columnListBean.getMaxLength() != 0) {
                et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(columnListBean.getMaxLength())});
            }

            //数字型、
        } else if (columnListBean.getColumnType() == 2) {
            view_line.setVisibility(View.VISIBLE);
            // Same layout as type 1 but with a numeric keyboard.
            et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_value.setVisibility(View.VISIBLE);
            if (columnListBean.getRequired() == 1) {
                et_value.setHint("请输入" + columnListBean.getColumnName());
            } else {
                et_value.setHint("请输入" + columnListBean.getColumnName() + "（选填）");
            }
            ll_signup_select.setVisibility(View.GONE);
            fl_signup_pic.setVisibility(View.GONE);
            if (columnListBean.getMaxLength() != 0) {
                et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(columnListBean.getMaxLength())});
            }

            //图片型、
        } else if (columnListBean.getColumnType() == 3) {
            //隐藏 edit
            et_value.setVisibility(View.GONE);
            //显示 下划线
            view_line.setVisibility(View.VISIBLE);
            //隐藏下拉三角
            ll_signup_select.setVisibility(View.GONE);
            // Only the image frame shows; its click opens the album picker set up further down.
            fl_signup_pic.setVisibility(View.VISIBLE);

            //下拉、
        } else if (columnListBean.getColumnType() == 4) {
            if (showStyoe == 0) {
                ll_signup_select.setOrientation(LinearLayout.VERTICAL);
                view_line.setVisibility(View.GONE);
                tv_select_value.setVisibility(View.GONE);
                tv_select.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
                //弹窗数据源
                List<String> dataPop = new ArrayList<>();
                // Options come as one comma-separated string; "A,B,C" gives three options whose
                // indices 0, 1 and 2 become the radio button ids.
                String[] dataRes = columnListBean.getSelectVal().split(",");
                //单选数据源

                if (radioGroup.getTag() != columnListBean) {
                    // The old listener is dropped first because clearCheck would call it with -1,
                    // an index dataRes does not have.
                    radioGroup.setOnCheckedChangeListener(null);
                    radioGroup.clearCheck();
                    radioGroup.removeAllViews();
                    radioGroup.setTag(columnListBean);
                    for (int a = 0; a < dataRes.length; a++) {
                        dataPop.add(dataRes[a]);
                        LinearLayout radioLl = new LinearLayout(getActivity());
                        radioLl.setOrientation(LinearLayout.HORIZONTAL);
                        radioLl.setGravity(Gravity.TOP);
                        radioLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        RadioButton rb = new RadioButton(getActivity());
                        // The id equals the option index, so onCheckedChanged can index dataRes
                        // with checkedId directly.
                        rb.setId(a);
                        rb.setButtonTintList(AppCompatResources.getColorStateList(getActivity(), com.ixvetix.jieyao_study.R.color.color_3462FF));
                        rb.setTextColor(getActivity().getResources().getColor(com.ixvetix.jieyao_study.R.color.black_030303));
                        TextView radioTv = new TextView(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 0, SysUtils.Dp2Px(getActivity(), 12));
                        radioTv.setLayoutParams(layoutParams);
                        radioTv.setTextColor(getActivity().getResources().getColor(com.ixvetix.jieyao_study.R.color.black_030303));
                        radioTv.setGravity(Gravity.CENTER_VERTICAL);
                        radioTv.setText(dataRes[a]);
                        final int finalA = a;
                        // Each button sits inside a row layout, not directly in the RadioGroup, so
                        // the button and its label both call radioGroup.check with the index to
                        // move the single selection.
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                columnListBean.setColumnValue(dataRes[finalA]);
                                radioGroup.check(finalA);
                            }
                        });
                        radioTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                columnListBean.setColumnValue(dataRes[finalA]);
                                radioGroup.check(finalA);
                            }
                        });
                        radioLl.addView(rb);
                        radioLl.addView(radioTv);
                        radioGroup.addView(radioLl);
                    }
                }

                // Any option equal to the template default or to the select default is checked;
                // when both match different options, the later option in the list stays checked
                // because check runs once per match.
                String tempValue = temPlateDefaultValue.get(columnListBean.getColumnPropertyName());
                for (int b = 0; b < dataRes.length; b++) {
                    if (dataRes[b].equals(tempValue) || dataRes[b].equals(columnListBean.getSelectDefaultVal())) {
                        radioGroup.check(b);
                        columnListBean.setColumnValue(dataRes[b]);
                    }
                }
                // Attached after the pre-check loop; on a fresh build the listener was cleared at
                // 292, so the loop sets the column value itself.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Stores the option text by index, so the value always matches one of the
                        // strings split from getSelectVal.
                        columnListBean.setColumnValue(dataRes[checkedId]);
                    }
                });
            } else {
                ll_signup_select.setOrientation(LinearLayout.HORIZONTAL);
                view_line.setVisibility(View.VISIBLE);
                tv_select_value.setVisibility(View.VISIBLE);
                ll_signup_multiselect.setVisibility(View.GONE);
                //显示下拉三角
                tv_select.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.GONE);
                // The picker style fills only a non-empty select default; the list opens from the
                // row click below.
                if (!TextUtils.isEmpty(columnListBean.getSelectDefaultVal())) {
                    tv_select_value.setText(columnListBean.getSelectDefaultVal());
                    columnListBean.setColumnValue(columnListBean.getSelectDefaultVal());
                }


            }
            // Both single-choice styles hide the text edit and the image frame.
            et_value.setVisibility(View.GONE);
            fl_signup_pic.setVisibility(View.GONE);
            // The hint only shows while tv_select_value is empty, which it is in the radio style
            // because that view is hidden.
            if (columnListBean.getRequired() == 1) {
                tv_select_value.setHint("请选择" + columnListBean.getColumnName());
            } else {
                tv_select_value.setHint("请选择" + columnListBean.getColumnName() + "（选填）");
            }
            ll_signup_select.setVisibility(View.VISIBLE);
//多项选择
        } else if (columnListBean.getColumnType() == 5) {
            view_line.setVisibility(View.GONE);
            et_value.setVisibility(View.GONE);
            ll_signup_select.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            ll_signup_multiselect.setVisibility(View.VISIBLE);

            // The template default for a multiple choice is pipe-separated, so "A|C" pre-checks
            // options A and C; an empty or missing default gives an empty array.
            String tempValue = temPlateDefaultValue.get(columnListBean.getColumnPropertyName());
            String[] linshi;
            if (!TextUtils.isEmpty(tempValue)) {
                linshi = tempValue.split("\\|");
            } else {
                linshi = new String[]{};
            }

            {
                //弹窗数据源
                List<String> dataPop = new ArrayList<>();
                String[] dataRes = columnListBean.getSelectVal().split(",");
                // A new list is made on every bind, but only the check boxes built in this call
                // capture it, so it becomes their shared selection list.
                ArrayList<String> selectValue = new ArrayList<>();
                if (ll_signup_multiselect.getTag() != columnListBean) {
                    ll_signup_multiselect.removeAllViews();
                    ll_signup_multiselect.setTag(columnListBean);
                    for (int a = 0; a < dataRes.length; a++) {
                        dataPop.add(dataRes[a]);
                        LinearLayout multiselectLl = new LinearLayout(getActivity());
                        multiselectLl.setOrientation(LinearLayout.HORIZONTAL);
                        multiselectLl.setGravity(Gravity.TOP);
                        multiselectLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        CheckBox cb = new CheckBox(getActivity());
                        //赋值
                        cb.setText(dataRes[a]);
                        //反选
                        if (linshi.length > 0) {
                            for (int j = 0; j < linshi.length; j++) {
                                if (dataRes[a].equals(linshi[j])) {
                                    cb.setChecked(true);
                                    selectValue.add(dataRes[a]);
                                    // The bean gets the same list object that the check box
                                    // listeners later change.
                                    columnListBean.setSelectValues(selectValue);
                                    break;
                                }
                            }
                        }

                        cb.setButtonTintList(AppCompatResources.getColorStateList(getActivity(), com.ixvetix.jieyao_study.R.color.color_3462FF));
                        cb.setTextColor(getActivity().getResources().getColor(com.ixvetix.jieyao_study.R.color.black_030303));
                        cb.setGravity(Gravity.TOP);
                        int paddingTop = SysUtils.Dp2Px(getActivity(), 4);
                        int paddingLeft = SysUtils.Dp2Px(getActivity(), 10);
                        cb.setPadding(0, paddingTop, 0, 0);
                        int height = SysUtils.Dp2Px(getActivity(), 10);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 0, height);
                        cb.setLayoutParams(layoutParams);
                        ll_signup_multiselect.addView(cb);
                        // Adds or removes by the box text; ArrayList.remove drops the first equal
                        // entry.
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    selectValue.add(cb.getText().toString());
                                } else {
                                    selectValue.remove(cb.getText().toString());
                                }
                                columnListBean.setSelectValues(selectValue);
                            }
                        });

                    }
                }
            }
        }

        // The warning flag picks the message by type: input types get "请输入", images get "请上传", and
        // both choice types show their own warning view instead of tv_warn.
        if (columnListBean.isShowWarn()) {
            if (columnListBean.getColumnType() == 1 || columnListBean.getColumnType() == 2) {
                tv_select_2_warn.setVisibility(View.GONE);
                tv_warn.setVisibility(View.VISIBLE);
                tv_warn.setText("请输入" + columnListBean.getColumnName());
            } else if (columnListBean.getColumnType() == 3) {
                tv_select_2_warn.setVisibility(View.GONE);
                tv_warn.setVisibility(View.VISIBLE);
                tv_warn.setText("请上传" + columnListBean.getColumnName());
            } else if (columnListBean.getColumnType() == 4 || columnListBean.getColumnType() == 5) {
                tv_select_2_warn.setVisibility(View.VISIBLE);
                tv_warn.setVisibility(View.GONE);

            }
//手机验证
            if (columnListBean.getColumnPropertyName().equals("signUpMobile")) {
                tv_warn.setText("请输入正确手机号");
            }
            // The underline turns to the warning colour while the flag is set and back to the
            // normal colour otherwise.
            view_line.setBackgroundColor(getActivity().getResources().getColor(com.ixvetix.jieyao_study.R.color.color_warn));
        } else {

            tv_warn.setVisibility(View.GONE);
            tv_select_2_warn.setVisibility(View.GONE);
            view_line.setBackgroundColor(getActivity().getResources().getColor(com.ixvetix.jieyao_study.R.color.color_eaeaea));
        }
        // Restores the bean's stored value after a rebind, so a recycled holder shows this bean's
        // answer; check states of type 5 live in the check boxes built above.
        String tempValue = columnListBean.getColumnValue();
        if (columnListBean.getColumnType() == 1 || columnListBean.getColumnType() == 2) {
            et_value.setText(tempValue);
            et_value.setTag(i);
            // Clearing focus makes the previous bind's focus listener detach its watcher, so that
            // watcher stops writing to a bean this holder no longer shows.
            et_value.clearFocus();
        } else if (columnListBean.getColumnType() == 3) {
            if (!TextUtils.isEmpty(tempValue)) {
                ImageUtils.showImage(getActivity(), tempValue, iv_pic);
            }
        } else if (columnListBean.getColumnType() == 4) {
            tv_select_value.setText(tempValue);
        }

        // A new watcher per bind, tied to this bean, copies each change into the column value.
        TextWatcher mTxtWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int c, int b, int a) {
                columnListBean.setColumnValue(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };
        // The watcher is attached only while the field has focus, so setText calls made while
        // binding an unfocused field do not reach the bean.
        et_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_value.addTextChangedListener(mTxtWatcher);
                } else {
                    et_value.removeTextChangedListener(mTxtWatcher);
                }

            }
        });
        TextView finalTv_label = tv_label;
        // The list popup opens only when enumStyleType is 0; the radio style is handled by its own
        // buttons.
        ll_signup_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (columnListBean.getEnumStyleType() == 0) {
                    List<String> selectValue = new ArrayList<>();
                    // The option list is split again on each click, so it follows the bean's
                    // current select string.
                    String[] dataRes = columnListBean.getSelectVal().split(",");
                    for (int a = 0; a < dataRes.length; a++) {
                        selectValue.add(dataRes[a]);
                    }
                    PopwindowSelectListUtils.showPopwindow(finalTv_label, getActivity(), selectValue, tv_select_value, columnListBean);
                }
            }
        });
        fl_signup_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks a single image with the camera allowed; MIME types containing "gif" or
                // "hei" are filtered, and afterFilterVisibility(false) hides them from the grid.
                Album.image(getActivity())
                        .singleChoice()
                        .camera(true)
                        .columnCount(3)
                        .filterMimeType(value -> value != null && (value.contains("gif") || value.contains("hei")))
                        .afterFilterVisibility(false)
                        .widget(AlbumWidgetUtil.getLightUI(getActivity(), "选择图片"))
                        .onResult(result -> {
                            if (result != null && result.size() > 0) {
                                System.out.println(result);
                                File source = new File(result.get(0).getPath());
                                Log.e("uploadPic", "file:" + source);
                                // A path that no longer exists ends the flow silently with no
                                // toast.
                                if (!source.exists()) {
                                    return;
                                }
                                File compressed = null;
                                try {
                                    // The compressed copy, not the source file, is what gets
                                    // uploaded; a FileNotFoundException shows a toast and stops
                                    // here.
                                    compressed = FileUtil.compressImageToFile(source.getPath(), 50);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast(DeviceHelper.getApplication(), "上传失败，请稍后重试");
                                    return;
                                }
                                DcRxQiNiuUtils.QiNiuCallback callback = new DcRxQiNiuUtils.QiNiuCallback() {
                                    @Override
                                    public void onSuccess(List<String> netpaths) {
                                        // Only one file is sent, so only the first returned URL is
                                        // used, and an empty result changes nothing.
                                        if (netpaths.size() > 0) {
                                            String netpath = netpaths.get(0);
                                            ImageUtils.showImage(getActivity(), netpath, iv_pic);
                                            iv_pic_delete.setVisibility(View.VISIBLE);
                                            // The column value becomes the remote URL, which is
                                            // what the type 3 restore step passes to ImageUtils on
                                            // later binds.
                                            columnListBean.setColumnValue(netpath);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorInfo) {
                                        // An upload error leaves the previous image and value as
                                        // they were.
                                        ToastUtil.showToast(DeviceHelper.getApplication(), "上传失败，请稍后重试");

                                    }
                                };
                                DcRxQiNiuUtils.UpLoadProgress upLoadProgress = new DcRxQiNiuUtils.UpLoadProgress() {
                                    @Override
                                    public void onProgress(String key, double percent) {

                                    }
                                };
                                List<String> list = new ArrayList<>();
                                list.add(compressed.getPath());
                                DcRxQiNiuUtils.getUpTokenAndUploadFile(getActivity(), list, callback, upLoadProgress);

                            }
                        })
                        .start();
            }
        });
        iv_pic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the value to an empty string makes the type 3 restore step skip loading
                // an image on later binds.
                iv_pic.setImageDrawable(null);
                iv_pic_delete.setVisibility(View.GONE);
                columnListBean.setColumnValue("");
            }
        });


        {
            //我的信息赋值
            String defaultValue = temPlateDefaultValue.get(columnListBean.getColumnPropertyName());
            // Logs the property name and the keys and value of the default map on every bind.
            LogUtil.e("columnListBean.getColumnPropertyName:" + columnListBean.getColumnPropertyName());
            LogUtil.e("temPlateDefaultValue:" + temPlateDefaultValue.keySet() + "temPlateDefaultValue:" + defaultValue);
            // The short circuit means type 4 takes the default on every bind, while other types
            // take it only on the bean's first bind since the last setTemPlateDefaultValue, so
            // later binds keep user edits; type 5 passes the check but its default was applied
            // when the boxes were built.
            if (!TextUtils.isEmpty(defaultValue) && (columnListBean.getColumnType() == 4 || defaultApplied.add(columnListBean))) {
                if (columnListBean.getColumnType() == 1 || columnListBean.getColumnType() == 2) {
                    // Setting the text here happens while the field has no focus, so the value is
                    // written into the bean on the next line rather than by the watcher.
                    et_value.setText(defaultValue);
                    columnListBean.setColumnValue(defaultValue);
                } else if (columnListBean.getColumnType() == 3) {
                    ImageUtils.showImage(getActivity(), defaultValue, iv_pic);
                    // The delete button appears so the pre-filled image can be cleared.
                    iv_pic_delete.setVisibility(View.VISIBLE);
                    columnListBean.setColumnValue(defaultValue);
                } else if (columnListBean.getColumnType() == 4) {
                    // For the radio style this view is hidden, so the stored column value is the
                    // part that counts.
                    tv_select_value.setText(defaultValue);
                    columnListBean.setColumnValue(defaultValue);

                }
            }
        }


    }


}
