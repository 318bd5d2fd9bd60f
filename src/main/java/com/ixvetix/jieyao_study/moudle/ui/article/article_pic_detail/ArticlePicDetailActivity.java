/*
 * Shows the transcript of a course or storytelling article as a web page, with a pay bar, message
 * and favorite buttons, and the shared mp3 control view. iniUrl reads the intent extras and checks
 * whether the global player is already on this article, so the page URL can carry the current play
 * state. The page then calls back through H5ActionValueTask, and its "setParent" action supplies
 * object_id and the parent data that the purchase check, share button and playback need. Play
 * state lives in isPlaying, and player and EventBus events update it before it is pushed into the
 * page with setPlayStates. Presenter results come back through the IArticlePicDetailView
 * callbacks, which redraw the favorite icons and the paid or unpaid bar.
 */
package com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.aliyun.player.IPlayer;
import com.bellalia.common.AppConfig;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.LecturerBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.article.leave_message.LeaveMessageActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseWebViewMp3Activity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticlePicDetailActivity extends BaseWebViewMp3Activity implements  IArticlePicDetailView {
    ImageView imageViewMark,imageViewMarkStoryTelling;
    TextView textViewMark,textViewPrice;
    private String pageName;
    LinearLayout linearLayoutPay,linearLayoutPaid,linearLayoutMessage,
            linearLayoutCourse,linearLayoutStoryTelling,linearLayoutMark;
    private String id;
    /**
     * Decides in mark() whether a click removes or adds the favorite; init_users_favorite and the
     * two success callbacks set it.
     */
    private boolean mIsMark = false;
    /**
     * Defaults to true when the intent has no "isPaid" extra, and purchased_state overwrites it
     * once the presenter answers.
     */
    private boolean isPaid;
    private String type;
    /**
     * Is -1 when the "price" extra is missing, so only an explicit 0 marks the article free.
     */
    private double price;
    /**
     * Id of the parent course or storytelling item. It stays null until the page sends
     * "setParent", yet initPaid, pay, sendMessage, the favorite calls and the recharge redirect
     * all read it.
     */
    public String object_id;
    public String object_title;
    private String title;
    private String subtitle;
    private String lectureName;
    private String lecturer_id;
    private String cover_img;

    /**
     * Holds only 0 or 1, and that value goes into the page URL and every setPlayStates call.
     */
    private int isPlaying=0;//当前CourseDetail的ArticleBean 是否正在播放
    private ArticlePicDetailPresenter articlePicDetailPresenter;
    /**
     * Message draft returned by LeaveMessageActivity, handed back to it on the next sendMessage.
     */
    private String leaveMessageContent;
    /**
     * Built up in steps, from the price extra and from the page's "setParent" and "play" actions,
     * and then used for sharing, favoriting and playback.
     */
    private ArticleBean mArticle = new  ArticleBean();
    boolean isPayButtonClick = false;
    @Override
    public void setContentViewImp(){
        setContentView(R.layout.activity_course_article_pic);
    }

    @Override
    public void iniUrl() {
        // onCreate calls type.equals right after super.onCreate, and only this method assigns
        // type, so it must run during base setup and the intent must carry a non-null "type".
        id =getIntent().getStringExtra("id");
        type =getIntent().getStringExtra("type");
        isPaid=getIntent().getBooleanExtra("isPaid",true);
        price=getIntent().getDoubleExtra("price",-1);
        title=getIntent().getStringExtra("title");
        cover_img=getIntent().getStringExtra("cover");

        // A price extra of 0.0 sets is_free, while a missing extra gives -1 and leaves the article
        // not free.
        if(price==0){
            mArticle.is_free=true;
        }
        // Player state is inspected only when the global player's current article has this same
        // id; for any other article isPlaying stays 0.
        if(JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()!=null&&
                JieYaoPlayManagerInstance.newInstancePlayer()
                        .getPlayingArticle()._id.equals(id)){

            // The player is initialized before its state is read.
            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
            int mPlayState = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
            // Only IPlayer.started counts as playing. The other listed states all map to 0.
            if (mPlayState == IPlayer.idle || mPlayState == IPlayer.stopped) {
                isPlaying = 0;
                LogUtil.e("status:"+"准备");
            } else if (mPlayState == IPlayer.completion) {
                isPlaying = 0;
                LogUtil.e("status:"+"完成");

            }else if (mPlayState == IPlayer.started) {
                isPlaying = 1;
                LogUtil.e("status:"+"开始");
            } else if (mPlayState == IPlayer.paused) {
                isPlaying = 0;
                LogUtil.e("status:"+"暂停");
            }
        }
        // For example, with id "a1" and a started player, the URL ends in
        // "article.html?articleId=a1&isPlaying=1".
        url = AppConfig.getEnvi()+ URLConstant.BASE_H5_URL_NEW + "article.html?articleId=" + id+"&isPlaying="+isPlaying;
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_course_article_pic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackProcessKt.trackInfo("音频课文稿详情","进入页面","",new TrackInfoEventBean().getEventParam());
        // For any type other than these two, pageName stays null, and getPageName returns that
        // null.
        if (type.equals("course")){
            pageName="课程文稿";
        }else if (type.equals("storytelling")){
            pageName="听书文稿";
        }
        articlePicDetailPresenter=new ArticlePicDetailPresenter(this);
        articlePicDetailPresenter.attachView(this);

        id = getIntent().getStringExtra("id");
        // The favorite lookup runs here only for a logged-in user, but onResume calls initFavorite
        // with no such check.
        if(UserSubscribe.newInstance().getLocalUser()!=null){

            initFavorite();

        }

        // The tag request goes only to non-guest users, and its result is only logged; the login
        // event sends the same request again.
        if(!UserInfo.isGuest()) {
            UserSubscribe.newInstance().userTagBusiness_add(id)
                    .subscribe(new BaseObserver<HttpResult>(null) {
                        @Override
                        protected void onSuccess(HttpResult result) {
                            LogUtil.i("userTagBusiness_add_success" + result.resultCode + ":" + result.resultMsg);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            LogUtil.i("userTagBusiness_add_fail");
                        }
                    });
        }
    }

    @Override
    protected void initFindView() {
        super.initFindView();
        linearLayoutPay =(LinearLayout) findViewById(R.id.linearlayou_pay);
        linearLayoutPaid=(LinearLayout) findViewById(R.id.linearlayout_paid);
        linearLayoutMessage=(LinearLayout) findViewById(R.id.linearlayout_article_message);
        linearLayoutCourse=(LinearLayout) findViewById(R.id.linearlayout_course_paid);
        linearLayoutStoryTelling=(LinearLayout) findViewById(R.id.linearlayout_storytelling_paid);
        imageViewMarkStoryTelling=(ImageView) findViewById(R.id.imageview_storytelling_article_mark);
        linearLayoutMark=(LinearLayout) findViewById(R.id.linearlayout_article_mark);
        imageViewMark =(ImageView) findViewById(R.id.imageview_article_mark);
        textViewMark=(TextView) findViewById(R.id.textview_article_mark);
        textViewPrice=(TextView) findViewById(R.id.textview_price);
        // Every click goes to onClick. The storytelling favorite button and the toolbar back
        // button are bound by id alone, with no fields.
        linearLayoutPay.setOnClickListener(this);
        linearLayoutMessage.setOnClickListener(this);
        linearLayoutMark.setOnClickListener(this);
        findViewById(R.id.linearlayout_storytelling_mark).setOnClickListener(this);
        findViewById(R.id.view_toolbar_imageview_back).setOnClickListener(this);

    }




    /**
     * The answer comes back through purchased_state, then paidRefresh, then setPaidLayout. The
     * call needs object_id, so it runs only after "setParent" or after a login event.
     */
    private void initPaid() {

        articlePicDetailPresenter.purchased_state(
                UserSubscribe.newInstance().getLocalUser(),
                type,object_id);
    }

    @Override
    public void H5ActionValueTask(String action, HashMap<String, String>parameterValues, String parameterValue) {
        if ("setTitle".equals(action)) {
            String titleName = parameterValues.get("title");

        } else if ("scroll".equals(action)) {
            String direction = parameterValues.get("direction");
            // Only "up" hides the mp3 bar; any other direction, including a missing one, shows it.
            if ("up".equals(direction)) {
                mControlView.hideMp3View();
            } else {
                mControlView.showMp3View();
            }

        } else if ("play".equals(action)) {
            //介于课文和听书不同的顾，作为webactivity中的点播操作
            String start = parameterValues.get("start");

            mArticle.logo=parameterValues.get("logo");
            mArticle.title=parameterValues.get("title");
            object_title=parameterValues.get("object_title");
            AudioBean audioBean=new AudioBean();
            audioBean.mp3_play_url=parameterValues.get("mp3_play_url");
            // A missing "mp3_duration" throws NullPointerException and a non-numeric one throws
            // NumberFormatException, both before anything starts playing.
            audioBean.mp3_duration=Double.parseDouble(parameterValues.get("mp3_duration"));
            mArticle.audio=audioBean;
            // "true" builds a parent wrapper and starts this article. Any other value, including a
            // missing start, simulates a click on the control view's play button, which switches
            // the current playback.
            if ("true".equals(start)) {
                // A course gets an articles list holding just this article, while storytelling
                // takes the single article directly. For any other type, a start request does
                // nothing.
                if(type.equals("course")){
                    List<ArticleBean> articles=new ArrayList<>();
                    articles.add(mArticle);
                    CourseBean courseBean=new CourseBean();
                    courseBean._id=object_id;
                    courseBean.title=object_title;
                    courseBean.articles=articles;
                    courseBean.cover_img=cover_img;
                    LecturerBean lecturerBean=new LecturerBean();
                    lecturerBean.name=lectureName;
                    courseBean.lecturer=lecturerBean;
                    // Exactly one of the course and storytelling arguments is non-null, matching
                    // the type.
                    playArticleDetail(mArticle, courseBean, null);
                }else if(type.equals("storytelling")){
                    StoryTellingBean storyTellingBean=new  StoryTellingBean();
                    storyTellingBean._id=object_id;
                    storyTellingBean.title=object_title;
                    storyTellingBean.article=mArticle;
                    storyTellingBean.cover_img=cover_img;
                    LecturerBean lecturerBean=new LecturerBean();
                    lecturerBean.name=lectureName;
                    storyTellingBean.lecturer=lecturerBean;
                    playArticleDetail(mArticle, null, storyTellingBean);
                }
            }else{
                mControlView.getmImageViewPlay().performClick();
            }

        }else if("setParent".equals(action)){
            // The page delivers the parent data here. Until this runs, object_id is null and the
            // share button has no listener.
            object_id=parameterValues.get("object_id");
            object_title=parameterValues.get("object_title");
            subtitle=parameterValues.get("sub_title");
            lectureName=parameterValues.get("lecturer");
            mArticle.share_img=parameterValues.get("share_img");
            mArticle.logo=parameterValues.get("cover_img");
            lecturer_id=parameterValues.get("lecturer_id");
            mArticle._id=id;
            mArticle.object_id=object_id;
            mArticle.course_title=object_title;
            mArticle.object_type=type;

            // The title comes from the intent extra and not from the page, while the "play" action
            // later overwrites it with the page's title.
            mArticle.title=title;
            mArticle.sub_title=subtitle;

            LecturerBean lecturerBean=new LecturerBean();
            lecturerBean.name=lectureName;
            lecturerBean._id=lecturer_id;
            mArticle.lecturer=lecturerBean;
            if(price==0){
                mArticle.is_free=true;
            }
            // The share listener is attached only now, once mArticle holds its parent and lecturer
            // data.
            toolbarView.imageViewRight.setOnClickListener(
                    new ShareOnClickListenner(linearLayoutMark, ArticlePicDetailActivity.this,mArticle));

            // The purchase check starts only after object_id is known.
            initPaid();
            // The statistics result is only logged, and a failure changes nothing on screen.
            CourseSubscribe.newInstance()
                    .action_statics(id,"article",object_id,"course",0,0)
                    .subscribe(
                            new BaseObserver<HttpResult>(null) {
                                @Override
                                protected void onSuccess(HttpResult baseEntity) {
                                    LogUtil.i("action_statics"+baseEntity.resultCode+":"+baseEntity.resultMsg);
                                }
                                @Override
                                protected void onFailure(String msg) {
                                    LogUtil.i("action_statics" +"  fail"+msg);
                                }
                            }
                    );
        }else{
            avoidOutLine(parameterValue);
        }
    }

    /*
    * H5执行完方法后回调重写，本典型案例重写是为了播放数据同步
    * */
    @Override
    public void onPageFinishedImp() {
        super.onPageFinishedImp();
        // Once the page has loaded, it receives the state that iniUrl computed or that events have
        // updated since.
        setPlayStates(isPlaying);
        LogUtil.e("网页加载完毕*********"+isPlaying);
    }


    /**
     * When paid, the paid bar appears; the message and course sections show only for "course", and
     * every other type shows the storytelling section. When unpaid, the pay bar shows the price
     * instead. In both cases the mp3 bar is placed above whichever bar is visible.
     */
    private void setPaidLayout() {
        if(isPaid){
            linearLayoutPay.setVisibility(View.GONE);
            linearLayoutPaid.setVisibility(View.VISIBLE);
            UserSubscribe.newInstance().getLocalUser();

            if("course".equals(type)){
                linearLayoutMessage.setVisibility(View.VISIBLE);
                linearLayoutCourse.setVisibility(View.VISIBLE);
                linearLayoutStoryTelling.setVisibility(View.GONE);
            }else{
                linearLayoutMessage.setVisibility(View.GONE);
                linearLayoutCourse.setVisibility(View.GONE);
                linearLayoutStoryTelling.setVisibility(View.VISIBLE);
            }
            setMp3MarginBottom(linearLayoutPaid);
        }else{
            linearLayoutPay.setVisibility(View.VISIBLE);
            setMp3MarginBottom(linearLayoutPay);
            linearLayoutPaid.setVisibility(View.GONE);
            // With no "price" extra, the -1 default is what gets formatted.
            textViewPrice.setText(TextUtil.getStrPrice(price));

        }
    }


    @Override
    public void back() {
        finish();
    }


    public void pay() {
        // Routing and login handling are left to RouterUtils, using the parent id and type.
        RouterUtils.loginByPay(object_id,type,this);
    }


    public void sendMessage() {
        // Guests get the login popup, anchored to the favorite layout, in place of the message
        // screen.
        if(UserSubscribe.newInstance().getLocalUser()==null){
            PopLoginView.showPopLogin(this,linearLayoutMark);
        }else{

            Intent intent = new Intent();
            intent.putExtra("article_id", id);
            intent.putExtra("object_id", object_id);
            intent.putExtra("object_type", type);
            intent.putExtra("msg", leaveMessageContent);
            intent.setClass(this, LeaveMessageActivity.class);
            // Request code 100 is what onActivityResult checks to restore the draft.
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.in_dwonoup, R.anim.out_uptodwon);
        }
    }

    public void mark() {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id",id);
        params.put("name",mArticle.getTitle());
        params.put("pointVersion", "1");
        // The click is tracked before the login check, so clicks from logged-out users are counted
        // too.
        TrackProcessKt.trackInfo(linearLayoutMark,"音频课文稿详情","点击收藏",params);

        if(UserSubscribe.newInstance().getLocalUser()==null){
            PopLoginView.showPopLogin(this,linearLayoutMark);
        }else{
            // A course favorite sends mArticle.logo and "audio"; every other type sends cover_img
            // and passes type twice.
            if(mIsMark){
                articlePicDetailPresenter.users_favorite_cancel(UserSubscribe.newInstance().getLocalUser(),id);
            }else{
                if(type.equals("course")){
                    articlePicDetailPresenter.users_course_favorite(
                            UserSubscribe.newInstance().getLocalUser(),
                            id,type,object_id,title,mArticle.logo,"audio",lectureName,lecturer_id);
                }else{
                    articlePicDetailPresenter.users_favorite(UserSubscribe.newInstance().getLocalUser(),
                            id,type,object_id,title,cover_img,type);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.view_toolbar_imageview_back) {
            back();
        } else if (viewId == R.id.linearlayou_pay) {
            pay();
        } else if (viewId == R.id.linearlayout_article_message) {
            sendMessage();
        } else if (viewId == R.id.linearlayout_article_mark || viewId == R.id.linearlayout_storytelling_mark) {
            mark();
        }
    }


    @Override
    public void init_users_favorite(boolean isFavorite) {
        mIsMark = isFavorite;
        if (mIsMark) {
            imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.icon_article_mark_));
            textViewMark.setTextColor(getResources().getColor(R.color.colorAccentStudy));
            imageViewMarkStoryTelling.setImageResource(R.drawable.icon_mark_white_);
        } else {
            imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.icon_article_mark));
            textViewMark.setTextColor(getResources().getColor(R.color.gray_6));
            imageViewMarkStoryTelling.setImageResource(R.drawable.icon_mark_white);
        }
    }

    @Override
    public void users_favorite_success() {
        // The flag changes only on success; the failure callbacks just show a toast and keep the
        // old state.
        mIsMark=true;
        imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.icon_article_mark_));
        textViewMark.setTextColor(getResources().getColor(R.color.colorAccentStudy));
        imageViewMarkStoryTelling.setImageResource(R.drawable.icon_mark_white_);
    }

    @Override
    public void users_favorite_fail(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void users_favorite_cancel_success() {
        this.mIsMark=false;
        imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_article_mark));
        textViewMark.setTextColor(getResources().getColor(R.color.gray_6));
        imageViewMarkStoryTelling.setImageResource(R.drawable.icon_mark_white);
    }

    @Override
    public void users_favorite_cancel_fail(String msg) {
        ToastUtil.showToast(this,msg);
    }


    @Override
    public void purchased_state(boolean hasPaid) {
        // Replaces the intent's isPaid with the server answer and redraws the bottom bars.
        isPaid =hasPaid;
        paidRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // After a login, the purchase, favorite and tag requests that onCreate skipped for a
        // logged-out user run again.
        if(event.isLogin()){
            initPaid();
            initFavorite();

            UserSubscribe.newInstance().userTagBusiness_add(id)
                    .subscribe(new BaseObserver<HttpResult>(null) {
                        @Override
                        protected void onSuccess(HttpResult result) {
                            LogUtil.i("userTagBusiness_add_success"+result.resultCode+":"+result.resultMsg);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            LogUtil.i("userTagBusiness_add_fail");
                        }
                    });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayEvent event) {
        if (event.isPlaying) {
            // Maps the event's boolean to the 0 or 1 form that the page expects.
            isPlaying=1;
        } else {
            isPlaying=0;
        }
        LogUtil.e("PlayEvent>>>>>>>>isPlaying:"+isPlaying);
        setPlayStates(isPlaying);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(AudioActionEvent audioActionEvent){
        super.onEventMainThread(audioActionEvent);

        // The actions "over" and "stop" set 0 and "goon" and "start" set 1. Any other action keeps
        // the previous value, yet the state is still pushed to the page.
        if(audioActionEvent.action=="over"||audioActionEvent.action=="stop"){
            isPlaying=0;
        }else if(audioActionEvent.action=="goon"||audioActionEvent.action=="start"){
            isPlaying=1;
        }
        LogUtil.e("AudioActionEvent>>>>>>>>" +"setPlayStates:"+audioActionEvent.action );
        setPlayStates(isPlaying);
    }

    @Override
    public void onEventMainThread(PlayStateEvent playStateEvent){
        super.onEventMainThread(playStateEvent);
        // States other than started, stopped and completion keep the previous isPlaying value.
        if(playStateEvent.playState==IPlayer.completion||
                playStateEvent.playState==IPlayer.stopped){
            isPlaying=0;
        }else if(playStateEvent.playState==IPlayer.started){
            isPlaying=1;
        }
        // The state is pushed even when it did not change, for example on a pause.
        setPlayStates(isPlaying);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The favorite state is fetched again whenever the activity returns to the foreground,
        // such as after a login screen.
        initFavorite();
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    public void initFavorite() {

        // The answer comes back through init_users_favorite, and the lookup always uses the
        // "article" kind.
        articlePicDetailPresenter.users_is_favorite(UserSubscribe.newInstance().getLocalUser(),
                id,"article");
    }
    public void paidRefresh(){
        setPaidLayout();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent rechargEvent) {
        // Opens the paid intro of the parent course and then closes this page, but finish only
        // dismisses the share popup if that popup is open.
        Intent intent = new Intent();
        intent.putExtra("course_id",object_id);
        intent.setClass(ArticlePicDetailActivity.this, CourseIntroPaidActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // While the share popup is open, a back press or another finish call only closes the
        // popup, so the activity needs a second call to end.
        if(PopwindowShareUtils.isShowing()){
            PopwindowShareUtils.dismissPopWindow();
        }else{
            super.finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100){
            // A result with no data clears the draft to "".
            if(null!=data){
                leaveMessageContent=data.getStringExtra("msg");
            }else{
                leaveMessageContent="";
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown, so presenter callbacks stop reaching
        // this view.
        articlePicDetailPresenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(CloseMp3Event closeMp3Event) {
        super.onEventMainThread(closeMp3Event);
        // Hides the control view if it exists and tells the page playback stopped by passing 0
        // directly; the isPlaying field keeps its value.
        if(mControlView!=null){
            mControlView.setVisibility(View.GONE);
        }
        setPlayStates(0);
    }
}
