/*
 * Glide-based helpers load images into views, fetch bitmaps and prepare files on shared storage,
 * and two methods drive a floating activity button. The button's image URL comes from preferences
 * under a guest or a signed-in key, and an empty URL hides the view. A click re-reads the activity
 * id, records a tracking event and fires a GET click-count request whose reply is only logged.
 * Without waiting for that reply, it then opens the login screen for guests or the share screen
 * for signed-in users.
 */
package com.ixvetix.study.utils.image;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.aliyun.vodplayerview.widget.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.dcenterpriseorg.utils.ContextUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.study.utils.SysUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

    public ImageUtils() {
    }

    /**
     * Loads only when context is an Activity that is not finishing, so another kind of context or
     * a null view makes the call do nothing. Paths ending in "gif" or "GIF" skip the disk cache
     * and get no placeholder or error image. Other paths show the placeholder color while loading
     * and on error, and dontAnimate disables Glide's transition animation. A mixed-case "Gif"
     * suffix takes the static branch.
     */
    public static void showImage(Context context, String imagePath, ImageView imageView) {
        if (imageView == null) {
        } else {
            // Null becomes "" so the endsWith checks below cannot throw.
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = "";
            }

            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                if (!imagePath.endsWith("gif") && !imagePath.endsWith("GIF")) {
                    Glide.with(context).load(imagePath).placeholder(R.color.alivc_cat_bg).error(R.color.alivc_cat_bg).dontAnimate().into(imageView);
                } else {
                    Glide.with(context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                }

            }
        }
    }

    /**
     * Follows the same rules as showImage, using the caller's resource as both the placeholder and
     * the error image.
     */
    public static void showImageWithDefault(Context context, String imagePath, ImageView imageView, int defaultRes) {
        if (imageView == null) {
        } else {
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = "";
            }

            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                if (!imagePath.endsWith("gif") && !imagePath.endsWith("GIF")) {
                    Glide.with(context).load(imagePath).placeholder(defaultRes).error(defaultRes).dontAnimate().into(imageView);
                } else {
                    Glide.with(context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                }

            }
        }
    }

    /**
     * Follows the same rules as showImage, using a default head drawable as the placeholder and
     * error image for static paths.
     */
    public static void showAvatar(Context context, String imagePath, ImageView imageView) {
        if (imageView == null) {
        } else {
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = "";
            }

            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                if (!imagePath.endsWith("gif") && !imagePath.endsWith("GIF")) {
                    Glide.with(context).load(imagePath).placeholder(R.drawable.alivc_default_head).error(R.drawable.alivc_default_head).dontAnimate().into(imageView);
                } else {
                    Glide.with(context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                }

            }
        }
    }

    /**
     * Builds the path of fileName inside an "ad" folder at the external storage root, creating the
     * folder and an empty file when they are absent. A creation failure is only printed, and the
     * absolute path is returned either way, so the file may not exist.
     */
    public static String createLoadingPath(String fileName) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ad/");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        File mediaFile = new File(mediaStorageDir, fileName);
        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaFile.getAbsolutePath();
    }

    /**
     * Broadcasts a media-scanner request for the file at path so that the system media index picks
     * it up.
     */
    public static void scanAblum(Context context, String path) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * An empty url does nothing, and only a successful load reaches the listener. A failed load
     * never calls it, so callers must not wait on it.
     */
    public static void getBitmap(Context context, String url, OnGetBitmapListener onGetBitmapListener) {
        if (TextUtils.isEmpty(url)) {
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            onGetBitmapListener.onGetBitmap(resource);
                        }
                    });
        }
    }

    /**
     * Animates and wires up the floating button. When the stored URL is empty, the view is only
     * hidden and no click listener is set.
     */
    public static void dealShareImge(Context context, final ImageView iv_float, final boolean isShow) {
        String url = "";
        // Guests and signed-in users read different preference keys, so each sees the activity
        // image stored for their state.
        if (UserInfo.isGuest()) {
            url = SharedPreferenceUtil.getString(ContextUtils.getApplication(), "NOLOGIN_ACTIVITY", "");
        } else {
            url = SharedPreferenceUtil.getString(ContextUtils.getApplication(), "LOGIN_ACTIVITY", "");
        }

        if (TextUtils.isEmpty(url)) {
            iv_float.setVisibility(View.GONE);
        } else {
            iv_float.setVisibility(View.VISIBLE);

            // Loads through the Application context with the disk cache off, while the memory
            // cache stays enabled.
            Glide.with(ContextUtils.getApplication())
                    .load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_float);
            float fromAlpha = iv_float.getImageAlpha();
            // When shown, the button slides back to translationX 0 and stays fully opaque, since
            // alpha animates from 1 to 1. When hidden, it slides 55 dp right (converted to pixels)
            // and fades to half opacity. In both cases the two animations run together for 600 ms.
            if (isShow) {
                ObjectAnimator translationTo = ObjectAnimator.ofFloat(iv_float, "translationX",
                        0);
                translationTo.setDuration(600);
                ObjectAnimator fadein = ObjectAnimator
                        .ofFloat(iv_float, "alpha", 1.0f, 1.0f);
                fadein.setDuration(600);
                translationTo.start();
                fadein.start();

            } else {
                ObjectAnimator translationTo = ObjectAnimator.ofFloat(iv_float, "translationX",
                        SysUtils.Dp2Px(context, 55f));
                translationTo.setDuration(600);

                ObjectAnimator fadein = ObjectAnimator
                        .ofFloat(iv_float, "alpha", 1.0f, 0.5f);
                fadein.setDuration(600);
                fadein.start();
                translationTo.start();
            }

            iv_float.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The activity id is read at click time, so a value stored after setup is
                    // still used in the request path.
                    String activityId = SharedPreferenceUtil.getString(ContextUtils.getApplication(), "ACTIVITY_ID", "");
                    RequestParams.Builder paramsBuilder = RequestParams.builder();
                    // When the button is in its hidden state, a click plays the slide-out and half
                    // fade again.
                    if (!isShow) {
                        ObjectAnimator translationTo = ObjectAnimator.ofFloat(iv_float, "translationX",
                                SysUtils.Dp2Px(context, 55f));
                        translationTo.setDuration(600);

                        ObjectAnimator fadein = ObjectAnimator
                                .ofFloat(iv_float, "alpha", 1.0f, 0.5f);
                        fadein.setDuration(600);
                        fadein.start();
                        translationTo.start();
                    }
                    // Guest state is checked again on click because it may have changed since
                    // setup. Guests hit the nologin counting path and are sent to login; signed-in
                    // users hit the app path and go to the share screen.
                    if (UserInfo.isGuest()) {
                        ArrayMap<String, String> trackMap = new ArrayMap<>();
                        trackMap.put("pointVersion", "1");
                        TrackProcessKt.trackInfo(v, "全局", "引导注册活动按钮gif", trackMap);
                        RequestBean.Builder requestBuilder = new RequestBean.Builder()
                                .setParams(paramsBuilder)
                                .setMethod(RequestBean.Method.GET)
                                .setUrl("wjy-study/nologin/app/statistics/activityCoupon/" + activityId + "/click/count");
                        // Both callbacks only log, and the navigation below starts right away
                        // whatever the request's outcome.
                        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
                            @Override
                            public void onFailure(int status, String msg, String tips, ResponseBean<BaseResponse> response) {
                                Log.e("dd", "ddd");
                            }

                            @Override
                            public void onSuccessful(String msg, BaseResponse data) {
                                Log.e("dd", "ddd");
                            }
                        });

                        LoginServices.getService().startLoginActivity(context, 1);
                    } else {
                        ArrayMap<String, String> trackMap = new ArrayMap<>();
                        trackMap.put("pointVersion", "1");
                        TrackProcessKt.trackInfo(v, "全局", "推荐给好友活动按钮gif", trackMap);
                        RequestBean.Builder requestBuilder = new RequestBean.Builder()
                                .setParams(paramsBuilder)
                                .setMethod(RequestBean.Method.GET)
                                .setUrl("wjy-study/app/statistics/activityCoupon/" + activityId + "/click/count");
                        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
                            @Override
                            public void onFailure(int status, String msg, String tips, ResponseBean<BaseResponse> response) {
                                Log.e("dd", "ddd");
                            }

                            @Override
                            public void onSuccessful(String msg, BaseResponse data) {
                                Log.e("dd", "ddd");
                            }
                        });

                        // The share screen is started by class name through ActivityUtils rather
                        // than by a direct class reference.
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.ixvetix.jieyao_study.moudle.ui.main.my.study.ShareFriendActivity");
                        ActivityUtils.startActivity(intent);
                    }

                }
            });

        }
    }

    /**
     * Callback for getBitmap, invoked with the loaded bitmap on success only.
     */
    public interface OnGetBitmapListener {
        void onGetBitmap(Bitmap bitmap);
    }

    /**
     * Uses the same image and click logic as dealShareImge but with no show or hide animation.
     * Here the click listener is set even when the URL is empty and the view is hidden.
     */
    public static void showCouponFloat(ImageView iv_float, final Activity context) {
        String url = "";
        if (UserInfo.isGuest()) {
            url = SharedPreferenceUtil.getString(ContextUtils.getApplication(), "NOLOGIN_ACTIVITY", "");
        } else {
            url = SharedPreferenceUtil.getString(ContextUtils.getApplication(), "LOGIN_ACTIVITY", "");
        }

        if (TextUtils.isEmpty(url)) {
            iv_float.setVisibility(View.GONE);
        } else {
            iv_float.setVisibility(View.VISIBLE);

            Glide.with(ContextUtils.getApplication())
                    .load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_float);
        }

        iv_float.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String activityId = SharedPreferenceUtil.getString(ContextUtils.getApplication(), "ACTIVITY_ID", "");
                RequestParams.Builder paramsBuilder = RequestParams.builder();
                // Branches as in dealShareImge: guests are counted on the nologin path and sent to
                // login, and others are counted on the app path and sent to the share screen.
                if (UserInfo.isGuest()) {
                    ArrayMap<String, String> trackMap = new ArrayMap<>();
                    trackMap.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(v, "全局", "引导注册活动按钮gif", trackMap);
                    RequestBean.Builder requestBuilder = new RequestBean.Builder()
                            .setParams(paramsBuilder)
                            .setMethod(RequestBean.Method.GET)
                            .setUrl("wjy-study/nologin/app/statistics/activityCoupon/" + activityId + "/click/count");
                    // The request and the login call use the Activity passed in, while the share
                    // intent is built from the Application context.
                    DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
                        @Override
                        public void onFailure(int status, String msg, String tips, ResponseBean<BaseResponse> response) {
                            Log.e("dd", "ddd");
                        }

                        @Override
                        public void onSuccessful(String msg, BaseResponse data) {
                            Log.e("dd", "ddd");
                        }
                    });
                    LoginServices.getService().startLoginActivity(context, 1);
                } else {
                    ArrayMap<String, String> trackMap = new ArrayMap<>();
                    trackMap.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(v, "全局", "推荐给好友活动按钮gif", trackMap);
                    RequestBean.Builder requestBuilder = new RequestBean.Builder()
                            .setParams(paramsBuilder)
                            .setMethod(RequestBean.Method.GET)
                            .setUrl("wjy-study/app/statistics/activityCoupon/" + activityId + "/click/count");
                    DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
                        @Override
                        public void onFailure(int status, String msg, String tips, ResponseBean<BaseResponse> response) {
                            Log.e("dd", "ddd");
                        }

                        @Override
                        public void onSuccessful(String msg, BaseResponse data) {
                            Log.e("dd", "ddd");
                        }
                    });
                    Intent intent = new Intent();
                    intent.setClassName(ContextUtils.getApplication(), "com.ixvetix.jieyao_study.moudle.ui.main.my.study.ShareFriendActivity");
                    ActivityUtils.startActivity(intent);
                }

            }
        });
    }
}
