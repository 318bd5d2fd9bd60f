/*
 * Wraps each subclass screen in a shared title bar. onCreate inflates a fixed title layout, looks
 * up the back, title and next views, asks the subclass for its body through getContentView, and
 * pins that body below the title. It then runs initView and initListener, in that order. The
 * setters restyle the three title slots. The next slot serves either as a plain text action routed
 * to onNext or, through setMorePop, as an overflow trigger that opens a SimplePop. No setter may
 * run before onCreate has assigned the views.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bellalia.agoravideo.R;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.yiyaoren.videomeeting.entity.SimplePopItemInfo;
import com.bellalia.yiyaoren.videomeeting.utils.Utils;
import com.bellalia.yiyaoren.videomeeting.view.SimplePop;

import java.util.List;

public abstract class BaseTitleActivity extends BellaLiaBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window's own background drawable, so only the inflated layout paints the
        // screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_activity);
        clContext = (ConstraintLayout) findViewById(R.id.cl_context);
        tvBack = (TextView)findViewById(R.id.tv_back);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvNext = (TextView)findViewById(R.id.tv_next);
        viewTitle = findViewById(R.id.view_title);
        // Called after the title views are looked up but before initView, so an implementation
        // must build its view without relying on anything initView sets up.
        View contentView = getContentView();
        // MATCH_CONSTRAINT sizes with constraints on all four sides stretch the body from the
        // title text's bottom to the parent's bottom, edge to edge.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        params.topToBottom = tvTitle.getId();
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        clContext.addView(contentView, params);
        // Runs only after the body is attached, so subclasses can find views inside their content
        // here.
        initView();
        initListener();
    }

    ConstraintLayout clContext;
    TextView tvBack;
    TextView tvNext;
    TextView tvTitle;
    View viewTitle;

    public abstract View getContentView();

    public abstract void initView();

    /**
     * An override that skips super leaves the back view without its click handler.
     */
    protected void initListener() {
        tvBack.setOnClickListener(v -> onBackPressed());
    }

    protected void setBaseTitleColor(int color) {
        viewTitle.setBackgroundColor(color);
    }

    protected void setTitleStr(CharSequence str) {
        tvTitle.setText(str);
    }

    protected void setTitleStr(int strRes) {
        setTitleStr(Utils.getString(strRes));
    }

    protected void setBackStr(CharSequence str) {
        tvBack.setText(str);
    }

    protected void setBackStr(int strRes) {
        setBackStr(Utils.getString(strRes));
    }

    protected void setBackIcon(int iconRes) {
        setBackIcon(Utils.getDrawable(iconRes));
    }

    protected void setBackIcon(Drawable icon) {
        // setCompoundDrawables draws with the drawable's existing bounds, so the icon must already
        // have bounds set to be visible.
        tvBack.setCompoundDrawables(icon, null, null, null);
    }

    protected void setNextStr(CharSequence str) {
        tvNext.setText(str);
        // A null or empty label also clears the listener, so setNextStr("") leaves the slot inert
        // instead of calling onNext.
        tvNext.setOnClickListener(TextUtils.isEmpty(str) ?
                null
                : v -> onNext());
    }

    protected void onNext() {
    }

    protected void setNextStr(int strRes) {
        setNextStr(Utils.getString(strRes));
    }

    protected void setNextStrColor(int color) {
        tvNext.setTextColor(color);
    }

    protected void setTitleStrColor(int color) {
        tvTitle.setTextColor(color);
    }

    protected void setBackStrColor(int color) {
        tvBack.setTextColor(color);
    }

    //region 多项弹窗
    SimplePop simplePop;
    public void setMorePop(List<SimplePopItemInfo> data, SimplePop.SimplePopItemClickListener listener) {
        // The popup is built only once: later calls keep the first data and listener but still
        // restyle tvNext. Only hideMorePop resets it, and setMorePop does not make tvNext visible
        // again.
        if (simplePop == null) {
            simplePop = new SimplePop(this, data);
            simplePop.setOnItemClickListener(listener);
        }
        tvNext.setText("···");
        tvNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tvNext.setTextColor(Utils.getColor(R.color.color_333333));
        tvNext.setOnClickListener(v -> simplePop.showAsDropDown(tvNext));
    }

    /**
     * 隐藏这个按钮时把弹窗销毁
     */
    public void hideMorePop() {
        tvNext.setVisibility(View.GONE);
        simplePop = null;
    }
    //endregion

    protected View inflate(int layoutID) {
        // With a null parent, any layout params declared on the layout's root are not applied.
        return View.inflate(mThis, layoutID, null);
    }
}
