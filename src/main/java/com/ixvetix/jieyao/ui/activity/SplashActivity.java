/*
 * Shows the launch screen: a one-time terms and privacy agreement panel, then an optional start ad
 * (image, gif or video) with a countdown, then routing to the guide, main or login fallback.
 * onCreate binds the views and either shows the agreement panel or calls policyYes at once.
 * policyYes records whether the stored login is valid, wires the skip button and schedules
 * splashDelay, whose runnable after three seconds calls launchDelay to show the first cached ad
 * and start the countdown on mReckonHandler. When the countdown ends, the user skips or taps the
 * ad, or the video fails, routing goes through enterWithoutToken or a token login handled by
 * onTokenLogin. Shared state such as mIsRun, mVail, mIsFirstIn, model and reckonTime ties these
 * steps together, and pending handler work is cleared before each navigation so it runs only once.
 */
package com.ixvetix.jieyao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.HttpRequestTask;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.login.ui.WebActivity;
import com.bellalia.yiyaoren.proxy.YiyaorenPath;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;
import com.bellalia.yiyaorencommon.utils.WJYCacheUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.app.PushHelper;
import com.ixvetix.jieyao.model.AdGroupModel;
import com.ixvetix.jieyao.model.AdModel;
import com.ixvetix.jieyao.model.EventBusAgreed;
import com.ixvetix.jieyao.utils.AdUtiles;
import com.ixvetix.jieyao.utils.fullScreen;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on showDilog and dismissDialog from BellaLiaBaseActivity to show and hide the progress
 * dialog around the guest login.
 */
public class SplashActivity extends BellaLiaBaseActivity {
    public static final String TAG = "SplashActivity";
    /**
     * Preference key for the agreement choice; it is written true only when the OK button is
     * tapped and is read in onCreate to skip the panel on later launches.
     */
    public static final String POLICY_ACCEPT = "POLICY_ACCEPT";
    private ImageView mSplash;

    private ImageView mSplashAd;
    /**
     * Becomes true once the splash has begun leaving, on countdown end, skip, an ad tap or a video
     * error; onResume then goes straight to the main screen.
     */
    private boolean mIsRun = false;
    private ImageView iv_voice;
    private TextView txt_ad_jump;
    private fullScreen video_ad;
    private ImageView video_ad_before;
    private FrameLayout framelayout_video;
    /**
     * True means the video ad is muted; it starts true to match the zero volume set in onPrepared
     * and is flipped by the voice button.
     */
    private boolean slience = true;
    private TextView tv_ad_text;
    View video_background;
    private ImageView iv_wjy_logo;


    private LinearLayout ll_policy;
    private TextView tv_policy_ok, tv_policy_cancel, tv_policy_tip;

    private LinearLayout mSkipLl;
    private TextView mSplashTime;
    /**
     * Seconds left in the countdown; it starts at 3, is replaced by the ad's timeout in
     * launchDelay and is decremented on each tick.
     */
    private int reckonTime = 3;
    // what == 1: countdown tick, what == 2: countdown finished
    private Handler mReckonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace with reckonTime 3: the ticks show "3s", "2s" and "1s" one second apart,
                // and after the third the value is 0, so message 2 is sent at once and routing
                // starts about two seconds after the first tick. A timeout of 0 shows "0s" and
                // finishes at once.
                String seconds = Integer.toString(reckonTime);
                Spannable span = new SpannableString(seconds + "s");
                // The size of 17 is in dip and applies only to the digits, leaving the trailing
                // "s" at the view's own size.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
                span.setSpan(sizeSpan, 0, seconds.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                mSkipLl.setVisibility(View.VISIBLE);
                mSplashTime.setText(span);

                reckonTime--;
                if (reckonTime <= 0) {
                    mReckonHandler.sendEmptyMessage(2);
                } else {
                    mReckonHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                mIsRun = true;
                // Drops any queued tick, and any splashDelay runnable still pending on this
                // handler, so routing cannot start a second time.
                mReckonHandler.removeCallbacksAndMessages(null);
                gotoJump();
            }
        }
    };
    /**
     * Read from the "isFirstIn" preference, defaulting to true; when true the splash opens the
     * guide screen and no ads are fetched.
     */
    private boolean mIsFirstIn;
    private HttpRequestTask<AdGroupModel> mHttpRequestTask;
    /**
     * Result of checkLoginVail, captured in policyYes; each routing path uses it to choose between
     * a token login and enterWithoutToken.
     */
    private boolean mVail;
    private LoginServices mLoginServices;
    /**
     * Set true whenever the ad button or the splash ad image is tapped; it is not reset here.
     */
    public static boolean mainAd = false;

    /**
     * Routes a user without a valid login: first launch opens GuideActivity. Otherwise, when
     * online, it tries a guest login and opens the main screen on success. Offline, a guest opens
     * the main screen only if a token is stored and the splash closes either way; any other user
     * opens the main screen with a stored token, or sees a network error toast and the splash
     * closes.
     */
    private void enterWithoutToken(boolean isFirst, LoginServices services) {
        if (isFirst) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (NetUtil.checkNetworkEnable(SplashActivity.this)) {
                services.loginGuest((success, mYiYaoRenUser) -> {
                    dismissDialog();
                    // A returned user with status -99 stops here, with no navigation, and the
                    // splash stays open.
                    if (mYiYaoRenUser != null && ((YiYaoRenUser) mYiYaoRenUser).status == -99) {
                        return;
                    }

                    if (success) {
                        startMainActivity();
                        SplashActivity.this.finish();
                    }
                });
            } else if (UserInfo.isGuest()) {
                if (!TextUtils.isEmpty(DcUserDB.getToken())) {
                    startMainActivity();
                }
                SplashActivity.this.finish();
            } else {
                if (!TextUtils.isEmpty(DcUserDB.getToken())) {
                    startMainActivity();
                    SplashActivity.this.finish();
                } else {
                    ToastUtil.showToast(SplashActivity.this, getString(R.string.yyr_pl_net_err));
                    SplashActivity.this.finish();
                }
            }
        }
    }

    /**
     * Handles the token login result: success opens the main screen. On failure, unless the user
     * has status -99, it falls back to a guest login when online, showing the progress dialog
     * while it runs, and uses the offline rules of enterWithoutToken otherwise.
     */
    private void onTokenLogin(boolean success, Object obj, LoginServices mLoginServices) {
        if (success) {
            startMainActivity();
            finish();
        } else {
            if (obj != null && ((YiYaoRenUser) obj).status == -99) {
                return;
            }
            if (NetUtil.checkNetworkEnable(SplashActivity.this)) {
                showDilog();
                mLoginServices.loginGuest((yesGuest, guestUser) -> {
                    dismissDialog();
                    if (guestUser != null && ((YiYaoRenUser) guestUser).status == -99) {
                        return;
                    }
                    if (yesGuest) {
                        startMainActivity();
                        finish();
                    }
                });
            } else {
                // Offline guests whose token login failed just close the splash without opening
                // the main screen.
                if (UserInfo.isGuest()) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(DcUserDB.getToken())) {
                        startMainActivity();
                        finish();
                    } else {
                        ToastUtil.showToast(SplashActivity.this, getString(R.string.yyr_pl_net_err));
                        finish();
                    }
                }
            }
        }
    }


    /**
     * Views are bound first because the early exits and every later step use them; the ad button
     * ll_ad_jump is declared further down but bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helper_activity_splash);
        mSplash = (ImageView) findViewById(R.id.splash);
        video_ad_before = (ImageView) findViewById(R.id.video_ad_before_image);
        mSplashAd = (ImageView) findViewById(R.id.splash_ad);
        video_background = findViewById(R.id.video_background);
        iv_voice = findViewById(R.id.iv_voice);
        txt_ad_jump = findViewById(R.id.txt_ad_jump);
        ll_ad_jump = findViewById(R.id.ll_ad_jump);
        video_ad = findViewById(R.id.video_ad);
        framelayout_video = findViewById(R.id.framelayout_video);
        iv_wjy_logo = findViewById(R.id.iv_wjy_logo);
        tv_ad_text = findViewById(R.id.tv_ad_text);
        mSplashTime = (TextView) findViewById(R.id.splash_time);
        mSkipLl = (LinearLayout) findViewById(R.id.skip_ll);

        // The preference defaults to true, so a fresh install counts as a first launch.
        mIsFirstIn = SPUtils.getInstance().getBoolean("isFirstIn", true);

        mLoginServices = LoginServices.getService();
        // Without a login service no routing is possible, so the splash closes before any
        // agreement or ad wiring.
        if (mLoginServices == null) {
            finish();
            return;
        }

        // When MainActivity's startMainActivity flag is set, the splash closes at once instead of
        // running again.
        if (MainActivity.startMainActivity) {
            finish();
            return;
        }

        boolean isAccept = SharedPreferencesUtils.init(this).getBoolean(POLICY_ACCEPT, false);

        ll_policy = (LinearLayout) findViewById(R.id.ll_policy);
        tv_policy_ok = (TextView) findViewById(R.id.tv_policy_ok);
        tv_policy_cancel = (TextView) findViewById(R.id.tv_policy_cancel);
        tv_policy_tip = (TextView) findViewById(R.id.tv_policy_tip);
        // An earlier acceptance hides the panel and continues straight to policyYes; otherwise the
        // reminder text gets two tappable links.
        if (isAccept) {
            ll_policy.setVisibility(View.GONE);
            policyYes();
        } else {
            // LinkMovementMethod is what lets the ClickableSpan handlers below receive taps inside
            // the TextView.
            tv_policy_tip.setMovementMethod(LinkMovementMethod.getInstance());
            String content = getResources().getString(R.string.str_policy_remind);
            String serviceText = getResources().getString(R.string.str_policy_service);
            String secretText = getResources().getString(R.string.str_policy_secret);
            // Both link phrases must appear in the reminder text, since indexOf returns -1
            // otherwise and setSpan rejects a negative start.
            int serviceStart = content.indexOf(serviceText);
            int secretStart = content.indexOf(secretText);

            SpannableString spanableInfo = new SpannableString(content);

            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drops the default underline and gives the link its own text color.
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#3281FF"));
                }

                @Override
                public void onClick(View widget) {
                    // Opens the in-app web page with the terms title and the platform policy
                    // address as extras.
                    Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                    intent.putExtra("webTitle", getString(R.string.terms_of_use));
                    intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
                    startActivity(intent);

                }
            }, serviceStart, serviceStart + serviceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#3281FF"));
                }

                @Override
                public void onClick(View widget) {
                    // Same as the terms link, but with the privacy title and the private policy
                    // address.
                    Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                    intent.putExtra("webTitle", getString(R.string.privacy_policy));
                    intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
                    startActivity(intent);
                }
            }, secretStart, secretStart + secretText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            tv_policy_tip.setText(spanableInfo);
            ll_policy.setVisibility(View.VISIBLE);
            tv_policy_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order on accept: hide the panel, post EventBusAgreed to subscribers, switch
                    // analytics to automatic page collection, run policyYes, then save the
                    // acceptance and start push, so later launches skip the panel.
                    ll_policy.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventBusAgreed());
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    policyYes();
                    SharedPreferencesUtils.init(SplashActivity.this).putBoolean(POLICY_ACCEPT, true);
                    PushHelper.init(getApplicationContext());


                }
            });

            tv_policy_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining shows a toast and closes the splash; nothing is saved, so the
                    // panel appears again on the next launch.
                    ToastUtils.showToast(SplashActivity.this, "同意后才能使用");
                    finish();

                }
            });
        }

        // throttleFirst lets only the first tap in any 10 second window through. A tap records a
        // tracking event with the ad id when an ad is loaded, stops the countdown and routes on;
        // with a valid login the token login runs only when an ad model is present.
        RxView.clicks(ll_ad_jump).throttleFirst(10000, TimeUnit.MILLISECONDS).subscribe((unit) -> {


            ArrayMap<String, String> source_info = new ArrayMap<String, String>();
            if (model != null) {
                source_info.put("id", model.id);
            }
            source_info.put("pointVersion", "1");
            TrackProcessKt.trackInfo(ll_ad_jump, "开屏广告", "点击开屏广告", source_info);

            mReckonHandler.removeCallbacksAndMessages(null);
            mIsRun = true;
            mainAd = true;

            if (!mVail) {
                enterWithoutToken(mIsFirstIn, mLoginServices);
            } else {

                if (model != null) {
                    mLoginServices.loginByToken(DcUserDB.getToken(), (success, obj) -> {
                        onTokenLogin(success, obj, mLoginServices);
                    });
                }

            }
        });
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // mediaPlayer is set only in onPrepared, so the toggle does nothing before the
                // video is ready; the icon_voice_ image marks the muted state.
                if (null != mediaPlayer) {
                    if (!slience) {
                        mediaPlayer.setVolume(0f, 0f);
                    } else {
                        mediaPlayer.setVolume(1f, 1f);
                    }
                    slience = !slience;
                    iv_voice.setImageResource(slience ? R.mipmap.icon_voice_ : R.mipmap.icon_voice);
                }
            }
        });
    }

    /**
     * Runs once the agreement is accepted, now or on an earlier launch.
     */
    void policyYes() {
        mVail = mLoginServices.checkLoginVail();
        // Skipping clears the handler first, which also cancels the pending splashDelay runnable
        // when the skip comes within the first three seconds.
        findViewById(R.id.skip_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsRun = true;
                mReckonHandler.removeCallbacksAndMessages(null);
                if (!mVail) {
                    enterWithoutToken(mIsFirstIn, mLoginServices);
                } else {
                    mLoginServices.loginByToken(DcUserDB.getToken(), (success, obj) -> {
                        onTokenLogin(success, obj, mLoginServices);
                    });
                }
            }
        });
        // Ads are fetched only on later launches; launchDelay reads the cached list later through
        // AdUtiles.getStartAd.
        splashDelay();
        YiyaorenPath.registerPath.create();

        if (!mIsFirstIn) {
            AdUtiles.getAd(this);
        }
    }

    /**
     * True only when both external storage read and write permissions are granted to the caller or
     * this app.
     */
    public boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager
                .PERMISSION_GRANTED && context.checkCallingOrSelfPermission("android.permission" +
                ".WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The first start ad taken by launchDelay; it stays null while no ads are cached.
     */
    AdModel model;
    private MediaPlayer mediaPlayer;

    /**
     * Records a page-entry tracking event, then renders the ad by resourceType: image and gif show
     * the picture, countdown and logo, video plays in video_ad, and any other type, including
     * null, only makes the splash ad image clickable.
     */
    private void loadPic() {
        TrackInfoEventBean trackInfoEventBean = new TrackInfoEventBean();
        TrackProcessKt.trackInfo("开屏广告", "进入页面", "", trackInfoEventBean.getEventParam());
        if ("image".equals(model.resourceType)) {
            mSplashAd.setVisibility(View.VISIBLE);
            mSplashTime.setVisibility(View.VISIBLE);
            mSkipLl.setVisibility(View.VISIBLE);
            iv_wjy_logo.setVisibility(View.VISIBLE);
            iv_voice.setVisibility(View.GONE);
            tv_ad_text.setVisibility(View.GONE);
            GlideUtils.loadPic(SplashActivity.this, model.imgUrl, mSplashAd);
            // The ad button is shown only when the ad supplies button text.
            if (TextUtils.isEmpty(model.buttonTip)) {
                ll_ad_jump.setVisibility(View.GONE);
            } else {
                ll_ad_jump.setVisibility(View.VISIBLE);
                txt_ad_jump.setText(model.buttonTip);
            }
        } else if ("gif".equals(model.resourceType)) {
            mSplashAd.setVisibility(View.VISIBLE);
            mSplashTime.setVisibility(View.VISIBLE);
            mSkipLl.setVisibility(View.VISIBLE);
            iv_wjy_logo.setVisibility(View.VISIBLE);
            iv_voice.setVisibility(View.GONE);
            tv_ad_text.setVisibility(View.GONE);
            Glide.with(SplashActivity.this).asGif().load(model.imgUrl).into(mSplashAd);
            if (TextUtils.isEmpty(model.buttonTip)) {
                ll_ad_jump.setVisibility(View.GONE);
            } else {
                ll_ad_jump.setVisibility(View.VISIBLE);
                txt_ad_jump.setText(model.buttonTip);
            }
        } else if ("video".equals(model.resourceType)) {
            // The app cache directory is created if it is missing before the video is set up.
            File file = getCacheDir();
            KLog.i("==========================" + file.getPath());
            if (!file.exists()) {
                boolean result = file.mkdirs();
            }

            if (!TextUtils.isEmpty(model.imgUrl)) {
                framelayout_video.setVisibility(View.VISIBLE);
                // The cache name is the last path segment without its extension, for example
                // "a/b/clip.mp4" gives "clip". A segment without a '.' is used whole.
                String cacheFile = model.imgUrl.substring(model.imgUrl.lastIndexOf("/") + 1);
                if (cacheFile.lastIndexOf(".") >= 0) {
                    cacheFile = cacheFile.substring(0, cacheFile.lastIndexOf("."));
                }
                String path = model.imgUrl;
                // Prefer a locally cached copy of the video when storage access is granted
                if (hasPermission(this)) {
                    // The cached file is looked up under FileUtils.FILE_CACHE by the
                    // extension-less name, and the remote address is kept when it is absent.
                    File videoFile = new File(FileUtils.FILE_CACHE, cacheFile);
                    if (videoFile.exists()) {
                        path = videoFile.getPath();
                    }
                }

                KLog.i("================================================================" + path);
                Uri uri = Uri.parse(path);
                video_ad.setVideoURI(uri);
                // On a playback error the video is hidden and the splash moves on as at the end of
                // the countdown. Returning true marks the error as handled, so no completion
                // callback follows.
                video_ad.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        video_ad.stopPlayback();
                        framelayout_video.setVisibility(View.GONE);
                        mIsRun = true;
                        mReckonHandler.removeCallbacksAndMessages(null);
                        gotoJump();
                        return true;
                    }
                });
                video_ad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The player is kept for the voice toggle and starts muted to match
                        // slience being true.
                        mediaPlayer = mp;
                        mp.setVolume(0f, 0f);
                        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                // The overlay views appear only when the first video frame
                                // renders, so the placeholder image covers the screen until then.
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                                    tv_ad_text.setVisibility(View.VISIBLE);
                                    iv_voice.setVisibility(View.VISIBLE);
                                    video_ad_before.setVisibility(View.GONE);
                                    iv_wjy_logo.setVisibility(View.VISIBLE);
                                    video_ad.setVisibility(View.VISIBLE);
                                    mSplashTime.setVisibility(View.VISIBLE);
                                    video_background.setVisibility(View.VISIBLE);
                                    video_ad.setBackgroundColor(Color.TRANSPARENT);

                                    if (TextUtils.isEmpty(model.buttonTip)) {
                                        ll_ad_jump.setVisibility(View.GONE);
                                    } else {
                                        ll_ad_jump.setVisibility(View.VISIBLE);
                                        txt_ad_jump.setText(model.buttonTip);
                                    }
                                }
                                return true;
                            }
                        });

                    }
                });
                video_ad.start();
            }
        } else {
            // Any other resource type makes the splash ad image itself the tap target, with the
            // same 10 second throttle. Without a valid login it always routes on; with one it
            // routes only when the ad has a forward address.
            RxView.clicks(mSplashAd).throttleFirst(10000, TimeUnit.MILLISECONDS).subscribe((unit) -> {
                mIsRun = true;
                mainAd = true;
                if (!mVail) {
                    mReckonHandler.removeCallbacksAndMessages(null);
                    enterWithoutToken(mIsFirstIn, mLoginServices);
                } else {
                    if (model != null && !TextUtils.isEmpty(model.forwardUrl)) {
                        mReckonHandler.removeCallbacksAndMessages(null);
                        mLoginServices.loginByToken(DcUserDB.getToken(), (success, obj) -> {
                            onTokenLogin(success, obj, mLoginServices);
                        });
                    }
                }
            });
        }

    }


    private LinearLayout ll_ad_jump;


    /**
     * Clears the handler first so no queued tick or delayed runnable can start routing again after
     * the main screen opens.
     */
    public void startMainActivity(){
        mReckonHandler.removeCallbacksAndMessages(null);
        RoutePaths.MainActivity.create().start(this);
    }


    /**
     * Common routing step: a token login when the stored login is valid, enterWithoutToken
     * otherwise.
     */
    private void gotoJump() {
        if (!mVail) {
            enterWithoutToken(mIsFirstIn, mLoginServices);
        } else {
            mLoginServices.loginByToken(DcUserDB.getToken(), (success, obj) -> {
                onTokenLogin(success, obj, mLoginServices);
            });
        }
    }

    /**
     * Performs the same routing as gotoJump.
     */
    private void gotoJump2() {
        if (!mVail) {
            enterWithoutToken(mIsFirstIn, mLoginServices);
        } else {
            mLoginServices.loginByToken(DcUserDB.getToken(), (success, obj) -> {
                onTokenLogin(success, obj, mLoginServices);
            });
        }
    }


    /**
     * With at least one cached start ad, it renders the first one and starts the countdown.
     * Example: an ad with an id and timeout 5 counts 5s down to 1s. Without ads, it runs the
     * routing passed in by splashDelay at once.
     */
    public void launchDelay(Runnable paramRunnable) {
        List<AdModel> models = AdUtiles.getStartAd();
        KLog.i("===============" + models.toString());
        if (models != null && models.size() > 0) {
            model = models.get(0);
            if (model != null) {
                loadPic();
            }

            // The ad's timeout is used only when the ad has a non-empty id; otherwise the
            // countdown keeps its current value of 3.
            if (!TextUtils.isEmpty(model.id)) {
                reckonTime = model.timeout;
            }

            // The first tick runs at once, with no initial delay.
            mReckonHandler.sendEmptyMessage(1);
        } else {
            paramRunnable.run();
        }
        Log.e("dev :", "277 : SplashActivity : launchDelay");
    }


    @Override
    protected void onResume() {
        // Returning to the splash after it has already started leaving, for example from a page
        // opened by the ad, goes straight to the main screen and closes the splash.
        if (mIsRun) {
            RoutePaths.MainActivity.create().start(this);
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Prevents a queued tick or the delayed splash runnable from routing after the activity is
        // gone.
        mReckonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * A cache directory failure only shows a toast and the splash carries on. The routing runnable
     * is posted on mReckonHandler, so every call that clears that handler also cancels it.
     */
    public void splashDelay() {
        try {
            WJYCacheUtils.initCacheDir(this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "创建缓存文件夹失败");
        }
        // After 3000 ms, launchDelay either shows an ad or runs the fallback routing for the
        // current login state.
        mReckonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mVail) {
                    launchDelay(() -> enterWithoutToken(mIsFirstIn, mLoginServices));
                } else {
                    launchDelay(() -> {
                        mLoginServices.loginByToken(DcUserDB.getToken(), (success, obj) -> {
                            onTokenLogin(success, obj, mLoginServices);
                        });
                    });
                }

            }
        }, 3 * 1000);
    }

    /**
     * On API 21 and above the layout extends behind a transparent status bar; on API 19 and 20 a
     * translucent status bar flag is used; below 19 nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }


    }
}
