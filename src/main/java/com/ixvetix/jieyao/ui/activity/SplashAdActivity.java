/*
 * Declares view references for a splash ad screen: countdown text, skip row, a fullScreen video
 * view with its frame, ad images, jump row, voice icon and logo. It has no methods, so nothing
 * assigns them here.
 */
package com.ixvetix.jieyao.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetix.jieyao.utils.fullScreen;

public class SplashAdActivity{

    private TextView mSplashTime;
    private LinearLayout mSkipLl;
    View video_background;
    private fullScreen video_ad;
    private FrameLayout framelayout_video;
    private ImageView video_ad_before;
    private LinearLayout ll_ad_jump;
    private TextView txt_ad_jump;
    private ImageView iv_voice;
    private ImageView iv_wjy_logo;
    ImageView mSplashAd;

}
