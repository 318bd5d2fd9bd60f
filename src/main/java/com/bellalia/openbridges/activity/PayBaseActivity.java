/*
 * Base activity for the payment screens that gives each subclass a shared title bar, a loading
 * dialog and async request callbacks. onCreate builds the loading and meeting dialogs and
 * registers the activity with MActivityManager, and onDestroy unregisters it and drops the loading
 * dialog. Both setContentView overloads run initView, which looks up the optional title-bar views
 * and hooks the back controls to onClick; subclasses then restyle those views through the setters.
 * Lifecycle and click methods build AspectJ join points and hand them to ActivityStartTimeTrack
 * and ViewTrack, and onIntercept closes the loading dialog for certain server result codes.
 */
package com.bellalia.openbridges.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.AsyncTaskManager;
import com.bellalia.common.async.OnDataListener;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.http.HttpException;
import com.bellalia.common.media.config.GestureConfig;
import com.bellalia.common.media.utils.MActivityManager;
import com.bellalia.common.ui.DialogAlertActivity;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.Logger;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.utils.QAAction;
import com.bellalia.openbridges.views.CommentLoadingDialog;
import com.umeng.analytics.MobclickAgent;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 所有activity的基类
 */
public class PayBaseActivity extends BellaLiaBaseActivity implements View.OnClickListener, OnDataListener {

    public static final String TAG = "BaseActivity";
    public ImageView iv_back;
    public TextView title, tv_back;
    public RelativeLayout rl_titlebar;
    /**
     * Set true in onResume and false in onPause; it starts true before the first resume.
     */
    public boolean isActive = true;
    public int pageSize = 20;
    protected ProgressDialog mMeetingDialog;
    View line_titlebar;
    long intoForwordTime;
    public RelativeLayout rl_back;
    /**
     * Read by initView and changerTitleBar; when true they paint the title bar with color_3cbaff,
     * so it must be set before setContentView to affect the first layout.
     */
    boolean changeTitlebarColor;
    public GestureConfig gestureConfig;
    protected PayBaseActivity mThis = this;
    /**
     * Created in onCreate and set to null in onDestroy, which is why the dismiss helpers and
     * onIntercept check it for null.
     */
    CommentLoadingDialog mDialog;
    protected QAAction mAction;
    private long mIntoBackTime;
    private AnimationDrawable mAnimationDrawable;
    protected View mLoadingView;

    /**
     * Requires the dialog built in onCreate, so call it only between onCreate and onDestroy.
     */
    public void showLoadingDialog() {
        mDialog.show();
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through getResources; it does
     * nothing when the layout has no tv_title.
     */
    public void setTitlecolor(int color) {
        if (title != null) {
            title.setTextColor(getResources().getColor(color));
        }
    }

    public void setBackTextColor(int color) {
        if (tv_back != null) {
            tv_back.setTextColor(getResources().getColor(color));
        }
    }

    public void closeLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * Behaves like closeLoadingDialog; a dialog that is already hidden or already released is left
     * alone.
     */
    @Override
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }



    @Override
    public void setContentView(View view) {
        // super runs first so that the findViewById calls in initView see the new view hierarchy.
        super.setContentView(view);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point is built and handed to the start-time tracker before any other work, so
        // the tracked start includes the window setup below.
        JoinPoint makeJP = Factory.makeJP(onCreateTjp, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(makeJP);
        // Must run before super.onCreate and any setContentView, because a window feature cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API level 26 exactly, the inherited isPortrait flag is cleared before the superclass
        // onCreate runs.
        if (26 == android.os.Build.VERSION.SDK_INT) {
            isPortrait = false;

        }

        super.onCreate(savedInstanceState);
        gestureConfig = new GestureConfig(this);

        mDialog = new CommentLoadingDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("loading...");
        // Paired with popActivity in onDestroy, so the manager holds this activity for its whole
        // created lifetime.
        MActivityManager.getInstance().pushActivity(this);
        mAction = new QAAction(this);

        initCreateMeetingDialog();
    }

    /**
     * Static join-point descriptors for onCreate, onDestroy and onClick, filled once by
     * initJoinPoints when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart onCreateTjp;
    private static JoinPoint.StaticPart onDestroyTjp;
    private static JoinPoint.StaticPart onClickTjp;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PayBaseActivity.java", PayBaseActivity.class);
        onCreateTjp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.openbridges.activity.PayBaseActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 97);
        onDestroyTjp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bellalia.openbridges.activity.PayBaseActivity", "", "", "", "void"), 129);
        onClickTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.openbridges.activity.PayBaseActivity", "android.view.View", "v", "", "void"), 233);
    }

    @Override
    protected void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyTjp, this, this);
        // Tracking is reported before super.onDestroy and before the dialog and manager entry are
        // released.
        ActivityStartTimeTrack.aspectOf().onDestroy(makeJP);
        super.onDestroy();
        mDialog = null;
        MActivityManager.getInstance().popActivity(this);
    }

    /**
     * Each lookup returns null when the layout lacks that id, so every view is checked before use;
     * both back controls route to onClick, which treats them alike.
     */
    public void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (rl_back != null) {
            rl_back.setOnClickListener(this);
        }
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);

        line_titlebar = findViewById(R.id.line_titlebar);
        // Uses changeTitlebarColor as it stands at the moment setContentView runs.
        if (rl_titlebar != null && changeTitlebarColor)
            rl_titlebar.setBackgroundResource(R.color.color_3cbaff);


    }

    public void hideBack() {
        if (rl_back != null) {
            rl_back.setVisibility(View.GONE);
        }

    }

    public void setBackIrr(int drawableId) {
        if (iv_back != null) {
            iv_back.setBackgroundResource(drawableId);
        }

    }

    public void setTitleBarColor(int color) {
        if (rl_titlebar != null) {
            rl_titlebar.setBackgroundResource(color);
        }
    }

    /**
     * Switches to an alternative back style: the back icon at its own size on white, the back text
     * hidden, and the tv_des text replaced by a close icon.
     */
    public void setNewBackType() {
        if (iv_back != null) {
            ViewGroup.LayoutParams params = iv_back.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            iv_back.setImageResource(R.drawable.icon_base_back);
            iv_back.setLayoutParams(params);
            iv_back.setBackgroundColor(Color.WHITE);
        }
        if (tv_back != null) {
            tv_back.setVisibility(View.GONE);
        }
        TextView tv_des = (TextView) findViewById(R.id.tv_des);

        if (tv_des != null) {
            tv_des.setText("");
            tv_des.setTextColor(getResources().getColor(R.color.black_666666));
            // The single space is a placeholder character; the ImageSpan over range 0 to 1 draws
            // the close icon in its place, sized to 32 dp square through dip2px.
            SpannableStringBuilder ssb = new SpannableStringBuilder(" ");

            Drawable drawable = getResources().getDrawable(R.drawable.icon_base_close);
            drawable.setBounds(0, 0, CommonUtils.dip2px(this, 32), CommonUtils.dip2px(this, 32));
            ImageSpan imgSpan = new ImageSpan(drawable);
            ssb.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_des.setText(ssb);

        }

    }

    /**
     * The string concatenation makes a null argument display as the text null.
     */
    public void setTitle(String title2) {

        if (title != null) {
            title.setText("" + title2);
        }

    }


    /**
     * Replaces the listeners that initView set on rl_back and iv_back with anonymous ones that
     * call onBackPressed directly; inside them this is the listener, so their join points record
     * the listener rather than the activity.
     */
    public void enableBack() {
        if (rl_back != null) {
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JoinPoint makeJP = Factory.makeJP(clickTjp, this, this, v);
                    // The finally block reports the click to ViewTrack even if onBackPressed
                    // throws.
                    try {
                        onBackPressed();
                    } finally {
                        ViewTrack.aspectOf().onClick(makeJP);
                    }
                }

                // Each listener instance builds its own join-point descriptor when it is created.
                private final JoinPoint.StaticPart clickTjp = initJoinPoint();

                private JoinPoint.StaticPart initJoinPoint() {
                    Factory factory = new Factory("PayBaseActivity.java", getClass());
                    return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.openbridges.activity.PayBaseActivity$1", "android.view.View", "v", "", "void"), 207);
                }
            });
        }
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JoinPoint makeJP = Factory.makeJP(clickTjp, this, this, v);
                    try {
                        onBackPressed();
                    } finally {
                        ViewTrack.aspectOf().onClick(makeJP);
                    }
                }

                private final JoinPoint.StaticPart clickTjp = initJoinPoint();

                private JoinPoint.StaticPart initJoinPoint() {
                    Factory factory = new Factory("PayBaseActivity.java", getClass());
                    return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.openbridges.activity.PayBaseActivity$2", "android.view.View", "v", "", "void"), 215);
                }
            });
        }

    }

    /**
     * Requires the layout to contain iv_back; INVISIBLE keeps its space in the title bar, unlike
     * GONE.
     */
    public void setBackInVisiable() {
        iv_back.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The join point is created before dispatch and reported in finally, so the click is
        // tracked whichever branch runs, and also when a branch throws.
        JoinPoint makeJP = Factory.makeJP(onClickTjp, this, this, v);
        try {
            // The icon and its container both mean back; any other id falls through here with no
            // action.
            if (v.getId() == R.id.iv_back) {
                onBackPressed();
            } else if (v.getId() == R.id.rl_back) {
                onBackPressed();
            }
        } finally {
            ViewTrack.aspectOf().onClick(makeJP);
        }
    }

    /**
     * The cast is unchecked, so the type T is set by the caller's assignment, and a mismatch
     * throws ClassCastException there.
     */
    @Override
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    public void setChangeTitlebarColor(boolean changeTitlebarColor) {
        this.changeTitlebarColor = changeTitlebarColor;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // finish is called explicitly after super, so the activity ends whatever the superclass
        // does on back.
        super.onBackPressed();
        finish();
    }

    /**
     * Re-finds the title-bar views and applies a white-on-color style with a translucent status
     * bar on API 19 and above; unlike initView it also hides line_titlebar and needs iv_back and
     * tv_back to exist.
     */
    public void changerTitleBar() {
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        line_titlebar = findViewById(R.id.line_titlebar);
        if (rl_titlebar != null && changeTitlebarColor) {
            rl_titlebar.setBackgroundResource(R.color.color_3cbaff);
        }
        if (line_titlebar != null) {
            line_titlebar.setVisibility(View.GONE);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setBackgroundResource(R.drawable.icon_back_n);
        setTitlecolor(R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        TextView mBackTv = (TextView) findViewById(R.id.tv_back);
        mBackTv.setTextColor(Color.WHITE);
    }


    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and keeps every other window flag;
     * on=false ANDs the flags with the bit's complement.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /** Runs doInBackground for the request code off the main thread, then onSuccess or onFailure. */
    @Override
    public void request(int requestCode) {
        AsyncTaskManager.getInstance(this).request(requestCode, this);
    }

    /**
     * Same as request(int), but passes isDialogShow through to AsyncTaskManager.
     */
    @Override
    public void request(int requestCode, boolean isDialogShow) {
        AsyncTaskManager.getInstance(this).request(requestCode, isDialogShow, this);
    }

    /**
     * Default does no work and returns null; subclasses override it for their own request codes.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
    }

    /**
     * Returns true after closing the loading dialog when the result is a BaseResponse with code
     * 1030101 or 1030102, and for code 101 also opens a DialogAlertActivity with the server
     * message; null, non-BaseResponse results and any other code return false. The return value of
     * super is ignored.
     */
    @Override
    public boolean onIntercept(int requestCode, Object result) {
        super.onIntercept(requestCode, result);
        Logger.e("TAG", "----------onIntercept-----------");
        if (result != null && result instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) result;
            if ("1030101".equals(response.getResultCode()) || "1030102".equals(response.getResultCode())) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                return true;

            } else if ("101".equals(response.getResultCode())) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                DialogAlertActivity.openDialog(response.getResultMsg(), 4);
                return true;
            }
        }
        return false;
    }

    /**
     * The ProgressDialog is built on the parent activity when this one is embedded in another,
     * otherwise on itself, and touching outside it does not cancel it.
     */
    private void initCreateMeetingDialog() {
        Activity activity = getParent() != null ? getParent() : this;
        mMeetingDialog = new ProgressDialog(activity, R.style.IMDialog);
        mMeetingDialog.setCanceledOnTouchOutside(false);
        mMeetingDialog.setMessage("正在创建会议");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        MobclickAgent.onResume(this);
        // getLockActive is empty here, so a subclass can override it to run on every resume.
        getLockActive();
    }

    public void getLockActive() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the PowerManager answer for this app's own package;
     * PowerManager.isIgnoringBatteryOptimizations exists from API level 23.
     */
    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        boolean isIgnoring = false;
        String packageName = activity.getPackageName();
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            isIgnoring = true;
        }
        return isIgnoring;
    }
}
