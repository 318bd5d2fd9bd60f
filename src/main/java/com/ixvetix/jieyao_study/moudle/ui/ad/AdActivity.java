/*
 * Shows a splash ad and counts down before closing. onCreate fetches the start ad from
 * LoadingSubscribe, shows its image from a local cache file or from its URL, and starts a
 * one-second countdown. CountDownHandler delivers each tick to AdsCodeCountDown, which posts the
 * next tick until the count reaches zero and then finishes. Tapping the frame skips, and tapping
 * the image follows the ad's link; both clear pending ticks before finishing, so no late tick
 * reaches a closing screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.ad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.loading.AdBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LoadingSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.service.update.DownLoadManager;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.LinkJumpUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 广告页面
 */
public class AdActivity extends BaseActivity {

    private static final String PAGE_NAME = "\u5f00\u5c4f\u5e7f\u544a\u9875\u9762";
    private static final int WHAT_CODE_COUNT_DOWN_START = 0;
    private static final int WHAT_CODE_COUNT_DOWN_POP = 1;
    ImageView imageViewAdStart;
    TextView textViewTime;
    FrameLayout mFrameLayout;
    /**
     * 倒
     * 计时
     */
    @SuppressLint("HandlerLeak")
    private CountDownHandler mCodeHandler = new CountDownHandler(this);
    /**
     * start_keep_time holds the seconds left, shown after the skip label and lowered by one on
     * each tick.
     */
    private long start_keep_time, pop_keep_time;
    private AdBean adBean;

    /**
     * Holds the activity only through a WeakReference, so delayed messages in the queue do not
     * keep a finished activity reachable; a tick that arrives after the activity is collected does
     * nothing.
     */
    private class CountDownHandler extends Handler {

        WeakReference<AdActivity> mActivityRef;

        public CountDownHandler(AdActivity activity){
            mActivityRef = new WeakReference<AdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdActivity activity = mActivityRef.get();
            switch (msg.what) {
                case WHAT_CODE_COUNT_DOWN_START:
                    if (activity!=null){
                        activity.AdsCodeCountDown();
                    }
                    break;
            }
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_ad);
    }

    @Override
    protected void initFindView() {
        imageViewAdStart = findViewById(R.id.imageview_start_ad);
        textViewTime = findViewById(R.id.textview_ad_time);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        mFrameLayout.setOnClickListener(this);
        imageViewAdStart.setOnClickListener(this);
    }

    /**
     * Set only when a small cached file is decoded here; it is kept as a field so onDestroy can
     * recycle it.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adBean = LoadingSubscribe.newInstance().getStartAd();
        if (adBean != null && !TextUtils.isEmpty(adBean.ad_img)) {
            // The cache file is named after the part of ad_img between the last "/" and the last
            // "." (or the end, when that part has no "."). For example, ".../img/abc.png" is cached as "abc".
            int nameStart = adBean.ad_img.lastIndexOf("/")+1;
            int nameEnd = adBean.ad_img.lastIndexOf(".");
            if (nameEnd < nameStart) {
                nameEnd = adBean.ad_img.length();
            }
            File file = new File(FileUtils.FILE_CACHE,adBean.ad_img.substring(nameStart,nameEnd));
            if (file.exists()) {
                // The size is measured in whole KB by integer division: 1,048,576 bytes gives 1024
                // and is decoded here, while 1,049,600 bytes gives 1025 and goes through
                // ImageUtils.
                if ((file.length()/1024) > 1024) {
                    ImageUtils.showImage(this, file.getAbsolutePath(),imageViewAdStart);
                } else {
                    try {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        imageViewAdStart.setImageBitmap(bitmap);
                    }catch (Exception e){
                        ImageUtils.showImage(this, adBean.ad_img,imageViewAdStart);
                    }
                }
            }else {
                // On a cache miss the image comes from the URL while DownLoadManager writes the
                // cache file that a later launch finds.
                ImageUtils.showImage(this, adBean.ad_img,imageViewAdStart);
                DownLoadManager down = new DownLoadManager();
                down.download(adBean.ad_img,file);
            }
        }
        // Runs even without an ad, so the screen still closes after the default countdown.
        beginLoadingCount();
    }

    /**
     * 开始倒计时
     */
    private void beginLoadingCount() {
        //跳过时间默认5秒，广告时长不超过10秒时以广告时长为准
        start_keep_time = 5;
        // Only a timeout of at most 10 replaces the default: 3 counts down from 3, while 15 keeps
        // 5.
        if (adBean != null && adBean.ad_timeout <= 10)
            start_keep_time = adBean.ad_timeout;
        textViewTime.setText(getResources().getString(R.string.str_ad_pass)+start_keep_time);
        // The first tick comes after one second, and each later tick is posted from
        // AdsCodeCountDown.
        mCodeHandler.sendEmptyMessageDelayed(WHAT_CODE_COUNT_DOWN_START,1000);
    }

    /**
     * 进入广告详情页
     *
     * @param adDetailBean
     */
    public void goAd(AdBean adDetailBean) {
        // Passes ad_forward_to to WebActivity in the "url" extra, then clears pending ticks and
        // closes the splash.
        Intent intent = new Intent();
        intent.putExtra("url", adDetailBean.ad_forward_to);
        intent.setClass(this, WebActivity.class);
        startActivity(intent);
        mCodeHandler.removeMessages(WHAT_CODE_COUNT_DOWN_POP);
        mCodeHandler.removeMessages(WHAT_CODE_COUNT_DOWN_START);
        finish();
    }


    /**
     * 开屏广告倒计时
     */
    public void AdsCodeCountDown() {
        // Example with 2 seconds: the first tick shows 1, the second shows 0, and the third
        // finishes the activity.
        if(start_keep_time > 0) {
            start_keep_time--;
            mCodeHandler.sendEmptyMessageDelayed(WHAT_CODE_COUNT_DOWN_START, 1000);
            textViewTime.setText(getResources().getString(R.string.str_ad_pass)+start_keep_time);
        }else if(start_keep_time == 0){
            finish();
        }
    }


    /**
     * 跳过
     */
    public void jump(){
        mCodeHandler.removeMessages(WHAT_CODE_COUNT_DOWN_START);
        finish();
    }
    /**
     * 启动页广告详情
     */
    public void startGoAd(){
        // LinkJumpUtil picks the destination from the ad converted to a link bean, and the
        // countdown is stopped before finishing.
        LinkJumpUtil.jump(AdActivity.this, LinkJumpUtil.AdToLinkBean(adBean));
        mCodeHandler.removeMessages(WHAT_CODE_COUNT_DOWN_POP);
        mCodeHandler.removeMessages(WHAT_CODE_COUNT_DOWN_START);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mFrameLayout:
                jump();
                break;
            case R.id.imageview_start_ad:
                startGoAd();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back with true keeps the user on the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap decoded from the cache; it stays null when ImageUtils showed the image.
        if (bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
