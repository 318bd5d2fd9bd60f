/*
 * Base activity for screens that host the shared audio player control. It turns play requests for
 * articles, story-telling items and generic player content into calls on the shared
 * JieYaoPlayManagerInstance player, and keeps the inherited queues mediaPlayerArticleBeans and
 * playerContentBeans in step with those calls. EventBus events arriving on the main thread update
 * the control view mControlView, and audio actions also report listening progress through a
 * ListenPresenter created on first use. onCreate registers a connectivity receiver, and onDestroy
 * removes it and unsubscribes from EventBus. finish detaches the player from the control and, when
 * the activity was opened with the fromAd extra, starts the main activity first; the class also
 * carries helpers for loading dialogs, a network error overlay, permissions, login completion and
 * soft input.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aliyun.player.IPlayer;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.AppConfig;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.HttpHeaderUtils;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayerLoadingControlEvent;
import com.ixvetix.jieyao_study.moudle.event.router.DetailFreshByPurchasedEvent;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen.ListenPresenter;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.utils.LoadingDialog;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.NetErrorView;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MP3基类
 */
public abstract class Mp3BaseActivity extends BaseMp3Activity implements IBaseMvpView {

    /**
     * The window's android.R.id.content frame, looked up in onCreate after the subclass has set
     * its layout; showNetErrorView adds its overlay to this frame and hideNetErrorView removes it.
     */
    FrameLayout contentView;
    /**
     * Created by showNetErrorView and set back to null by hideNetErrorView, so it is non-null only
     * while an overlay has been added and not yet removed.
     */
    NetErrorView netErrorView;
    /**
     * Called from onCreate right after super.onCreate; the subclass sets its layout here, before
     * initFindView looks up views.
     */
    protected abstract void initSetContentView();

    /**
     * Runs after initSetContentView, so the layout already exists when views are looked up.
     */
    protected abstract void initFindView();

    @Override
    public void onClick(View v) {
        // Only reports the click to the ViewTrack aspect, through a join point built from
        // joinPointOnClick; no other click handling happens here.
        ViewTrack.aspectOf().onClick(Factory.makeJP(joinPointOnClick, this, this, v));
    }

    /**
     * Read from the fromAd intent extra in onCreate; while true, finish and the back key start the
     * main activity before this one closes.
     */
    boolean isFromAd = false;
    /**
     * Lets the connectivity receiver skip its first delivery: CONNECTIVITY_ACTION is a sticky
     * broadcast, so registering hands over the current state at once, which is not a change.
     */
    public boolean isFirstIn = true;
    /**
     * True between onStop and the next onStart.
     */
    boolean isStop = false;

    /**
     * Name used for MobclickAgent page tracking in onPageStart and onPageEnd; a null or empty name
     * turns that tracking off for the page.
     */
    public abstract String getPageName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports creation to the ActivityStartTimeTrack aspect before any of the base setup runs.
        ActivityStartTimeTrack.aspectOf().onCreate(Factory.makeJP(joinPointOnCreate, this, this, savedInstanceState));

        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before initFindView looks up views, and before
        // contentView is looked up below.
        initSetContentView();
        initFindView();
        // Resets the stored pay_id preference to an empty string each time one of these activities
        // is created.
        SharedPreferenceUtils.putString("pay_id", "");
        // Called for its side effect: the override below resets the resource configuration to
        // defaults.
        getResources();
        // Looked up after initSetContentView so the frame already holds the subclass layout; the
        // network error overlay is added on top of it.
        contentView =  (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        HttpHeaderUtils.getPhoneResolution(this);
        isFromAd = getIntent().getBooleanExtra("fromAd", false);
        // Paired with unregisterReceiver in onDestroy; isFirstIn makes the receiver skip the first
        // delivery after this call.
        registerReceiver(myNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Logs the simple class name that getActivityName derives from toString.
        LogUtil.e(getActivityName());
        HttpHeaderUtils.getPhoneResolution(this);
    }

    @Override
    public void postScrollListener(ScrollEvent scrollHeightEvent) {
        // Re-posts the scroll event on the default EventBus so that other subscribers receive it.
        EventBus.getDefault().post(scrollHeightEvent);
    }

    @Override
    public void playAddingArticles(int playingIndex,CourseBean courseBean) {
        super.playAddingArticles(playingIndex,courseBean);
        // Counts the play action in Umeng analytics after the inherited playback has started.
        MobclickAgent.onEvent(this, "UM_1042");
    }

    @Override
    public void playExistingArticles(int playingIndex) {
        super.playExistingArticles(playingIndex);
        MobclickAgent.onEvent(this, "UM_1042");
    }

    @Override
    public void playStoryTelling(StoryTellingBean storyTellingBean, LinearLayout linearLayout) {
        // Shows the preparing state first, then reinitialises the VOD player before handing it the
        // story-telling item; the LinearLayout argument is not used here.
        mControlView.showPrepare();
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playUserStoryTellingList(storyTellingBean);
        MobclickAgent.onEvent(this, "UM_1043");
    }

    @Override
    public void playArticleDetail(ArticleBean articleBean, CourseBean courseBean, StoryTellingBean storyTellingBean) {

        // Empties the generic content queue before deciding what to play.
        clearBasicPlayerContent();
        mControlView.showPrepare();

        // The player's list is searched by _id for the requested article. Example: with list [A,
        // B, C] and request B, the match is at i = 1; if B is already playing and not stopped, the
        // play button is clicked, otherwise index 1 is played again, or the story-telling item is
        // played when courseBean is null. A request for D matches nothing, so at i = 2 the queue
        // is rebuilt.
        List<ArticleBean> articleBeanList = JieYaoPlayManagerInstance.newInstancePlayer().getArticles();
        if(articleBeanList != null){
            if (articleBeanList.size() > 0) {
                for (int i = 0; i < articleBeanList.size(); i++) {
                    // The match test comes before the last-index test, so an article that sits in
                    // the last slot is still treated as found.
                    if (articleBeanList.get(i)._id.equals(articleBean._id)) {
                        // Only when the requested article is the one now playing does the state
                        // matter: the stopped state restarts it, and any other state is toggled
                        // through the control's play button.
                        if(JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id.equals(articleBean._id)){

                            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.stopped) {
                                if(courseBean != null){
                                    // A non-null courseBean selects course playback by queue index
                                    // i; otherwise the story-telling bean is played as a whole.
                                    playExistingArticles(i);
                                }else{
                                    playStoryTelling(storyTellingBean, null);
                                }
                            } else {
                                // Uses the control's own click handling to pause or resume rather
                                // than calling the player directly.
                                mControlView.getmImageViewPlay().performClick();
                            }
                        }else{
                            if(courseBean != null){
                                playExistingArticles(i);
                            }else{
                                playStoryTelling(storyTellingBean, null);
                            }
                        }
                        // Stops the scan at the first match.
                        break;

                    } else if (i == articleBeanList.size() - 1) {
                        // No queued item matched the requested article, so the queue is rebuilt
                        // with just the requested article.
                        if(courseBean != null){
                            List<ArticleBean>  articles = new ArrayList<>();
                            articles.add(articleBean);
                            clearBasicArticle();
                            addPaidPlayArticleList(articles,courseBean);
                            playAddingArticles(0,courseBean);
                        }else{
                            if(storyTellingBean != null){
                                playStoryTelling(storyTellingBean, null);
                            }
                        }
                        // The rebuild refills this same queue, so the loop stops here.
                        break;
                    }
                }
            } else {
                // An empty player list takes the same rebuild path as the no-match case.
                if(courseBean != null){
                    List<ArticleBean>  articles = new ArrayList<>();
                    articles.add(articleBean);
                    clearBasicArticle();
                    addPaidPlayArticleList(articles,courseBean);
                    playAddingArticles(0,courseBean);
                }else{
                    if(storyTellingBean != null){
                        playStoryTelling(storyTellingBean, null);
                    }
                }
            }
        }else{
            // No list from the player at all: the same rebuild path again.
            if(courseBean != null){
                List<ArticleBean>  articles = new ArrayList<>();
                articles.add(articleBean);
                clearBasicArticle();
                addPaidPlayArticleList(articles,courseBean);
                playAddingArticles(0,courseBean);
            }else{
                if(storyTellingBean != null){
                    playStoryTelling(storyTellingBean, null);
                }
            }
        }
    }

    @Override
    public void playArticle(int playingIndex) {
        // Plays the given index of the player's existing list without touching either local queue.
        JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(playingIndex);
    }

    @Override
    public void playPlayerContent(PlayerContentBean playerContentBean) {
        // Replaces both local queues with just this content item and plays it from index 0.
        mControlView.showPrepare();
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        clearBasicArticle();
        clearBasicPlayerContent();
        playerContentBeans.add(playerContentBean);
        JieYaoPlayManagerInstance.newInstancePlayer().playUserList(playerContentBeans,0);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerLoadingControlEvent playerLoadingControlEvent){
        if(mControlView != null){
            // prepared = true shows the preparing indicator and false hides it; the play button
            // state is refreshed in both cases.
            if (playerLoadingControlEvent.prepared) {
                mControlView.showPrepare();
                mControlView.setPlayBtnState();
            } else {
                mControlView.hidePrepare();
                mControlView.setPlayBtnState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(AudioActionEvent audioActionEvent) {
        if(mControlView != null){
            // Each audio action shows the control and attaches it to the player, so a control
            // hidden by CloseMp3Event appears again.
            mControlView.setVisibility(View.VISIBLE);
            JieYaoPlayManagerInstance.newInstancePlayer().attachView(mControlView);
            mControlView.setPlayBtnState(audioActionEvent);
            String courseId;
            // The course id comes from the current course bean, or from the story-telling bean
            // when no course is set; one of the two must be set, because the story-telling bean is
            // dereferenced without a check.
            if(JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean() ==null){
                courseId = JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean()._id;
            }else{
                courseId = JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean()._id;
            }
            // goon and start report the progress from the event unchanged.
            if (TextUtils.equals(audioActionEvent.action, "goon") || TextUtils.equals(audioActionEvent.action, "start")) {
                if(mPresenter == null){
                    mPresenter = new ListenPresenter(this);
                }
                // Sends the course id, article id, total and current time, the fixed value "1" and
                // the article index to the presenter.
                mPresenter.modifyLastLearn(courseId, audioActionEvent.article_id,audioActionEvent.total_time,audioActionEvent.current_time,"1",audioActionEvent.articleIndex);

            } else if (TextUtils.equals(audioActionEvent.action, "stop") || TextUtils.equals(audioActionEvent.action, "over")) {
                if(mPresenter == null){
                    mPresenter = new ListenPresenter(this);
                }
                // mCurrent_total_time still holds the total stored after the previous "stop" or
                // "over" report, so an "over" event that reports a total of "0" is given that total.
                if (TextUtils.equals(audioActionEvent.action, "over")) {
                    //课程播放完成
                    if (TextUtils.equals(audioActionEvent.total_time, "0")) {
                        audioActionEvent.total_time = mCurrent_total_time;
                        audioActionEvent.current_time = mCurrent_total_time;
                    }
                } else if (TextUtils.equals(audioActionEvent.action, "start")) {
                    audioActionEvent.current_time = "0";
                }
                mPresenter.modifyLastLearn(courseId, audioActionEvent.article_id,audioActionEvent.total_time,audioActionEvent.current_time,"1",audioActionEvent.articleIndex);
                // Stored for a later over event whose total is "0"; it stays null until the first
                // stop or over event arrives.
                mCurrent_total_time = audioActionEvent.total_time;
            }
            // Runs for every action handled here, after any progress report, to update the stored
            // progress.
            PlayProgressManager.newInstancePlayer().updateMp3Progress(audioActionEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(CloseMp3Event closeMp3Event) {
        if(mControlView != null){
            // Hides the control; the next AudioActionEvent or PlayStateEvent makes it visible
            // again.
            mControlView.setVisibility(View.GONE);
        }
    }

    /**
     * 网络状态监听
     */
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only connectivity broadcasts are handled, matching the filter that onCreate
            // registers.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                if (isFirstIn) {
                    isFirstIn = false;
                    return;
                }

                // An exception from the lookup ends the handling without calling onNetWorkChanged.
                try {
                    // Reads the active network at this moment rather than from the intent extras.
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isAvailable()) {
                        // onNetWorkChanged receives the network type constant, such as TYPE_WIFI
                        // or TYPE_MOBILE, or -1 when no network is available.
                        onNetWorkChanged(netInfo.getType());
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            LogUtil.e("网络变化>>wifi");
                        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            LogUtil.e("网络变化>>mobile");
                        }
                    } else {
                        onNetWorkChanged(-1);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Empty hook called by the connectivity receiver; wifiChangeVal is a ConnectivityManager type
     * constant, or -1 when offline.
     */
    public  void onNetWorkChanged( int wifiChangeVal){

    }


    @Override
    public void onPause() {
        super.onPause();
        // Page tracking ends before the Umeng session pauses; onResume starts them in the opposite
        // order.
        onPageEnd();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop and cleared again in onStart.
        isStop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
        MobclickAgent.onResume(this);
        // Attaches the shared player to this activity's control again on each resume.
        JieYaoPlayManagerInstance.newInstancePlayer().resumeAttachView(mControlView);


    }
    public void onPageStart(){
        if(!TextUtils.isEmpty(getPageName()))MobclickAgent.onPageStart(getPageName());
    }
    public void onPageEnd(){
        if(!TextUtils.isEmpty(getPageName()))MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    protected void onDestroy() {
        // Reports destruction to the ActivityStartTimeTrack aspect before teardown.
        ActivityStartTimeTrack.aspectOf().onDestroy(Factory.makeJP(joinPointOnDestroy, this, this));
        super.onDestroy();
        // Removes both registrations tied to this instance, the EventBus subscription and the
        // receiver added in onCreate, so neither keeps delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(myNetReceiver);
    }

    @Override
    public void finish() {
        // Detaches the shared player and clears the control's update timer before the activity
        // closes.
        JieYaoPlayManagerInstance.newInstancePlayer().detachView();
        if(mControlView != null)
            mControlView.setUpdateTimer(null);
        // A normal launch simply closes. An ad launch starts the main activity before closing,
        // whatever the session key and the just-look flag hold.
        if (!isFromAd) {
            // The loading dialog is dismissed on both paths before the activity closes.
            dismissLoading();
            super.finish();
        } else {
            dismissLoading();
            String sessionKey  = UserSubscribe.newInstance().getLocalSessionKey();
            boolean isLook = UserSubscribe.newInstance().getIsJustLook();
            if(TextUtils.isEmpty(sessionKey)) {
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

            }else {
                Intent intent = new Intent();
                intent.setClass(this, RoutePaths.MainActivity.class);
                startActivity(intent);
                super.finish();
            }
        }
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so settings such as the user's font
        // scale go back to their defaults (fontScale 1) for this activity's resources.
        final Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void showNetErrorView(NetErrorView.OnClickRetryListener listener){

        // 网络错误显示,无网络联网，有网络可能data数据出错
        if (netErrorView == null) {
            // Created only while none exists, so repeated calls keep the first overlay and the
            // first retry listener.
            netErrorView = new NetErrorView(this);
            netErrorView.setOnClickRetryListener(listener);
            contentView.addView(netErrorView);
        }
    }

    public void hideNetErrorView(){
        // Removes the overlay only while it is still attached; clearing the field lets
        // showNetErrorView build a new one next time.
        if (netErrorView != null && netErrorView.getParent() != null) {
            contentView.removeView(netErrorView);
            netErrorView = null;
        }
    }

    public void showNetErrorTost(String msg){
        // When a network is connected the caller's message is shown; when offline, the generic
        // net_toast_tip string is shown instead.
        if(NetUtil.isNetworkConnected()){
            ToastUtil.showToast(this, msg);
        }else{
            ToastUtil.showToast(this, getResources().getString(R.string.net_toast_tip));
        }
    }

    public void showLoading(){
        // Shows the dialog with an empty tip text.
        showLoading("");

    }

    /**
     * 显示加载框
     */
    protected void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so the activity holds at most one loading dialog.
        dismissLoading();
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setTips(msg);
        mLoadingDialog.show();
    }

    public boolean loadingIsShow(){
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return true;
        }
        return false;
    }
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing.
        mLoadingDialog = null;
    }

    /**
     * 启动新页面
     */
    public void goActivity(Context context, Class<? extends Activity> clazz) {
        // Starts the activity from the context that is passed in, which need not be this activity.
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }




    /**
     * 检测 权限
     */
    public void checkPermission(String[] which, final PermissionsResultAction resultAction) {
        // Runtime permission request through AndPermission; the granted and denied lists go to
        // resultAction.
        AndPermission.with(this)
                .runtime()
                .permission(which)
                .onGranted(permissions -> resultAction.onGranted(permissions))
                .onDenied(permissions -> resultAction.onDenied(permissions))
                .start();

    }
    /**
     * Callback for checkPermission; each method receives the permission names its result covers.
     */
    public interface PermissionsResultAction {
        void onGranted(List<String> permissions);
        void onDenied(List<String> permissions);
    }


    private LoadingDialog mLoadingDialog;
    /**
     * Created on the first progress report in the AudioActionEvent handler and reused afterwards.
     */
    private ListenPresenter mPresenter;
    private String mCurrent_total_time;

    public void startToserviceAgreement() {

        Intent intent = new Intent(this, WebActivity.class);
        String url = "";
        // URL = environment base from AppConfig + BASE_H5_URL_NEW + "serviceagreement.html".
        url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "serviceagreement.html";
        intent.putExtra("url", url);
        startActivity(intent);
    }

     public void loginSuccess(String customerId){
          // Signs the profile into Umeng analytics under the customer id.
          MobclickAgent.onProfileSignIn(customerId);
        // The main activity is started only during the leading flow. In all cases a leading_close
        // broadcast and a LoginInEvent follow, and then this activity finishes.
        if(UserSubscribe.newInstance().getIsLeading()) {
            Intent intent = new Intent();
            intent.setClass(this, RoutePaths.MainActivity.class);
            startActivity(intent);
        }
        Intent intent = new Intent("leading_close");
        this.sendBroadcast(intent);
        LoginInEvent loginInEvent = new LoginInEvent(true);
        EventBus.getDefault().post(loginInEvent);
        finish();
    }
    public void loginSuccess(String extra1,String access,String sessionKey,String customerId ){
        // Uses extra1 as the analytics profile id and does not read access, sessionKey or
        // customerId; the rest matches the single-argument variant.
        MobclickAgent.onProfileSignIn(extra1);
        if(UserSubscribe.newInstance().getIsLeading()) {
            Intent intent = new Intent();
            intent.setClass(this, RoutePaths.MainActivity.class);
            startActivity(intent);
        }
        Intent intent = new Intent("leading_close");
        this.sendBroadcast(intent);
        LoginInEvent loginInEvent = new LoginInEvent(true);
        EventBus.getDefault().post(loginInEvent);
        finish();
    }
    /**
     * Empty hook, called only for purchase refresh events that carry a non-null state bean.
     */
    public void detail(PurchaseStateBean purchaseStateBean){


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DetailFreshByPurchasedEvent detailFreshByPurchasedEvent){
        // Events without a purchase state bean are ignored.
        if(detailFreshByPurchasedEvent.purchaseStateBean != null) {
            detail(detailFreshByPurchasedEvent.purchaseStateBean);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(PlayStateEvent playStateEvent){
        if(mControlView != null){
            // A play-state change also makes the control visible and attaches it to the player
            // before the button is updated.
            mControlView.setVisibility(View.VISIBLE);
            JieYaoPlayManagerInstance.newInstancePlayer().attachView(mControlView);
            mControlView.setPlayBtnState(playStateEvent);
        }
    }


    public String getActivityName() {
        // With the default toString the text looks like package.Class@hash, and the part between
        // the last dot and "@" is the simple name. Example: "a.b.HomeActivity@1f2e" gives
        // "HomeActivity". If no "@" is found, substring throws and the full string is returned.
        String name = this.toString();
        try {
            name = name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
        } catch (Exception e) {
        }
        return name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is fully handled here and returns false, so super.onKeyDown never runs for it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!isFromAd){
                finish();
            }else{
                Intent intent = new Intent();
                intent.setClass(this, RoutePaths.MainActivity.class);
                startActivity(intent);
                // Cleared so that finish below takes the plain path instead of starting the main
                // activity a second time.
                isFromAd = false;
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void showSoftInputView(final View view) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler handler1 = new Handler();
        // Posted with zero delay, so the keyboard request runs on a later pass of the message
        // queue; the join point is reported in finally even if showSoftInput throws.
        handler1.postDelayed(() -> {
            JoinPoint joinPoint = Factory.makeJP(joinPointLambda, null, null, view);
            try {
                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(view, 0);
            } finally {
                ViewTrack.aspectOf().onLambdaClick(joinPoint);
            }
        }, 0);
    }

    /**
     * 关闭软键盘
     */
    @Override
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Skips the call when the window's soft input mode is state-hidden, or when no view has
        // focus and so there is no window token to pass.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Marks each article as isFromHomeFree and stamps the course title on every one before
     * appending it; courseBean must be non-null.
     */
    public void addFreePlayArticleList(List<ArticleBean> articles,CourseBean courseBean){
        for (int i = 0; i < articles.size(); i++) {
            ArticleBean articleBean = articles.get(i);
            articleBean.isFromHomeFree = true;
            articleBean.course_title = courseBean.title;
            mediaPlayerArticleBeans.add(articleBean);
        }
    }


    public void addUnPaidPlayArticleList(List<ArticleBean> articles,CourseBean courseBean){

        // When the queue is empty, only the first passed article gets the course title, and in
        // both branches only unlocked articles are appended. Example: empty queue, [A locked, B
        // unlocked]: A gets the title but only B is added.
        if(mediaPlayerArticleBeans.size() ==0) {
            if (articles.size() > 0) {
                articles.get(0).course_title = courseBean.title;
                for (int i = 0; i < articles.size(); i++) {
                    ArticleBean articleBean = articles.get(i);
                    if(articleBean.unlocked){
                        mediaPlayerArticleBeans.add(articleBean);
                    }
                }
            }
        }else{
            for (int i = 0; i < articles.size(); i++) {
                ArticleBean articleBean = articles.get(i);
                if(articleBean.unlocked){
                    mediaPlayerArticleBeans.add(articleBean);
                }
            }
        }

    }


    @Override
    public void addPaidPlayArticleList(List<ArticleBean> articles,CourseBean courseBean) {

        // The passed list is appended; when the queue is empty, its first article also gets the
        // course title.
        if(mediaPlayerArticleBeans.size() ==0) {
            if (articles.size() > 0) {
                articles.get(0).course_title = courseBean.title;
                mediaPlayerArticleBeans.addAll(articles);
            }
        }else{
            mediaPlayerArticleBeans.addAll(articles);
        }

    }

    /**
     * 往播放队列中添加listenplayer
     */
    public void addPaidPlayContentList(List<PlayerContentBean> playerContentBeans){
        // Appends to the inherited content queue; nothing is played here.
        this.playerContentBeans.addAll(playerContentBeans);
    }

    public void playContentPlayer(PlayerContentBean playerContentBean){
        // Only appends the item to the content queue; no player call is made.
        playerContentBeans.add(playerContentBean);
    }


    /**
     * Same unlocked filter as addUnPaidPlayArticleList, but no course title is set.
     */
    public void addUnpaidPlayArticleList(List<ArticleBean> articles){
        for (int i = 0; i < articles.size(); i++) {
            ArticleBean articleBean = articles.get(i);
            if(articleBean.unlocked){
                mediaPlayerArticleBeans.add(articleBean);
            }
        }
    }
    public void addPaidPlayArticleList(List<ArticleBean> articles) {
        // Appends every article without filtering and without a course title.
        mediaPlayerArticleBeans.addAll(articles);
    }

    @Override
    public void clearBasicArticle(){
        // Empties the inherited article queue that the add methods fill.
        mediaPlayerArticleBeans.clear();
    }

    @Override
    public void clearBasicPlayerContent() {
        playerContentBeans.clear();
    }

    /**
     * AspectJ static join point descriptors, built once in the static initialiser before any
     * instance exists and used to report onCreate, onClick, onDestroy and the soft-input lambda.
     */
    private static JoinPoint.StaticPart joinPointOnCreate = null;
    private static JoinPoint.StaticPart joinPointOnClick = null;
    private static JoinPoint.StaticPart joinPointOnDestroy = null;

    private static JoinPoint.StaticPart joinPointLambda = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        // Each static part describes one method's signature to the tracking aspects, so the names
        // and parameter types given here must match the methods that report through them.
        Factory factory = new Factory("Mp3BaseActivity.java", Mp3BaseActivity.class);
        joinPointOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 84);
        joinPointOnDestroy = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity", "", "", "", "void"),394);
        joinPointOnClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity", "android.view.View", "v", "", "void"),952);
        // Describes the lambda in showSoftInputView so that its run can be reported to ViewTrack.
        joinPointLambda = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$showSoftInputView$0", "com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity", "android.view.View", "view", "", "void"),624);
    }


}
