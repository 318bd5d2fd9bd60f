/*
 * Wraps a shared toolbar layout. Each constructor finds the toolbar, title bar, title and right
 * texts, back and right icons and background image by id, then adapts them to the status bar. The
 * title bar is pushed down by the status bar height, and the background image is set to that
 * height plus 40dp. This lets the background fill in behind the status bar while the controls sit
 * below it. The views are public fields, and the remaining methods only set icon images and toggle
 * their visibility.
 */
package com.ixvetix.jieyao_study.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvetix.jieyao_study.R;

public class ToolbarNormalView {

    public Activity activity;

    public ToolbarNormalView(Activity activity) {
        this.activity = activity;
        imageViewBg = (ImageView) activity.findViewById(R.id.imageview_toolbar_bg);
        toolbar = (Toolbar) activity.findViewById(R.id.view_toolbar);
        linearLayout = (LinearLayout) activity.findViewById(R.id.title_bar);
        textViewTitle = (TextView) activity.findViewById(R.id.view_toolbar_title);
        textViewRight = (TextView) activity.findViewById(R.id.view_toolbar_title_right);
        imageViewRight = (ImageView) activity.findViewById(R.id.view_toolbar_imageview_right);
        imageViewBack = (ImageView) activity.findViewById(R.id.view_toolbar_imageview_back);

        /***
         * 沉浸式状态栏适配
         */
        int mResourceId = DimenUtils.getstatusBarHeight(activity);
        int paddingTop = 0;
        // The helper's result is used as a dimension resource id. When it is 0 or less, no margin
        // is added and the background keeps only the 40dp height.
        if (mResourceId > 0) {
            paddingTop = activity.getResources().getDimensionPixelSize(mResourceId);
            // The cast requires title_bar's parent to be a FrameLayout, and the params object is
            // changed in place.
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            titleParams.topMargin = paddingTop;

        }
        ViewGroup.LayoutParams layoutparams = imageViewBg.getLayoutParams();
        layoutparams.height = paddingTop + DimenUtils.dip2px(activity, 40.0F);
    }

    public ToolbarNormalView(View view) {
        // The view's context may be a wrapper, so findActivity unwraps it to reach the Activity
        // used for resources and the status bar lookup.
        this.activity = findActivity(view.getContext());
        toolbar = (Toolbar) view.findViewById(R.id.view_toolbar);
        imageViewBg = (ImageView) view.findViewById(R.id.imageview_toolbar_bg);
        linearLayout = (LinearLayout) view.findViewById(R.id.title_bar);
        textViewTitle = (TextView) view.findViewById(R.id.view_toolbar_title);
        textViewRight = (TextView) view.findViewById(R.id.view_toolbar_title_right);
        imageViewRight = (ImageView) view.findViewById(R.id.view_toolbar_imageview_right);
        imageViewBack = (ImageView) view.findViewById(R.id.view_toolbar_imageview_back);

        /***
         * 沉浸式状态栏适配
         */
        int mResourceId = DimenUtils.getstatusBarHeight(activity);
        int paddingTop = 0;
        if (mResourceId > 0) {
            paddingTop = activity.getResources().getDimensionPixelSize(mResourceId);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            titleParams.topMargin = paddingTop;

        }
        ViewGroup.LayoutParams layoutparams = imageViewBg.getLayoutParams();
        layoutparams.height = paddingTop + DimenUtils.dip2px(activity, 40.0F);
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until an Activity is found. It returns
     * null when the chain ends without one, as with an application context.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Toolbar toolbar;
    public LinearLayout linearLayout;
    public TextView textViewTitle;
    public TextView textViewRight;
    public ImageView imageViewRight;
    public ImageView imageViewBack;
    public ImageView imageViewBg;

    public void setLeftImage(int resId){
        imageViewBack.setImageResource(resId);
        imageViewBack.setVisibility(View.VISIBLE);
    }
    public void setRightImage(int resId){
        imageViewRight.setImageResource(resId);
        imageViewRight.setVisibility(View.VISIBLE);
    }
    public void showRightImage(){
        imageViewRight.setVisibility(View.VISIBLE);
    }
    public void hideRightImage(){
        // INVISIBLE keeps the icon's space in the layout, so the views around it don't move.
        imageViewRight.setVisibility(View.INVISIBLE);
    }
    public void hideLeftImage(){
        imageViewBack.setVisibility(View.INVISIBLE);
    }
}
