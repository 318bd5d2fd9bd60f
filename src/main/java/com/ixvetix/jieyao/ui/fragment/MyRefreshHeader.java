/*
 * Pull-down refresh header for SmartRefreshLayout. It inflates its own layout and reads
 * ClassicsHeader style attributes and text overrides in the constructor. It then changes the title
 * text, arrow pose and colors as the layout reports changes through onStateChanged and onFinish. A
 * successful finish switches to highlighted colors, and the next onStateChanged call resets them
 * to the defaults. The last-update line shows a Date formatted with a pattern taken from the
 * update text. When a SharedPreferences store was opened in the constructor, that time is saved
 * per host Context class.
 */
package com.ixvetix.jieyao.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.ixvetix.jieyao.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 经典下拉头
 */
public class MyRefreshHeader extends InternalClassics<MyRefreshHeader> implements RefreshHeader {

    //region key的常量
    public static String REFRESH_HEADER_PULLING;
    /**
     * These static texts are shared by every instance and are read only in the constructor. Each
     * one, when non-null, replaces the string resource but loses to a matching style attribute. It
     * must therefore be assigned before a header is built to have any effect.
     */
    public static String REFRESH_HEADER_REFRESHING;
    public static String REFRESH_HEADER_LOADING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;
    public static String REFRESH_HEADER_SECONDARY;
    public static String REFRESH_HEADER_UPDATE;
    //endregion

    protected String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    /**
     * These texts are resolved once in the constructor, in the order style attribute, then static
     * override, then string resource. The title is switched among them on each state change.
     */
    protected String mTextPulling;
    protected String mTextLoading;
    protected String mTextRelease;
    public String mTextFinish;
    protected String mTextFailed;
    protected String mTextSecondary;
    protected String mTextRefreshing;
    protected String mTextUpdate;

    /**
     * Built from mTextUpdate used as a SimpleDateFormat pattern, so letters in that text act as
     * pattern letters unless quoted.
     */
    protected DateFormat mLastUpdateFormat;
    /**
     * Stays null when the constructor returns early for an activity that already holds fragments;
     * setLastUpdateTime then shows the time without saving it.
     */
    protected SharedPreferences mShared;
    /**
     * Last time passed to setLastUpdateTime; setLastUpdateText clears it so that setTimeFormat
     * leaves custom text alone.
     */
    protected Date mLastTime;
    protected TextView mLastUpdateText;
    protected boolean mEnableLastTime = true;


    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    /**
     * Root of the inflated layout; onFinish and onStateChanged recolor its background.
     */
    private RelativeLayout refresh_header_root;


    public MyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflates straight into this header, so the findViewById calls below search the inflated
        // children.
        View header = View.inflate(context, R.layout.my_srl_classics_header, this);

        mPaddingTop = 0;

        refresh_header_root = (RelativeLayout) header.findViewById(R.id.refresh_header_root);

        mArrowView = findViewById(R.id.srl_classics_arrow);
        mLastUpdateText = findViewById(R.id.srl_classics_update);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);

        // Style attributes are read by numeric index into this array, which must be recycled after
        // the last read below.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        LinearLayout.LayoutParams lpUpdate = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpUpdate.topMargin = ta.getDimensionPixelSize(20, SmartUtil.dp2px(0));

        lpProgress.rightMargin = ta.getDimensionPixelSize(4, SmartUtil.dp2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);
        mFinishDuration = ta.getInt(9, mFinishDuration);
        mEnableLastTime = ta.getBoolean(8, mEnableLastTime);
        // The stored int is used as an index into SpinnerStyle.values. When the attribute is
        // absent, the current style's ordinal keeps the style unchanged.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // A drawable from the style wins. Otherwise a default ArrowDrawable is created only when
        // the layout gave the view no image; the progress view below follows the same rule.
        if (ta.hasValue(2)) {
            mArrowView.setImageDrawable(ta.getDrawable(2));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }

        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(19)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(19, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(18)) {
            mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(18, SmartUtil.dp2px(12)));
        }
        if (ta.hasValue(10)) {
            super.setPrimaryColor(ta.getColor(10, 0));
        }
        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }

        // Example of the fallback each text below uses: with no style value and
        // REFRESH_HEADER_PULLING left null, the title text comes from R.string.srl_header_pulling.
        if (ta.hasValue(14)) {
            mTextPulling = ta.getString(14);
        } else {
            if (REFRESH_HEADER_PULLING != null) {
                mTextPulling = REFRESH_HEADER_PULLING;
            } else {
                mTextPulling = context.getString(R.string.srl_header_pulling);
            }
        }

        if (ta.hasValue(13)) {
            mTextLoading = ta.getString(13);
        } else {
            if (REFRESH_HEADER_LOADING != null) {
                mTextLoading = REFRESH_HEADER_LOADING;
            } else {
                mTextLoading = context.getString(R.string.srl_header_loading);
            }
        }

        if (ta.hasValue(16)) {
            mTextRelease = ta.getString(16);
        } else {
            if (REFRESH_HEADER_RELEASE != null) {
                mTextRelease = REFRESH_HEADER_RELEASE;
            } else {
                mTextRelease = context.getString(R.string.srl_header_release);
            }
        }

        if (ta.hasValue(12)) {
            mTextFinish = ta.getString(12);
        } else {
            if (REFRESH_HEADER_FINISH != null) {
                mTextFinish = REFRESH_HEADER_FINISH;
            } else {
                mTextFinish = context.getString(R.string.srl_header_finish);
            }
        }

        if (ta.hasValue(11)) {
            mTextFailed = ta.getString(11);
        } else {
            if (REFRESH_HEADER_FAILED != null) {
                mTextFailed = REFRESH_HEADER_FAILED;
            } else {
                mTextFailed = context.getString(R.string.srl_header_failed);
            }
        }

        if (ta.hasValue(17)) {
            mTextSecondary = ta.getString(17);
        } else {
            if (REFRESH_HEADER_SECONDARY != null) {
                mTextSecondary = REFRESH_HEADER_SECONDARY;
            } else {
                mTextSecondary = context.getString(R.string.srl_header_secondary);
            }
        }

        if (ta.hasValue(15)) {
            mTextRefreshing = ta.getString(15);
        } else {
            if (REFRESH_HEADER_REFRESHING != null) {
                mTextRefreshing = REFRESH_HEADER_REFRESHING;
            } else {
                mTextRefreshing = context.getString(R.string.srl_header_refreshing);
            }
        }

        if (ta.hasValue(21)) {
            mTextUpdate = ta.getString(21);
        } else {
            if (REFRESH_HEADER_UPDATE != null) {
                mTextUpdate = REFRESH_HEADER_UPDATE;
            } else {
                mTextUpdate = context.getString(R.string.srl_header_update);
            }
        }

        // Formats in the device's default locale.
        mLastUpdateFormat = new SimpleDateFormat(mTextUpdate, Locale.getDefault());/*本地时间*/

        ta.recycle();

        mProgressView.animate().setInterpolator(null);
        mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
        // In the layout editor the header previews its refreshing look with the arrow hidden. At
        // run time the arrow shows and progress stays hidden until a state change.
        mTitleText.setText(isInEditMode() ? mTextRefreshing : mTextPulling);
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }

        // If the context is a FragmentActivity that already has at least one fragment, the header
        // shows the current time and returns, leaving mShared null so nothing is saved. Any error
        // here falls through to the stored-time path below.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        setLastUpdateTime(new Date());
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Appending the Context class name gives each activity class its own stored key, e.g.
        // LAST_UPDATE_TIME followed by the activity's fully qualified name. With no saved value,
        // the current time is shown.
        KEY_LAST_UPDATE_TIME += context.getClass().getName();
        mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        setLastUpdateTime(new Date(mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())));
    }

    /**
     * Sets text, colors and mFinishDuration by outcome, then returns whatever super.onFinish
     * returns. Success shows the finish text in highlighted colors, hides the update line and uses
     * 1000. Failure shows the failed text on the default colors with 500.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        if (success) {
            mTitleText.setText(mTextFinish);
            mTitleText.setTextColor(getResources().getColor(R.color.color_2594FF));
            refresh_header_root.setBackgroundColor(getResources().getColor(R.color.color_F3F9FF));
            // Hidden here and shown again only when the state returns to None.
            mLastUpdateText.setVisibility(View.GONE);
            this.mFinishDuration = 1000;

        } else {
            this.mFinishDuration = 500;
            mTitleText.setTextColor(getResources().getColor(R.color.color_666666));
            refresh_header_root.setBackgroundColor(getResources().getColor(R.color.theme_white));
            mTitleText.setText(mTextFailed);

        }

        return super.onFinish(layout, success);
    }


    /**
     * Resets the text color and background on every call, which undoes the success styling from
     * onFinish. It then picks the title and arrow pose for the new state; states not listed keep
     * the current title and arrow.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {


        View arrowView = mArrowView;
        View updateView = mLastUpdateText;

        mTitleText.setTextColor(getResources().getColor(R.color.color_666666));
        refresh_header_root.setBackgroundColor(getResources().getColor(R.color.theme_white));

        switch (newState) {
            case None:
                updateView.setVisibility(mEnableLastTime ? VISIBLE : GONE);
                mTitleText.setText(mTextPulling);

                arrowView.setVisibility(VISIBLE);
                // Turns the arrow back to 0 degrees; ReleaseToRefresh turns it to 180, so moving
                // between the two states animates a half turn.
                arrowView.animate().rotation(0);
                break;
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);

                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
            // Both states hide the arrow and leave the progress view's visibility unchanged.
            case RefreshReleased:
                mTitleText.setText(mTextRefreshing);

                arrowView.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh:

                mTitleText.setText(mTextRelease);
                arrowView.animate().rotation(180);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(mTextSecondary);
                arrowView.animate().rotation(0);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                // INVISIBLE keeps the line's space, so the header height does not change while
                // loading.
                updateView.setVisibility(mEnableLastTime ? INVISIBLE : GONE);
                mTitleText.setText(mTextLoading);
                break;
            default:
                break;
        }
    }

    /**
     * 设置最后更新时间
     *
     * @param date
     */
    public MyRefreshHeader setLastUpdateTime(Date date) {
        // Formats the date into the update line, and saves its millis under the per-class key only
        // outside the layout editor and when mShared was opened. The date must be non-null, since
        // it is formatted and read.
        mLastTime = date;
        mLastUpdateText.setText(mLastUpdateFormat.format(date));
        if (mShared != null && !isInEditMode()) {
            mShared.edit().putLong(KEY_LAST_UPDATE_TIME, date.getTime()).apply();
        }
        return this;
    }

    /**
     * 设置时间的格式
     */
    public MyRefreshHeader setTimeFormat(DateFormat format) {
        // Reformats the shown time right away unless setLastUpdateText has cleared mLastTime.
        mLastUpdateFormat = format;
        if (mLastTime != null) {
            mLastUpdateText.setText(mLastUpdateFormat.format(mLastTime));
        }
        return this;
    }

    public MyRefreshHeader setLastUpdateText(CharSequence text) {
        // Clearing mLastTime stops a later setTimeFormat from replacing this text.
        mLastTime = null;
        mLastUpdateText.setText(text);
        return this;
    }

    @Override
    public MyRefreshHeader setAccentColor(int accentColor) {
        // Keeps the accent's RGB but forces alpha to 0xcc, e.g. 0xff3366ff becomes 0xcc3366ff for
        // the update text.
        mLastUpdateText.setTextColor(0xcc000000 | (0x00ffffff & accentColor));
        return super.setAccentColor(accentColor);
    }

    /**
     * 设置是否启用最后的更新时间
     */
    public MyRefreshHeader setEnableLastTime(boolean enable) {
        // The flag is stored inside the expression so onStateChanged uses it for later None and
        // Loading states. Visibility changes the header height, hence the remeasure once a kernel
        // is attached.
        mLastUpdateText.setVisibility((mEnableLastTime = enable) ? VISIBLE : GONE);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightFor(this);//重新测量高度
        }
        return this;
    }

    public MyRefreshHeader setTextSizeTime(float size) {
        // TextView.setTextSize(float) takes scaled pixels; a new size changes the height, so the
        // header is remeasured.
        mLastUpdateText.setTextSize(size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightFor(this);//重新测量高度
        }
        return this;
    }

    public MyRefreshHeader setTextTimeMarginTop(float dp) {
        View mLastUpdateText = this.mLastUpdateText;
        // Requires the update text's layout params to be MarginLayoutParams; unlike the other
        // setters, this one requests no remeasure.
        ViewGroup.MarginLayoutParams lpUpdateText = (ViewGroup.MarginLayoutParams) mLastUpdateText.getLayoutParams();
        lpUpdateText.topMargin = SmartUtil.dp2px(dp);
        mLastUpdateText.setLayoutParams(lpUpdateText);
        return this;
    }

}
