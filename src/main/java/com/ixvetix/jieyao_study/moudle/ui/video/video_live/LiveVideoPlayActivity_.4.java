package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.utils.FileUtil;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.event.CouponActivityFloatEvent;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.video.ChatEditSendEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.study.utils.image.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener, IRewardView ,IMediaAdsView,ILiveVideoView{

    /**
     * True while the float image is shown in place, false while it is tucked aside by scrolling.
     */
    boolean isFloatShow;
    private boolean isAnimatorEnd;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent sc) {
        boolean isDown = sc.isDown;
        boolean isStop = sc.isStop;
        // Scroll events never change a float that is not visible.
        if(iv_float.getVisibility() != View.VISIBLE){
            return;
        }
        // While the float is shown, any scroll that has not stopped hides it; while hidden, it is
        // shown again only once scrolling stops. Repeated events in the same state do nothing.
        if (isFloatShow){
            if (!isStop){
                ImageUtils.dealShareImge(this,iv_float,false);
                isFloatShow = false;
            }
            return;
        }
        if (isStop){
            ImageUtils.dealShareImge(this,iv_float,true);
            isFloatShow = true;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponActivityFloatEvent couponActivityFloatEvent) {
        ImageUtils.showCouponFloat(iv_float,this);
    }
    ImageView iv_float;
    private void showShareImage(){
        float x = iv_float.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_float, "translationX",0f);
        animator.setDuration(600);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_float, "alpha", 0.5f, 1f);
        objectAnimator.setDuration(600);
        // If the hide slide has not yet finished, the show is delayed 120 ms so it starts after
        // the running hide animation.
        if (!isAnimatorEnd){
            animator.setStartDelay(120);
            objectAnimator.setStartDelay(120);
        }
        animator.start();
        objectAnimator.start();
    }

    private void hideShareImage() {
        // Cleared here and set again only when the slide ends, so showShareImage can tell whether
        // a hide is still running.
        isAnimatorEnd = false;
        float x = iv_float.getTranslationX();
        // Slides the float 55 dp to the right and fades it to half opacity. showShareImage brings
        // it back to translation 0 and full opacity.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_float, "translationX", com.ixvetix.study.utils.SysUtils.Dp2Px(this,55.0f));
        animator.setDuration(600);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_float, "alpha", 1f, 0.5f );
        objectAnimator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatorEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
        animator.start();
    }

    /**
     * 隐藏键盘
     */
    void hideInput() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's token lets the keyboard close whichever view has focus.
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 弹出键盘
     */
    void showInput() {
        Timer timer = new Timer();
        // Runs on a Timer thread after 10 ms. toggleSoftInput flips the keyboard state, so it
        // hides the keyboard if it is already open.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 10);
    }

    private void executeUpPicTask(ArrayList<String> compressPics) {

        List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < compressPics.size(); i++) {
            String path = compressPics.get(i);
            File file = new File(path);
            Log.e("uploadPic", "file:" + file);
            // A single missing file ends the whole batch with no upload and no message.
            if (!file.exists()) {
                return;
            }
            try {
                // Each image is recompressed with quality 50 before upload. A failure shows a
                // toast and uploads nothing.
                file = FileUtil.compressImageToFile(file.getPath(), 50);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showToast(getApplication(), R.string.upload_avatar_failed);
                return;
            }
            filePaths.add(file.getPath());

        }
        DcRxQiNiuUtils.UpLoadProgress progress =  new DcRxQiNiuUtils.UpLoadProgress() {
            @Override
            public void onProgress(String key, double percent) {

            }
        };

        DcRxQiNiuUtils.getUpTokenAndUploadFile(this, filePaths, new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> paths) {
                // The dialog is dismissed on both success and error.
                mDialog.dismiss();
                if(paths.size() > 0){
                    // One chat message with content_type 1 is posted per uploaded path, in the
                    // order the paths are returned.
                    for (int i = 0; i < paths.size(); i++) {
                        ChatEditSendEvent ev = new ChatEditSendEvent();
                        ev.str_content = paths.get(i);
                        ev.content_type = 1;
                        EventBus.getDefault().post(ev);
                    }
                }
            }

            @Override
            public void onError(String error) {
                mDialog.dismiss();
                com.ixvetix.jieyao_study.utils.ToastUtil.showToast(LiveVideoPlayActivity_.this,"图片上传失败");
            }

        }, progress);
    }
    @Override
    public void initMp3() {
        super.initMp3();
        // In audio mode the video control bar and its audio view are hidden.
        mControlView.setVisibility(View.GONE);
        mControlView.hideMp3View();
    }
}
