/*
 * Binds the sign-up page footer: an optional risk-agreement line with a tap-to-toggle check icon,
 * and a sign-up button. The agreement line appears only when riskFlag is set and riskTip is
 * non-empty. Known link phrases inside riskTip become blue clickable spans that open WebActivity
 * on the platform or privacy page. Tapping sign-up records a tracking event with the activity id
 * and name, then posts SignupSubmitEvent. The agreement state is kept in mIsAgreement for callers
 * to read through ismIsAgreement.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.yiyaoren.login.ui.WebActivity;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.main.live.SignupSubmitEvent;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SignUpSubmitAdapter extends BaseDelegateAdapter<String> {
    private HashMap<String, String> temPlateDefaultValue = new HashMap<>();
    /**
     * This defaults to true, so the agreement counts as accepted until the user toggles it off.
     */
    private boolean mIsAgreement = true;
    private boolean riskFlag;
    private String riskTip;

    String obj_name;
    String activityId;
    SpannableStringBuilder agreementBuilder;

    public SignUpSubmitAdapter(Activity activity, LayoutHelper helper) {
        super(activity, helper);
    }

    public void setRiskTip(String riskTip) {
        this.riskTip = riskTip;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public void setRiskFlag(boolean riskFlag) {
        this.riskFlag = riskFlag;
    }

    public boolean ismIsAgreement() {
        return mIsAgreement;
    }

    public void setmIsAgreement(boolean mIsAgreement) {
        this.mIsAgreement = mIsAgreement;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_signup_submit, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, String s, int position) {
        TextView tv_policy_check = (TextView) holder.getView(R.id.tv_policy_check);
        LinearLayout ll_policy = (LinearLayout) holder.getView(R.id.ll_policy);
        ImageView iv_policy_check = (ImageView) holder.getView(R.id.iv_policy_check);
        TextView tv_sign_up = (TextView) holder.getView(R.id.tv_sign_up);

        // Both conditions are needed: setAgreement reads riskTip with indexOf, so it must be
        // non-null when that method is called.
        if (riskFlag && !TextUtils.isEmpty(riskTip)) {
            setAgreement(getActivity(), tv_policy_check);
            ll_policy.setVisibility(View.VISIBLE);
            ll_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the stored flag and swaps the icon to match, so the flag is
                    // the only record of whether the user agreed.
                    mIsAgreement = !mIsAgreement;
                    if (mIsAgreement) {
                        iv_policy_check.setImageResource(R.drawable.icon_privicy_selected);
                    } else {
                        iv_policy_check.setImageResource(R.drawable.icon_privicy_normal);
                    }
                }
            });
        } else {
            ll_policy.setVisibility(View.GONE);
            // This is reset to true whenever the agreement line is hidden, so ismIsAgreement
            // reports acceptance even after an earlier bind left it unchecked.
            mIsAgreement = true;
        }

        // The click handler doesn't check mIsAgreement itself. A subscriber to SignupSubmitEvent
        // can read it through ismIsAgreement.
        tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "id", "name" and "subname" keys are added only when their source is
                // non-empty, and "subname" repeats obj_name. "pointVersion" is always "1".
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                if (!TextUtils.isEmpty(activityId)) {
                    arrayMap.put("id", activityId);
                }
                if (!TextUtils.isEmpty(obj_name)) {
                    arrayMap.put("name", obj_name);
                    arrayMap.put("subname", obj_name);
                }
                arrayMap.put("pointVersion", "1");
                TrackProcessKt.trackInfo(v, "报名详情页面", "点击立即报名", arrayMap);

                EventBus.getDefault().post(new SignupSubmitEvent());
            }
        });
    }

    /**
     * Only the first occurrence of each link phrase in riskTip is linked. For example, if riskTip
     * is "Read T and P" and the terms string is "T", indexOf returns 5 and the span covers [5, 6).
     * Context is the host Activity, so the WebActivity launch needs no new-task flag.
     */
    private void setAgreement(Context context, TextView textView) {
        String terms_of_use = context.getString(com.bellalia.yiyaoren.login.R.string.terms_of_use);
        String privacy_policy = context.getString(com.bellalia.yiyaoren.login.R.string.privacy_policy);
        String text = riskTip;
        agreementBuilder = new SpannableStringBuilder(text);
        int ascriptionIndex = text.indexOf(terms_of_use);
        if (ascriptionIndex >= 0) {
            agreementBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("webTitle", terms_of_use);
                    intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // updateDrawState is overridden so the link is drawn in this colour without
                    // the default underline.
                    ds.setColor(Color.parseColor("#3281FF"));
                    ds.setUnderlineText(false);
                }
            }, ascriptionIndex, ascriptionIndex + terms_of_use.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        int sublicensingIndex = text.indexOf(privacy_policy);
        if (sublicensingIndex >= 0) {
            agreementBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("webTitle", privacy_policy);
                    intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#3281FF"));
                    ds.setUnderlineText(false);
                }
            }, sublicensingIndex, sublicensingIndex + privacy_policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what passes taps on to a ClickableSpan; without it the linked
            // text shows but does nothing when tapped.
            textView.setText(agreementBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (ascriptionIndex >= 0) {
            textView.setText(agreementBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // If neither phrase appears, riskTip is shown as plain text with no spans.
        if (ascriptionIndex < 0 && sublicensingIndex < 0) {
            textView.setText(riskTip);
        }
    }

}
