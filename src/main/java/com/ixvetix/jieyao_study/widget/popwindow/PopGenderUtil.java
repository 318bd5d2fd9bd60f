/*
 * Shows a popup for picking male, female or secret, drawing the chosen row's label in the accent
 * colour with its check icon visible. Each row click reports the localized label string to the
 * OnClickOkListener, updates the highlight and closes the window. setGender lets the caller
 * preselect a row by number before showing. The two-argument constructor can hide the secret row.
 * The popup keeps its views between shows, so the last highlight stays until it is changed.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.SysUtils;

public class PopGenderUtil {
    private Activity context;
    private PopupWindow pop;
    private View view;
    /**
     * These hold one row, label and check icon per option. After each row click exactly one label
     * is accented and one icon is visible.
     */
    RelativeLayout rl_man;
    RelativeLayout rl_woman;
    RelativeLayout rl_unknow;
    TextView tv_man;
    TextView tv_woman;
    TextView tv_unknow;
    ImageView iv_man;
    ImageView iv_woman;
    ImageView iv_unknow;
    private TextView tv_cancel;

    /**
     * This defaults to true, and only the two-argument constructor changes it.
     */
    private boolean isShowUnkonw=true;

    public PopGenderUtil(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_gender, null);
        // The window is full width but only as tall as its layout, unlike the full-screen input
        // popups.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop();
        // The one-argument form always shows the secret row.
        initView(true);
    }

    public PopGenderUtil(Activity context, boolean isShowUnkonw) {
        this.isShowUnkonw=isShowUnkonw;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_gender, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop();
        initView(isShowUnkonw);
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView(boolean isShowUnkonw) {
        rl_man = (RelativeLayout) view.findViewById(R.id.rl_man);
        rl_woman = (RelativeLayout) view.findViewById(R.id.rl_woman);
        rl_unknow = (RelativeLayout) view.findViewById(R.id.rl_unknow);
        // When the flag is false, the secret row is hidden and its check icon is hidden just below
        // too. The row's tap target is then gone.
        if(!isShowUnkonw){
            rl_unknow.setVisibility(View.GONE);
        }else{
            rl_unknow.setVisibility(View.VISIBLE);
        }
        tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_woman = (TextView) view.findViewById(R.id.tv_woman);
        tv_unknow = (TextView) view.findViewById(R.id.tv_unknow);
        iv_man = (ImageView) view.findViewById(R.id.iv_man);
        iv_woman = (ImageView) view.findViewById(R.id.iv_woman);
        iv_unknow = (ImageView) view.findViewById(R.id.iv_unknow);
        if(isShowUnkonw){
            iv_unknow.setVisibility(View.VISIBLE);
        }else{
            iv_unknow.setVisibility(View.GONE);
        }

        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> {
            pop.dismiss();
        });
        rl_man.setOnClickListener(arg0 -> {
            // The value reported is the localized label string, not a code, so callers must
            // compare it against the same string resources. The listener is called before the
            // highlight updates and the window closes.
            onClickOkListener.onClickOk(context.getResources().getString(R.string.gender_male));
            tv_man.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            tv_woman.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_unknow.setTextColor(context.getResources().getColor(R.color.common_text));
            iv_man.setVisibility(View.VISIBLE);
            iv_woman.setVisibility(View.GONE);
            iv_unknow.setVisibility(View.GONE);
            pop.dismiss();
        });
        rl_woman.setOnClickListener(arg0 -> {
            onClickOkListener.onClickOk(context.getResources().getString(R.string.gender_female));
            tv_man.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_woman.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            tv_unknow.setTextColor(context.getResources().getColor(R.color.common_text));
            iv_man.setVisibility(View.GONE);
            iv_woman.setVisibility(View.VISIBLE);
            iv_unknow.setVisibility(View.GONE);
            pop.dismiss();
        });
        rl_unknow.setOnClickListener(arg0 -> {
            onClickOkListener.onClickOk(context.getResources().getString(R.string.gender_secret));
            tv_man.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_woman.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_unknow.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            iv_man.setVisibility(View.GONE);
            iv_woman.setVisibility(View.GONE);
            iv_unknow.setVisibility(View.VISIBLE);
            pop.dismiss();
        });
    }

    public void show(View src) {
        // The popup drops below the anchor with a 20 dp vertical offset, converted to pixels for
        // the screen's density.
        pop.showAsDropDown(src, 0, SysUtils.Dp2Px(context, 20));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        pop.setOnDismissListener(onDismissListener);
    }

    public OnClickOkListener getOnClickOkListener() {
        return onClickOkListener;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }
    OnClickOkListener onClickOkListener;

    /**
     * The listener receives the chosen option's label text.
     */
    public interface OnClickOkListener {
        void onClickOk(String gender);
    }

    /**
     * Codes map as follows: 0 selects secret, 1 male and 2 female, and any other value leaves the
     * current highlight as it is. For example, setGender(2) accents the female label and shows
     * only its icon. The listener is not called here.
     */
    public void setGender(int gender){
        switch (gender){
            case 0:
                tv_man.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_woman.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_unknow.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                iv_man.setVisibility(View.GONE);
                iv_woman.setVisibility(View.GONE);
                iv_unknow.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_man.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                tv_woman.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_unknow.setTextColor(context.getResources().getColor(R.color.common_text));
                iv_man.setVisibility(View.VISIBLE);
                iv_woman.setVisibility(View.GONE);
                iv_unknow.setVisibility(View.GONE);
                break;
            case 2:
                tv_man.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_woman.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                tv_unknow.setTextColor(context.getResources().getColor(R.color.common_text));
                iv_man.setVisibility(View.GONE);
                iv_woman.setVisibility(View.VISIBLE);
                iv_unknow.setVisibility(View.GONE);
                break;
        }
    }
}
