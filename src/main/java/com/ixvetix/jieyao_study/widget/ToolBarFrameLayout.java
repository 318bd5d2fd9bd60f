/*
 * Builds a title bar that overlays the content: a background image and an inflated toolbar are
 * added as children 0 and 1, and the XML content follows as child 2. On the first measure the
 * content is checked and moved behind the toolbar. In the default mode the content is padded below
 * the toolbar. In scroll mode the content must be a `ToolBarNestedScrollView`, and its scroll
 * offset drives the title bar's background alpha, title colour and back icon. The back icon
 * finishes the hosting Activity, and the right text and icon report to one listener.
 */
package com.ixvetix.jieyao_study.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;

public class ToolBarFrameLayout extends FrameLayout implements View.OnClickListener {
    /**
     * `isonMeasure` makes the child rearrangement in `onMeasure` run only once.
     */
    boolean scroll_gradual_change, isonMeasure;
    int toolbar_bg_color, toolbar_title_size, toolbar_text_right_size;
    Drawable toolbar_image_back, toolbar_image_right;
    String toolbar_title = "", toolbar_text_right;
    View title_bar, toolbar, view_content;
    ImageView view_toolbar_imageview_back, view_toolbar_imageview_right;
    TextView view_toolbar_title_right, view_toolbar_title;
    OnClickRightBtnListener onClickRightBtnListener;
    /**
     * Toolbar height in px: 40dp plus the status bar. For example, at density 3 with a 75 px
     * status bar it is 120 + 75 = 195.
     */
    int top;
    Context context;

    public ToolBarFrameLayout(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public ToolBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    /**
     * Reads the platform's `status_bar_height` dimension. If that name is absent, `getIdentifier`
     * returns 0 and `getDimensionPixelSize` throws `Resources.NotFoundException`.
     */
    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private void initView(AttributeSet attrs) {
        top = SysUtils.Dp2Px(context, 40) + getStatusBarHeight(context);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ToolBarFrameLayout);
            scroll_gradual_change = array.getBoolean(R.styleable.ToolBarFrameLayout_scroll_gradual_change, false);
            // The default is opaque white; without attrs the field stays 0, fully transparent.
            toolbar_bg_color = array.getInteger(R.styleable.ToolBarFrameLayout_toolbar_bg_color, Color.WHITE);
            toolbar_title = array.getString(R.styleable.ToolBarFrameLayout_toolbar_title);
            // Read as a plain integer and later passed to `setTextSize(float)`, which treats it as
            // sp.
            toolbar_title_size = array.getInteger(R.styleable.ToolBarFrameLayout_toolbar_title_size, 18);
            toolbar_image_back = array.getDrawable(R.styleable.ToolBarFrameLayout_toolbar_image_back);
            // The fallback icon exists only when attributes are given. Without them
            // `toolbar_image_back` stays null and the back icon shows no image.
            if (toolbar_image_back == null)
                toolbar_image_back = getResources().getDrawable(R.drawable.icon_arrow_white);
            toolbar_text_right = array.getString(R.styleable.ToolBarFrameLayout_toolbar_text_right);
            toolbar_image_right = array.getDrawable(R.styleable.ToolBarFrameLayout_toolbar_image_right);
            toolbar_text_right_size = array.getInteger(R.styleable.ToolBarFrameLayout_toolbar_text_right_size, 14);
            array.recycle();
        }

        // Added first so it stays at index 0, beneath the toolbar and the content.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.bg_toolbar);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);

        LayoutInflater inflater = LayoutInflater.from(context);
        View child = inflater.inflate(R.layout.view_toolbar_news, null, false);
        title_bar = child.findViewById(R.id.title_bar);
        title_bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top));
        view_toolbar_imageview_back = child.findViewById(R.id.view_toolbar_imageview_back);
        view_toolbar_title_right = child.findViewById(R.id.view_toolbar_title_right);
        view_toolbar_imageview_right = child.findViewById(R.id.view_toolbar_imageview_right);
        view_toolbar_title = child.findViewById(R.id.view_toolbar_title);
        // The inflated toolbar becomes child 1, which `onMeasure` relies on.
        addView(child);

        title_bar.setBackgroundColor(toolbar_bg_color);
        // The background starts fully transparent. `mutate` keeps alpha changes on this drawable
        // from reaching shared drawable state. Only the scroll listener raises the alpha again, so
        // in the default mode it stays transparent.
        title_bar.getBackground().mutate().setAlpha(0);//0~255透明度值
        view_toolbar_title.setText(toolbar_title);
        view_toolbar_imageview_back.setImageDrawable(toolbar_image_back);
        // Sizes and right-side items are applied only from attributes. Otherwise the right views
        // keep whatever visibility the layout gives them.
        if (attrs != null) {
            view_toolbar_title.setTextSize(toolbar_title_size);
            view_toolbar_title_right.setTextSize(toolbar_text_right_size);
            if (toolbar_text_right != null) {
                view_toolbar_title_right.setText(toolbar_text_right);
                view_toolbar_title_right.setVisibility(VISIBLE);
            }
            if (toolbar_image_right != null) {
                view_toolbar_imageview_right.setImageDrawable(toolbar_image_right);
                view_toolbar_imageview_right.setVisibility(VISIBLE);
            }
        }

        initClick();
    }

    private void initClick() {
        view_toolbar_imageview_back.setOnClickListener(this);
        view_toolbar_title_right.setOnClickListener(this);
        view_toolbar_imageview_right.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The setup runs after the first measure pass. The removeView and addView calls below
        // request a new layout that picks up the new order.
        if (isonMeasure) return;
        isonMeasure = true;
        // Exactly three children means the two built here plus one content view from XML. Any
        // other count skips setup for good, because `isonMeasure` is already true.
        if (getChildCount() == 3) {//不能 > 3
            toolbar = getChildAt(1);
            view_content = getChildAt(2);
            if (!scroll_gradual_change) {
                // In the default mode the content must be a ViewGroup with exactly one child, or
                // measuring throws.
                if (!(view_content instanceof ViewGroup) || ((ViewGroup) view_content).getChildCount() != 1)
                    throw new UseToolBarFrameLayoutException("TitleFrameLayout内部必须有且只有一个ViewGroup,且该ViewGroup有且只有一个子View");

                // The top padding equal to the toolbar height keeps the content below the bar, and
                // the single inner child gets the rounded-top background.
                view_content.setPadding(0, top, 0, 0);
                ((ViewGroup) view_content).getChildAt(0).setBackground(getResources().getDrawable(R.drawable.bg_circle_top_corner_ff));
                LogUtil.e("scroll_gradual_change>>" + scroll_gradual_change);
            } else {
                // Scroll mode needs a `ToolBarNestedScrollView` whose single child is a
                // RelativeLayout, because that child's margin and focus are changed below.
                if (!(view_content instanceof ToolBarNestedScrollView) ||
                        ((ToolBarNestedScrollView) view_content).getChildCount() != 1 ||
                        !(((ToolBarNestedScrollView) view_content).getChildAt(0) instanceof RelativeLayout))
                    throw new UseToolBarFrameLayoutException("启用滑动渐变效果，TitleFrameLayout内部必须以ToolBarNestedScrollView做为父ViewGroup，" +
                            "且ToolBarNestedScrollView的子View必须为RelativeLayout");
                view_content.setFocusable(true);
                view_content.setFocusableInTouchMode(true);

                RelativeLayout relativeLayout = (RelativeLayout) ((ToolBarNestedScrollView) view_content).getChildAt(0);
                // The cast holds because NestedScrollView is a FrameLayout and gives its children
                // FrameLayout params.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
                layoutParams.topMargin = SysUtils.Dp2Px(context, 40) + getStatusBarHeight(context);
                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_circle_top_corner_ff));
                // With descendant focus blocked and the scroll view itself focusable, children
                // cannot take focus away from the scroll view.
                relativeLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                ((ToolBarNestedScrollView) view_content).setOnScrollListener((x, y) -> {
                    int alpha;
                    if (y < top) {
                        // Maps the scroll offset 0..top onto alpha 0..255, multiplying before
                        // dividing to keep integer precision. With top = 200: y = 100 gives 127,
                        // above 125, so the title turns dark with a black back icon, while y = 90
                        // gives 114 and stays white.
                        alpha = y * 255 / top;
                        title_bar.getBackground().mutate().setAlpha(alpha);//0~255透明度值
                        if (alpha > 125) {
                            view_toolbar_title.setTextColor(getResources().getColor(R.color.common_text));
                            view_toolbar_imageview_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_toolbar_back_black));
                        } else {
                            view_toolbar_title.setTextColor(getResources().getColor(R.color.white));
                            view_toolbar_imageview_back.setImageDrawable(toolbar_image_back);
                        }
                    } else {
                        alpha = 255;
                        title_bar.getBackground().mutate().setAlpha(alpha);//0~255透明度值
                        view_toolbar_title.setTextColor(getResources().getColor(R.color.common_text));
                        view_toolbar_imageview_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_toolbar_back_black));
                    }
                });
                LogUtil.e("scroll_gradual_change>>" + scroll_gradual_change);
            }
            // Re-adding the content before the toolbar gives the final order image, content,
            // toolbar, so the toolbar is drawn on top.
            removeView(toolbar);
            removeView(view_content);
            addView(view_content);
            addView(toolbar);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Turns off nested scrolling on `v` if it is a RecyclerView, or else on RecyclerViews that are
     * direct children of `v`. Deeper descendants are not visited.
     */
    void setNestedScrollingDisabled(View v) {
        if (v instanceof RecyclerView)
            ((RecyclerView) v).setNestedScrollingEnabled(false);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (((ViewGroup) v).getChildAt(i) instanceof RecyclerView)
                    ((RecyclerView) ((ViewGroup) v).getChildAt(i)).setNestedScrollingEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        // Finishes the host only when the context is an Activity. `setBackListener` replaces this
        // listener on the back icon, so after that call this branch no longer runs.
        if (v.getId() == R.id.view_toolbar_imageview_back) {
            if (context instanceof Activity)
                ((Activity) context).finish();
        } else if (v.getId() == R.id.view_toolbar_imageview_right || v.getId() == R.id.view_toolbar_title_right) {
            // The right text and right icon share one callback. The click is ignored when no
            // listener is set.
            if (onClickRightBtnListener != null)
                onClickRightBtnListener.onClickRightBtn();
        }
    }

    public void setBackListener(OnClickListener listener) {
        view_toolbar_imageview_back.setOnClickListener(listener);
    }

    public void setOnClickRightBtnListener(OnClickRightBtnListener onClickRightBtnListener) {
        this.onClickRightBtnListener = onClickRightBtnListener;
    }

    public interface OnClickRightBtnListener {
        void onClickRightBtn();
    }

    public ImageView getView_toolbar_imageview_back() {
        return view_toolbar_imageview_back;
    }

    public TextView getView_toolbar_title_right() {
        return view_toolbar_title_right;
    }

    public ImageView getView_toolbar_imageview_right() {
        return view_toolbar_imageview_right;
    }

    public TextView getView_toolbar_title() {
        return view_toolbar_title;
    }

    public View getView_content() {
        return view_content;
    }

    /**
     * Unchecked exception thrown from `onMeasure` when the content children do not match the
     * required structure.
     */
    public static class UseToolBarFrameLayoutException extends RuntimeException {
        public UseToolBarFrameLayoutException(String message) {
            super(message);
        }
    }
}
