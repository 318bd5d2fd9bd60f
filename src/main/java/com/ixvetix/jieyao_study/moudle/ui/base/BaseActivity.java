/*
 * Base screen that subclasses extend for layout setup, network-state feedback, loading dialogs,
 * permission requests, login completion, page analytics and a shared audio play queue. onCreate
 * calls initSetContentView and then initFindView, and registers a connectivity receiver that
 * onDestroy unregisters. Later broadcasts reach onNetWorkChanged, and the subclass can answer with
 * showNetErrorView or hideNetErrorView over the window's content frame. Two public lists hold the
 * play queue: the add methods append to them, the clear methods empty them, and
 * playExistingArticles starts the player at an index. When the activity was opened with the
 * "fromAd" extra, both the back key and finish start the main activity before closing.
 */
package com.ixvetix.jieyao_study.moudle.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.HttpHeaderUtils;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.event.router.DetailFreshByPurchasedEvent;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.utils.LoadingDialog;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.NetErrorView;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EnableDragToClose
public abstract class BaseActivity extends BaseMp3Activity implements IBaseMvpView, View.OnClickListener {
    /**
     * Article play queue for this activity, appended to by the add*PlayArticleList methods and
     * emptied by clearBasicArticle.
     */
    public List<ArticleBean> mediaPlayerArticleBeans = new ArrayList<>();
    public List<PlayerContentBean> playerContentBeans = new ArrayList<>();

    /**
     * Holds at most one dialog, because showLoading dismisses and drops the old one before it
     * builds a new one.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Created lazily by showNetErrorView and set back to null by hideNetErrorView, so a non-null
     * value means the overlay was added.
     */
    NetErrorView netErrorView;

    /**
     * The window's android.R.id.content frame, found in onCreate; the error overlay is added to it
     * on top of the subclass layout.
     */
    FrameLayout contentView;

    /**
     * Runs first in onCreate, so the layout is set before initFindView looks up views.
     */
    protected abstract void initSetContentView();

    protected abstract void initFindView();

    /**
     * Name reported to MobclickAgent page tracking; a null or empty value skips onPageStart and
     * onPageEnd reporting.
     */
    public abstract String getPageName();

    /**
     * Read from the launching intent's "fromAd" extra and false by default; when true, back and
     * finish open the main activity.
     */
    boolean isFromAd = false;

    /**
     * Makes the receiver ignore the first connectivity broadcast after registration, so
     * onNetWorkChanged only sees later ones; it is never set back to true.
     */
    public boolean isFirstIn = true;
    /**
     * True between onStop and the next onStart.
     */
    boolean isStop = false; //是否stop

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSetContentView();
        initFindView();
        // Stores an empty "pay_id" each time an activity of this family is created.
        SharedPreferenceUtils.putString("pay_id", "");
        // Runs the override below once at creation so the default configuration is pushed into the
        // resources.
        getResources();
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        HttpHeaderUtils.getPhoneResolution(this);

        isFromAd = getIntent().getBooleanExtra("fromAd", false);
        // Must stay paired with the unregisterReceiver in onDestroy; CONNECTIVITY_ACTION
        // broadcasts then arrive on the main thread.
        registerReceiver(myNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        LogUtil.e(getActivityName());
    }

    /**
     * Each call pushes a fresh Configuration after setToDefaults, which puts fontScale back to
     * 1.0, so sp-sized text does not follow the system font size.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        return resources;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }


    //网络状况变化
    public void onNetWorkChanged(int netState) {
    }

    //检测网络变化
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only CONNECTIVITY_ACTION is registered, so the equals check passes for every
            // delivered intent.
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Drops the first broadcast without reporting; later ones go through the check
                // below.
                if (isFirstIn) {
                    isFirstIn = false;
                    return;
                }
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // A usable network reports its ConnectivityManager type (for example
                    // TYPE_WIFI); any other state reports -1.
                    if ((networkInfo != null) && (networkInfo.isAvailable())) {
                        BaseActivity.this.onNetWorkChanged(networkInfo.getType());
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                            LogUtil.e("网络变化>>wifi");
                        else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                            LogUtil.e("网络变化>>mobile");
                    } else {
                        // -1 means no active or no available network.
                        BaseActivity.this.onNetWorkChanged(-1);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * 无网络状态时显示该View
     */
    public void showNetErrorView(NetErrorView.OnClickRetryListener onClickRetryListener) {
        // Only the first call adds the view and stores its retry listener; calls made while it is
        // shown keep the earlier listener.
        if (netErrorView == null) {
            netErrorView = new NetErrorView(this);
            netErrorView.setOnClickRetryListener(onClickRetryListener);
            contentView.addView(netErrorView);
        }
    }

    /**
     * 网络已经链接时移除该View
     */
    public void hideNetErrorView() {

        // The parent check leaves an unattached view alone; clearing the field lets the next
        // showNetErrorView build a fresh overlay.
        if (netErrorView != null && netErrorView.getParent() != null) {
            contentView.removeView(netErrorView);
            netErrorView = null;
        }
    }

    /**
     * With a connection the caller's message is shown; without one the net_toast_tip string
     * replaces it.
     */
    public void showNetErrorTost(String message) {
        if (NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(this, message);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.net_toast_tip));
        }
    }

    public void showLoading() {
        // Shows the dialog with empty tips.
        showLoading("");
    }

    protected void showLoading(String message) {
        // Closes any earlier dialog first, so two overlapping dialogs are never left on screen.
        dismissLoading();
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setTips(message);
        mLoadingDialog.show();
    }

    public boolean loadingIsShow() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * Can be called when nothing is shown and always leaves the field null, which is why finish
     * can call it on every path.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    public void goActivity(Context pContext, Class<? extends Activity> cls) {
        Intent intent = new Intent();
        intent.setClass(pContext, cls);
        pContext.startActivity(intent);
    }

    /**
     * Runtime request through AndPermission; granted and denied lists are passed on to
     * resultAction with the affected permission names.
     */
    public void checkPermission(String[] permissions, final PermissionsResultAction resultAction) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(resultAction::onGranted)
                .onDenied(resultAction::onDenied)
                .start();
    }

    /**
     * Same request as the array overload, with the callback first so the permissions can be passed
     * as varargs.
     */
    public void checkPermission(final PermissionsResultAction resultAction, String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(resultAction::onGranted)
                .onDenied(resultAction::onDenied)
                .start();
    }

    public interface PermissionsResultAction {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    /**
     * 登录成功
     */
    public void loginSuccess(String uid) {

        KLog.i("==========================================================");
        // Signs the uid into the analytics profile before any navigation.
        MobclickAgent.onProfileSignIn(uid);

        // When the leading flag is set, the main activity is started before this screen closes.
        if (UserSubscribe.newInstance().getIsLeading()) {
            Intent intent = new Intent();
            intent.setClass(this, RoutePaths.MainActivity.class);
            startActivity(intent);
        }

        // Tells receivers of "leading_close" to close, then posts LoginInEvent on EventBus; finish
        // runs last and goes through the isFromAd handling below.
        sendBroadcast(new Intent("leading_close"));
        LoginInEvent loginIn = new LoginInEvent(true);
        KLog.i("==========================================================");
        EventBus.getDefault().post(loginIn);
        finish();
    }

    /**
     * 登录成功
     */
    public void loginSuccess(String uid, String loginPwd, String mobile, String userSession) {

        // Same sequence as the single-argument overload, without the log lines.
        MobclickAgent.onProfileSignIn(uid);

        if (UserSubscribe.newInstance().getIsLeading()) {
            Intent intent = new Intent();
            intent.setClass(this, RoutePaths.MainActivity.class);
            startActivity(intent);
        }

        sendBroadcast(new Intent("leading_close"));
        LoginInEvent loginIn = new LoginInEvent(true);
        EventBus.getDefault().post(loginIn);
        finish();
    }

    /**
     * 用于刷新detail界面的购买状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DetailFreshByPurchasedEvent event) {
        // EventBus only delivers this while the instance is registered; a null purchase state is
        // dropped, and detail is an empty hook for subclasses.
        if (event.purchaseStateBean != null)
            detail(event.purchaseStateBean);
    }

    public void detail(PurchaseStateBean purchaseStateBean) {

    }


    public void showSoftInputView(final View view) {
        // The Handler is bound to the calling thread's looper, so this must be called from a
        // thread that has one, normally the main thread.
        Handler handler = new Handler();
        {
            // Posting with zero delay makes showSoftInput run after the current message, once the
            // view can take focus.
            handler.postDelayed(() -> {
                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(view, 0);
            }, 0);
        }
    }

    @Override
    public void hideSoftInputView() {

        {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skips the hide when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, and it
            // needs a focused view to get a window token.
            if ((getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Appends every article, marking it as from home free and copying the free course title onto
     * it.
     */
    public void addFreePlayArticleList(List<ArticleBean> articleBeans, CourseBean freeCourseBean) {
        for (int i = 0; i < articleBeans.size(); i++) {
            ArticleBean articleBean = articleBeans.get(i);
            articleBean.isFromHomeFree = true;
            articleBean.course_title = freeCourseBean.title;
            mediaPlayerArticleBeans.add(articleBean);
        }
    }

    public void addUnPaidPlayArticleList(List<ArticleBean> articleBeans, CourseBean unPaidCourseBean) {
        // On an empty queue the course title goes onto the first incoming article, and only
        // unlocked articles are added; with [a locked, b unlocked], a gets the title but only b is
        // queued.
        if (mediaPlayerArticleBeans.size() == 0) {
            if (articleBeans.size() > 0) {
                articleBeans.get(0).course_title = unPaidCourseBean.title;
                for (int i = 0; i < articleBeans.size(); i++) {
                    ArticleBean articleBean = articleBeans.get(i);
                    if (articleBean.unlocked) {
                        mediaPlayerArticleBeans.add(articleBean);
                    }
                }
            }
        } else {
            // A queue that already has items gets the unlocked articles without any title change.
            for (int i = 0; i < articleBeans.size(); i++) {
                ArticleBean articleBean = articleBeans.get(i);
                if (articleBean.unlocked) {
                    mediaPlayerArticleBeans.add(articleBean);
                }
            }
        }
    }


    @Override
    public void addPaidPlayArticleList(List<ArticleBean> articleBeans, CourseBean paidCourseBean) {
        // On an empty queue with a non-empty articleBeans, the title goes onto articleBeans' first
        // item and paidCourseBean.articles is appended; an empty articleBeans adds nothing.
        if (mediaPlayerArticleBeans.size() == 0) {
            if (articleBeans.size() > 0) {
                articleBeans.get(0).course_title = paidCourseBean.title;
                mediaPlayerArticleBeans.addAll(paidCourseBean.articles);
            }
        } else {
            // A queue that already has items gets all of articleBeans, with no unlocked filter.
            mediaPlayerArticleBeans.addAll(articleBeans);
        }
    }

    public void addPaidPlayContentList(List<PlayerContentBean> contentBeans) {
        // Content queue counterpart to the article lists, emptied by clearBasicPlayerContent.
        playerContentBeans.addAll(contentBeans);
    }

    public void playContentPlayer(PlayerContentBean playerContentBean) {
        // Only appends to the queue; playback is not started here.
        playerContentBeans.add(playerContentBean);
    }


    /**
     * Same unlocked filter as addUnPaidPlayArticleList, but with no course title set.
     */
    public void addUnpaidPlayArticleList(List<ArticleBean> articleBeans) {
        for (int i = 0; i < articleBeans.size(); i++) {
            ArticleBean articleBean = articleBeans.get(i);
            if (articleBean.unlocked) {
                mediaPlayerArticleBeans.add(articleBean);
            }
        }
    }

    public void addPaidPlayArticleList(List<ArticleBean> articleBeans) {
        mediaPlayerArticleBeans.addAll(articleBeans);
    }

    @Override
    public void playExistingArticles(int index) {
        // The player is initialised before playExistingList, which receives the index unchanged.
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(index);
    }

    @Override
    public void clearBasicArticle() {
        mediaPlayerArticleBeans.clear();
    }

    @Override
    public void clearBasicPlayerContent() {
        playerContentBeans.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported before the session resume, and onPause reports the matching end.
        onPageStart();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared here and set in onStop.
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * 页面统计，由onResume / onPause调用；派生类覆写onResume / onPause时需调用super
     */

    public void onPageStart() {
        if (!TextUtils.isEmpty(getPageName())) MobclickAgent.onPageStart(getPageName());
    }

    public void onPageEnd() {
        if (!TextUtils.isEmpty(getPageName())) MobclickAgent.onPageEnd(getPageName());
    }

    /**
     * Takes the class name from Object's "package.Class@hash" form, so "com.a.MainActivity@1f2e"
     * gives "MainActivity"; if substring throws, the full toString value is kept.
     */
    public String getActivityName() {
        String activityName = toString();
        try {
            activityName = activityName.substring(activityName.lastIndexOf(".") + 1, activityName.indexOf("@"));
        } catch (Exception e) {

        }
        return activityName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here without calling super, so the framework's own back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFromAd)
                finish();
            else {
                // From an ad the main activity is opened, and isFromAd is cleared before finish so
                // the override takes the plain branch and does not open the main activity a second
                // time.
                Intent intent = new Intent();
                intent.setClass(this, RoutePaths.MainActivity.class);
                startActivity(intent);
                isFromAd = false;
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Both branches dismiss the loading dialog first so no dialog outlives the window.
        if (!isFromAd) {
            dismissLoading();
            super.finish();
        } else {
            dismissLoading();
            // The session key and just-look flag only pick a branch; all three branches start the
            // main activity and then call super.finish.
            String sessionKey = UserSubscribe.newInstance().getLocalSessionKey();
            boolean isLook = UserSubscribe.newInstance().getIsJustLook();

            if (TextUtils.isEmpty(sessionKey)) {
                if (isLook) {
                    Intent intent = new Intent();
                    intent.setClass(this, RoutePaths.MainActivity.class);
                    startActivity(intent);
                    super.finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, RoutePaths.MainActivity.class);
                    startActivity(intent);
                    super.finish();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(this, RoutePaths.MainActivity.class);
                startActivity(intent);
                super.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(myNetReceiver);
    }

    @Override
    public void onClick(View v) {
    }

}
