/*
 * Collects a title bar's child views from an Activity or an inflated View by fixed ids and exposes
 * them as public fields. It also offers helpers that set icons and toggle visibility. Both
 * constructors look up the same twelve views. Only the Activity constructor also keeps the
 * Activity. Callers read or change the fields directly; the helpers are shortcuts for the common
 * icon and visibility changes.
 */
package com.ixvetix.jieyao_study.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvetix.jieyao_study.R;
import com.bellalia.common.media.view.CircleImageView;

public class ToolbarView {
    /**
     * Set only by the Activity constructor; it stays null when the toolbar is built from a View.
     */
    public Activity activity;

    public TextView textViewTitle;
    public TextView textViewRight;

    public Toolbar toolbar;

    public LinearLayout linearLayout;

    public ImageView imageViewRight;

    public ImageView imageViewBack;

    public View viewLine;

    public CircleImageView circleImageView;

    public ImageView imageViewFollow;

    public ImageView imageViewVip;

    public TextView textViewVipName;

    public ImageView imageViewClose;


    /**
     * Searches the Activity's current content view. findViewById returns null for any id the
     * layout lacks, so the helpers below need the matching views to be present in that layout.
     */
    public ToolbarView(Activity activity) {
        this.activity = activity;
        toolbar = (Toolbar) activity.findViewById(R.id.view_toolbar);
        linearLayout = (LinearLayout) activity.findViewById(R.id.title_bar);
        textViewTitle = (TextView) activity.findViewById(R.id.view_toolbar_title);
        textViewRight = (TextView) activity.findViewById(R.id.view_toolbar_title_right);
        imageViewRight = (ImageView) activity.findViewById(R.id.view_toolbar_imageview_right);
        imageViewBack = activity.findViewById(R.id.view_toolbar_imageview_back);
        viewLine = activity.findViewById(R.id.view_toolbar_line);
        circleImageView = activity.findViewById(R.id.toolbar_head_vip_img);
        imageViewFollow = activity.findViewById(R.id.view_toolbar_imageview_vip_follow);
        imageViewVip = activity.findViewById(R.id.toolbar_head_vip_label);
        textViewVipName = activity.findViewById(R.id.toolbar_vip_name);
        imageViewClose = activity.findViewById(R.id.iv_close_web);

    }

    /**
     * For fragments or inflated layouts: searches only the given view's subtree and leaves
     * activity null.
     */
    public ToolbarView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.view_toolbar);
        linearLayout = (LinearLayout) view.findViewById(R.id.title_bar);
        textViewTitle = (TextView) view.findViewById(R.id.view_toolbar_title);
        textViewRight = (TextView) view.findViewById(R.id.view_toolbar_title_right);
        imageViewRight = (ImageView) view.findViewById(R.id.view_toolbar_imageview_right);
        imageViewBack = view.findViewById(R.id.view_toolbar_imageview_back);
        viewLine = view.findViewById(R.id.view_toolbar_line);
        circleImageView = view.findViewById(R.id.toolbar_head_vip_img);
        imageViewFollow = view.findViewById(R.id.view_toolbar_imageview_vip_follow);
        imageViewVip = view.findViewById(R.id.toolbar_head_vip_label);
        textViewVipName = view.findViewById(R.id.toolbar_vip_name);
        imageViewClose = view.findViewById(R.id.iv_close_web);

    }


    /**
     * Sets the back icon from a drawable resource id and makes it visible, which also undoes an
     * earlier hideLeftImage.
     */
    public void setLeftImage(int id) {
        imageViewBack.setImageResource(id);
        imageViewBack.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int id) {
        imageViewRight.setImageResource(id);
        imageViewRight.setVisibility(View.VISIBLE);
    }

    //显示
    public void showRightImage() {
        imageViewRight.setVisibility(View.VISIBLE);
    }

    //隐藏
    public void hideRightImage() {
        // INVISIBLE keeps the icon's space, so the title does not shift; showRightImage reverses
        // this without changing the image.
        imageViewRight.setVisibility(View.INVISIBLE);
    }

    //隐藏
    public void hideLeftImage() {
        imageViewBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏个人信息
     */
    public void hideMedia() {
        // Unlike the other hide helpers this uses GONE, so the avatar, follow icon, VIP label and
        // name leave the layout and the bar reclaims their space.
        circleImageView.setVisibility(View.GONE);
        imageViewFollow.setVisibility(View.GONE);
        imageViewVip.setVisibility(View.GONE);
        textViewVipName.setVisibility(View.GONE);
    }

}
