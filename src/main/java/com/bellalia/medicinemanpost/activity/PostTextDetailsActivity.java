/*
 * Loads one post by the id passed in the intent, then fills a detail screen: body text, images or
 * a video player, an optional audio bar, an optional web page, a comments fragment, the like count
 * and an audit banner. Each detail request stores its response in mPostDetails, and most handlers
 * read that field. initViewData builds the screen once a load succeeds, and pull-to-refresh
 * repeats the same path. Likes, comments and the read report go through separate DcNet requests.
 * EventBus subscribers keep the audio icon, the collect flag and the load-more spinner in step
 * with other screens, and the IWebPageView callbacks at the end handle the web view's fullscreen
 * and visibility.
 */
package com.bellalia.medicinemanpost.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.CustomMedia.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.aliyun.player.IPlayer;
import com.bumptech.glide.Glide;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.common.media.utils.SystemUtils;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.commonshare.bean.CommonShareData;
import com.bellalia.commonshare.utils.CommonShareBottomDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.itemprovider.bean.PostDetailsBean;
import com.bellalia.itemprovider.view.CommentsBottom;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.config.FullscreenHolder;
import com.bellalia.medicinemanpost.config.IWebPageView;
import com.bellalia.medicinecomments.bean.UserTalkState;
import com.bellalia.medicinemanpost.webview.PostWebChromeClient;
import com.bellalia.medicinemanpost.webview.ShowImageWebView;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.Event.LoadMoreComment;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.entity.EBCollectData;
import com.bellalia.yiyaorencommon.entity.SwitchLikeResult;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.bellalia.yiyaorencommon.utils.WjyDialog;
import com.luck.picture.lib.myview.EBSendPostFinish;
import com.luck.picture.lib.myview.GrideImageShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The IWebPageView methods at the bottom of the class are what the PostWebChromeClient built in
 * initWebPost is given, because it receives this activity as its argument.
 */
public class PostTextDetailsActivity extends BaseMp3Activity implements IWebPageView{
    private ImageView mIvRight;
    private ImageView mLikeButton;
    private TextView mPostDeleteText;
    private TextView mPostAuditMsg;
    private TextView mPostAuditWhy;
    private TextView mPostAuditState;
    private FrameLayout myComments;
    private TextView mPostReadNum;
    private LinearLayout mPostStateRoot;
    /**
     * Taken from the intent's "postId" extra. It is appended to both the detail URL and the
     * read-report URL, so each request targets the same post.
     */
    private String postId;
    private ShowImageWebView webView;
    private RelativeLayout noDataLayout;
    private RelativeLayout mPostSummary;
    private NestedScrollView mNestscroll;
    private TextView mPostAudioTitle;
    private TextView mPostAudioDuration;
    private RelativeLayout mPostDelete;
    /**
     * Stays null until the first video post is shown. initvideo compares against it to choose
     * between a first setUp and a later changeUrl. onBackPressed lets Jzvd take the back press
     * only when it is non-empty.
     */
    private String videoUrl;
    private CardView mLayoutShareArticleContent;
    private RelativeLayout mHeaderTextLayoutRoot;
    private GrideImageShow mPhotoAddView;
    private ImageView mAudioImageButton;
    private int nestedScrollViewTop;
    private LinearLayout mAudioLinearLayout;
    private ImageView mHeaderBtnLeft;
    private TextView mTvPostData;
    private TextView mTvShareWords;
    private LinearLayout mPostDetailBottom;
    private LinearLayout mLayoutUsermsg;
    private FrameLayout mItemproviderPostTextVideoFullView;
    public WjyDialog mDialog;
    private TextView mPostCreatTime;
    private LinearLayout bottomComment;
    private TextView mPostDetailTitle;
    private TextView mPostDetailAuthor;
    private TextView mPostDetailSummary;
    private TextView mCommentsBottomTextview;
    private boolean collectionState;
    private LinearLayout likesLayout;
    /**
     * Assigned only from a successful detail response. Until then the share and like handlers
     * return early because they check it for null.
     */
    private PostDetailsBean mPostDetails;
    private LinearLayout mLikeLayout;
    private TextView like;
    private LinearLayout mVideoRootLayout;

    /**
     * Makes sure the read report is sent only after the first successful load. Later refreshes
     * re-fetch the detail but skip readPost.
     */
    private boolean readPost = true;


    private PostWebChromeClient mWebChromeClient;
    private  int audioState;        // 0: 准备  2：开始或恢复播放 3：暂停  4：停止播放 5：播放完成
    private LinearLayout coordinatorlayout;
    private SmartRefreshLayout mRefreshLayout;
    private int commentPosition;
    private LinearLayout mHeaderBtnLeftLayout;
    private TextView mHeaderTvTitle;
    /**
     * Read with a default of 1. It is forwarded as the "accessType" parameter of the read report
     * and stored on the PlayerContentBean built for this post's audio.
     */
    private int accessType;
    /**
     * Read with a default of 0. The value 3 switches onWindowFocusChanged to its pause branch. The
     * same value is passed to the player bean through setNewsType.
     */
    private int dataType;
    /**
     * Set to true by the first getPostDeyails call. Later refreshes therefore rely on the refresh
     * header and do not pop the loading dialog again.
     */
    private boolean isShowDialog;
    private String columnId;

    /**
     * Video player view. It is only configured by initvideo, which runs when the post's newsType
     * is 3.
     */
    JzvdStd mJzvdStd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataType = getIntent().getIntExtra("dataType",0);

        setContentView(R.layout.itemprovider_activity_post_details);
        postId=getIntent().getStringExtra("postId");
        columnId=getIntent().getStringExtra("columnId");
        accessType=getIntent().getIntExtra("accessType",1);
        // One dialog is shared by the detail fetch and the like toggle. Taps outside it are
        // ignored, so it stays up until the request's callback dismisses it.
        mDialog=new WjyDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
        // initView binds every view before it starts the first request. The response callbacks
        // write to these fields, so this order must be kept.
        initView();

    }

    /**
     * Closes this screen whenever an EBSendPostFinish event is delivered on the main thread,
     * whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(EBSendPostFinish mEBSendPostFinish){
        finish();
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        super.onEventMainThread(event);
        if(event.action.equals("start")){
            mAudioImageButton.setBackgroundResource(R.drawable.post_detail_audio_con_pause);
        }else if (event.action.equals("stop")){
            mAudioImageButton.setBackgroundResource(R.drawable.post_detail_audio_con_play);
        }else if (event.action.equals("stop")){
            mAudioImageButton.setBackgroundResource(R.drawable.post_detail_audio_con_play);
        }else if (event.action.equals("goon")){
            mAudioImageButton.setBackgroundResource(R.drawable.post_detail_audio_con_pause);
        }else if (event.action.equals("over")){
            mAudioImageButton.setBackgroundResource(R.drawable.post_detail_audio_con_play);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(EBCollectData mEBCollectData){
        // Only type 1 events update the flag. The share dialog reads isCollected each time it
        // opens, so the next menu shows the matching collect label and state.
        if(mEBCollectData.type==1){
            mPostDetails.setIsCollected(mEBCollectData.data==true?1:0);
        }

    }

    /**
     * Finds each view and installs its listeners. Its last step is the first detail request.
     */
    private void initView() {
        mItemproviderPostTextVideoFullView = (FrameLayout) findViewById(R.id.itemprovider_post_text_video_fullView);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        mHeaderBtnLeft =  findViewById(R.id.header_btn_left);
        mHeaderBtnLeftLayout = (LinearLayout) findViewById(R.id.header_btn_left_layout);
        mHeaderBtnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeaderTvTitle =findViewById(R.id.header_tv_title);
        mIvRight= findViewById(R.id.iv_right);
        // The share menu is built fresh on every tap from the current mPostDetails. Taps made
        // before the first load succeeds do nothing.
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPostDetails==null)return;
                CommonShareData mCommonShareData = new CommonShareData(PostTextDetailsActivity.this);
                // Eight actions are listed in a fixed order. Five share targets come first, then
                // the collect toggle, copy link and report.
                ArrayList<String> mArrayList = new ArrayList();
                mArrayList.add("好友");
                mArrayList.add("微信");
                mArrayList.add("朋友圈");
                mArrayList.add("QQ好友");
                mArrayList.add("新浪微博");
                // The label flips between the collect and uncollect text. The choice depends on
                // isCollected being exactly 1, and the same test feeds setCollectState below.
                mArrayList.add(mPostDetails.getIsCollected() == 1 ? "取消收藏":"收藏");
                mArrayList.add("复制链接");
                mArrayList.add("举报");
                mCommonShareData.setActionList(mArrayList);
                mCommonShareData.setColumNum(5);
                mCommonShareData.setGuestState(UserInfo.isGuest());
                mCommonShareData.setDataType(mPostDetails.getTargetType()+"");
                mCommonShareData.setCollectState(mPostDetails.getIsCollected() == 1);
                // The first cover image, when the list has one, becomes the logo attached to the
                // share data.
                if (mPostDetails.getCoverImgs()!=null && mPostDetails.getCoverImgs().size()>0){
                    mCommonShareData.setCollectLogoUrl(mPostDetails.getCoverImgs().get(0));
                }
                new CommonShareBottomDialog(mCommonShareData,mPostDetails.getId()).showDialog();
            }


        });

        mPostAuditMsg = (TextView) findViewById(R.id.post_audit_msg);
        mPostAuditWhy = (TextView) findViewById(R.id.post_audit_why);
        mPostAuditState = (TextView) findViewById(R.id.post_audit_state);
        // Tapping the audit state opens the editor for this post. Guests are sent to login
        // instead. Type 1 posts open PostEditor, and any other type opens PostWebEditor, both with
        // the post detail and editor flag 1.
        mPostAuditState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(PostTextDetailsActivity.this, 1);
                    return;
                }

                if (mPostDetails.getType() == 1) {
                    MedicineManPostapiPaths.PostEditor.create().setPostDetail(mPostDetails).setPostEditor(1).start(PostTextDetailsActivity.this);
                } else {
                    MedicineManPostapiPaths.PostWebEditor.create().setPostDetail(mPostDetails).setPostEditor(1).start(PostTextDetailsActivity.this);
                }
            }
        });

        mLayoutUsermsg =  findViewById(R.id.layout_usermsg);
        mTvPostData = (TextView) findViewById(R.id.tv_post_data);
        mLayoutShareArticleContent = (CardView) findViewById(R.id.layout_share_article_content);
        mTvShareWords =  findViewById(R.id.tv_share_words);
        webView = (ShowImageWebView) findViewById(R.id.post_msg_webview);
        mPostDetailBottom = (LinearLayout) findViewById(R.id.post_detail_bottom);
        mPostCreatTime = (TextView) findViewById(R.id.post_creat_time);
        mPostReadNum = (TextView) findViewById(R.id.post_read_num);
        mPostStateRoot = (LinearLayout) findViewById(R.id.post_state_root);
        bottomComment =  findViewById(R.id.comments_bottom_linearlayout);
        likesLayout =  findViewById(R.id.post_image_text_likes_layout);
        like =  findViewById(R.id.post_like);
        mPhotoAddView = (GrideImageShow) findViewById(R.id.photo_add_view);
        mTvPostData.setLongClickable(true);
        // A long press copies the body text to the system clipboard as plain text and shows a
        // toast. Returning true consumes the press, so no click follows.
        mTvPostData.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager  cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);//得到系统剪贴板
                cmb.setPrimaryClip(ClipData.newPlainText("Label", mTvPostData.getText()));
                ToastUtil.showToast(PostTextDetailsActivity.this, "复制成功");
                return true;
            }
        });

        mRefreshLayout =  findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The comments fragment listens for LoadMoreComment type 1. The 2000 ms argument
                // limits how long the footer spins if no type 2 reply arrives.
                EventBus.getDefault().post(new LoadMoreComment(1));
                mRefreshLayout.finishLoadMore(2000);
            }
        });
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(PostTextDetailsActivity.this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh re-runs the detail request. Its callbacks end the refresh
                // animation on both success and failure.
                getPostDeyails();
            }
        });

        // This looks up the same view id as likesLayout, so both fields refer to one view.
        mLikeLayout =  findViewById(R.id.post_image_text_likes_layout);
        coordinatorlayout = (LinearLayout) findViewById(R.id.coordinatorlayout);
        mLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are redirected to login before any request is made. Signed-in users
                // toggle the like only once the detail has loaded.
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(PostTextDetailsActivity.this, 1);
                    return;
                }
                if (mPostDetails != null) {
                    switchLike(mPostDetails.getTargetType(), mPostDetails.getId());
                }
            }
        });

        mPostDelete = (RelativeLayout) findViewById(R.id.post_delete);
        myComments = (FrameLayout) findViewById(R.id.my_comments);
        mNestscroll =  findViewById(R.id.nestscroll);
        mVideoRootLayout = (LinearLayout) findViewById(R.id.video_root_layout);
        mHeaderTextLayoutRoot = (RelativeLayout) findViewById(R.id.header_text_layout_root);
        mJzvdStd = (JzvdStd) findViewById(R.id.jz_video);
        mPostDeleteText =  findViewById(R.id.post_delete_text);

        mPostDetailTitle = (TextView) findViewById(R.id.post_detail_title);
        mPostDetailAuthor = (TextView) findViewById(R.id.post_detail_author);
        mPostDetailSummary =  findViewById(R.id.post_detail_summary);
        mPostSummary =  findViewById(R.id.post_summary);
        mAudioImageButton =  findViewById(R.id.audio_image_button);
        mAudioImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // audioState is refreshed first because the shared player may have changed state
                // since the last check. getAudioState only updates it when the player's current
                // item is this post. Otherwise audioState keeps its last value, which is 0 until
                // first set.
                getAudioState();
                if(2==audioState){
                    JieYaoPlayManagerInstance.newInstancePlayer().pause();
                }else{
                    PlayerContentBean mPlayerContentBean=JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
                    /**当前播放的是本帖音频且已暂停时，恢复播放*/
                    if(mPlayerContentBean!=null&& mPlayerContentBean.get_id().equals(mPostDetails.getId())&&3==audioState){
                        mControlView.getmImageViewPlay().performClick();
                    }else{
                        // Builds a new playback item from the first audio entry: its duration, URL
                        // and size, plus the post id, title, dataType, accessType, the "news" type
                        // and the first non-null cover. The item is handed to the inherited
                        // playPlayerContent.
                        PlayerContentBean mbean=new PlayerContentBean();
                        AudioBean mAudioBean=new AudioBean();
                        mAudioBean.setMp3_duration(mPostDetails.getContent().getAudios().get(0).getLongTime());
                        mAudioBean.setMp3_play_url(mPostDetails.getContent().getAudios().get(0).getUrl());
                        mAudioBean.setMp3_size(mPostDetails.getContent().getAudios().get(0).getSize());
                        mbean.set_id(mPostDetails.getId());
                        mbean.setAudioBean(mAudioBean);
                        mbean.setTitle(mPostDetails.getContent().getTitle());
                        mbean.setNewsType(dataType);
                        mbean.setAccesstype(accessType);
                        mbean.setType("news");
                        if(mPostDetails.getCoverImgs()!=null&&mPostDetails.getCoverImgs().size()>0&&mPostDetails.getCoverImgs().get(0)!=null){
                            mbean.setCover(mPostDetails.getCoverImgs().get(0));
                        }
                        playPlayerContent(mbean);
                    }
                }
            }
        });
        mCommentsBottomTextview =  findViewById(R.id.comments_bottom_textview);
        mLikeButton = (ImageView) findViewById(R.id.post_like_button);
        mCommentsBottomTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the comment composer needs a login. It also needs a check that the
                // current user is allowed to talk, which is made with a POST that sends the user
                // id.
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(PostTextDetailsActivity.this, 1);
                    return;
                }
                if (mPostDetails!=null) {
                    RequestBean.Builder requestBean = new RequestBean.Builder().setMethod("POST").setUrl("/yy-post/user/singleNotalkStatus").putParam("userId", DcUserDB.getUserId());
                    DcNet.with(PostTextDetailsActivity.this).doAsynRequest(requestBean, new SimpleResponseCallback<UserTalkState>() {
                        @Override
                        public void onSuccessful(String methodName, ResponseBean<UserTalkState> response) {
                            // The composer opens only when resultCode is 1 and the returned state
                            // is 0. It is opened with the post's id, edit type 1 and the post's
                            // target type. Any other state toasts the message from the response
                            // data, and a non-1 result code toasts resultMsg.
                            if (response.resultCode == 1) {
                                if (response.data.getState() == 0) {
                                    MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(mPostDetails.getId())
                                            .setEditType(1)
                                            .setTargetType(mPostDetails.getTargetType())
                                            .start(PostTextDetailsActivity.this);
                                } else {
                                    ToastUtil.show(PostTextDetailsActivity.this, response.data.getMsg());
                                }
                            } else {
                                ToastUtil.show(PostTextDetailsActivity.this, response.resultMsg);
                            }
                        }

                        @Override
                        public void onFailure(int code, String methodName, String errMsg, ResponseBean<UserTalkState> response) {
                            ToastUtil.show(PostTextDetailsActivity.this, errMsg);
                        }
                    });

                }
            }
        });

        mAudioLinearLayout = (LinearLayout) findViewById(R.id.post_audio_layout);
        mPostAudioTitle =  findViewById(R.id.post_audio_title);
        mPostAudioDuration =  findViewById(R.id.post_audio_duration);
        // The first load starts here, after every view field it touches has been assigned.
        getPostDeyails();


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(LoadMoreComment mLoadMoreComment){
        // The comments fragment signals with type 2 that its page has loaded, which ends the
        // spinner early. The type 1 events this activity posts itself pass through without effect.
        if(mLoadMoreComment.type==2){
            mRefreshLayout.finishLoadMore();
        }
    }

    private void getPostDeyails() {
        // The dialog shows only on the first call. isShowDialog is set afterwards, so refreshes
        // are shown by the pull header alone.
        if (!isShowDialog)
            mDialog.show();
        isShowDialog = true;
        // Guests use the guest detail path. The post id is appended directly, so an id of 42 for a
        // signed-in user gives "yy-post/post/detail/42".
        String url = UserInfo.isGuest() ? "yy-post/guest/post/detail/" : "yy-post/post/detail/";
        RequestBean.Builder requestBean = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(url + postId);
        DcNet.with(this).doAsynRequest(requestBean, new SimpleResponseCallback<PostDetailsBean>() {

            @Override
            public void onSuccessful(String methodName, ResponseBean<PostDetailsBean> response) {
                mDialog.dismiss();
                mRefreshLayout.finishRefresh();
                // A response counts as success only when it is non-null, resultCode is 1 and data
                // is present. Everything else shows the no-data layout and hides the share button,
                // comment bar and content.
                if (response != null && response.resultCode == 1 && response.data != null) {
                    noDataLayout.setVisibility(View.GONE);
                    mIvRight.setVisibility(View.VISIBLE);
                    mPostDetails = response.data;
                    coordinatorlayout.setVisibility(View.VISIBLE);
                    // A deleted post (isdel 1) replaces the content with the deleted notice and
                    // hides the share button and comment bar. It returns before the read report
                    // and initViewData, so none of the post's fields are drawn.
                    if (mPostDetails.getIsdel() == 1) {
                        mPostDelete.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                        mIvRight.setVisibility(View.GONE);
                        mPostDeleteText.setText("该文章已被删除，敬请原谅");
                        bottomComment.setVisibility(View.GONE);
                        return;
                    }

                    // Status gating applies only when the creator is known and differs from the
                    // current user. The author sees their own post whatever its status, with the
                    // audit banner from setPostState. Statuses 1 and 3 show a notice and stop.
                    // Status 2 shows the content. Any other status leaves visibility as it was and
                    // goes on to render.
                    if (mPostDetails.getCreator() != null && !mPostDetails.getCreator().equals(DcUserDB.getUserId())) {
                        switch (mPostDetails.getStatus()) {
                            case 1:
                                mPostDelete.setVisibility(View.VISIBLE);
                                mPostDeleteText.setText("该文章已下架，敬请原谅");
                                mRefreshLayout.setVisibility(View.GONE);
                                mIvRight.setVisibility(View.GONE);
                                bottomComment.setVisibility(View.GONE);
                                return;

                            case 2:
                                mPostDelete.setVisibility(View.GONE);
                                mRefreshLayout.setVisibility(View.VISIBLE);

                                mIvRight.setVisibility(View.VISIBLE);
                                // For a newsType 3 post, the shared player is quieted before the
                                // video starts. A playing audio item is paused and its control bar
                                // hidden, and a live item is closed through its close button.
                                if(mPostDetails.getNewsType()==3){
                                    if(JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType()== PlayerType.Audio){
                                        JieYaoPlayManagerInstance.newInstancePlayer().pause();
                                        mControlView.setVisibility(View.GONE);
                                    }else  if(JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType()== PlayerType.Live){
                                        JieYaoPlayManagerInstance.newInstancePlayer().playerViewClosePerformClick();
                                    }
                                }
                                break;

                            case 3:

                                mPostDelete.setVisibility(View.VISIBLE);
                                bottomComment.setVisibility(View.GONE);
                                mRefreshLayout.setVisibility(View.GONE);
                                mIvRight.setVisibility(View.GONE);
                                mPostDeleteText.setText("该内容已被下架");
                                return;
                        }
                    } else {
                        // The author, or a post with no creator, always gets the content and share
                        // button without status gating.
                        mPostDelete.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mIvRight.setVisibility(View.VISIBLE);
                    }

                    // The read report needs mPostDetails for its target type, so it runs after the
                    // assignment above. The flag is then cleared, so refreshes do not report
                    // again.
                    if(readPost){
                        readPost();
                        readPost = false;
                    }
                    initViewData();

                } else {
                    ToastUtil.showToast(PostTextDetailsActivity.this, response.resultMsg);
                    noDataLayout.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.GONE);
                    bottomComment.setVisibility(View.GONE);
                    coordinatorlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String methodName, String errMsg, ResponseBean<PostDetailsBean> response) {
                // On a transport failure the whole post area is hidden and the error text is
                // toasted. finishRefresh stops the pull animation if a refresh started this call.
                mDialog.dismiss();
                bottomComment.setVisibility(View.GONE);
                coordinatorlayout.setVisibility(View.GONE);
                mIvRight.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.finishRefresh();
                ToastUtil.showToast(PostTextDetailsActivity.this, errMsg);
            }
        });


    }


    /**
     * Toggles the like on the server. The server's result gives the new state, and the local count
     * moves by one instead of being reloaded.
     */
    private void switchLike(int tagetType, String id) {
        mDialog.show();
        RequestBean.Builder requestBean = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl("yy-post/action/switchLike/" + tagetType + "/" + id);
        DcNet.with(this).doAsynRequest(requestBean, new SimpleResponseCallback<SwitchLikeResult>() {
            @Override
            public void onSuccessful(String methodName, ResponseBean<SwitchLikeResult> response) {
                mDialog.dismiss();
                if (response != null && response.resultCode == 1) {
                    PostDetailsBean.StatisticsBean statistics = mPostDetails.getStatistics();
                    // With no statistics object, counting starts from 0, and the result is never
                    // stored. showLikeCount then still finds no statistics and shows the
                    // placeholder label.
                    int k = statistics != null ? statistics.getLikeCount() : 0;
                    if (response.data.isResult()) {
                        CommentsBottom.playLikeAnim(PostTextDetailsActivity.this);
                        mLikeButton.setBackgroundResource(R.drawable.post_detail_icon_good_blue);
                        k = k + 1;
                    } else {
                        mLikeButton.setBackgroundResource(R.drawable.post_detail_icon_good_normal);
                        // The count is clamped at zero. A count of 0 followed by an unlike gives
                        // -1, which is reset to 0, so the label falls back to the placeholder
                        // text.
                        k = k - 1;
                        if (k < 0) {
                            k = 0;
                        }
                    }
                    if (statistics != null) {
                        statistics.setLikeCount(k);
                    }
                    showLikeCount();
                } else {
                    ToastUtil.showToast(PostTextDetailsActivity.this, response.resultMsg);
                }
            }

            @Override
            public void onFailure(int code, String methodName, String errMsg, ResponseBean<SwitchLikeResult> response) {
                mDialog.dismiss();
                ToastUtil.showToast(PostTextDetailsActivity.this, errMsg);

            }
        });


    }

    private void setLikeState() {
        // Any positive isLiked value counts as liked and shows the blue icon. Zero or a negative
        // value shows the normal icon.
        if (mPostDetails.getIsLiked() > 0) {
            mLikeButton.setBackgroundResource(R.drawable.post_detail_icon_good_blue);
        } else {
            mLikeButton.setBackgroundResource(R.drawable.post_detail_icon_good_normal);
        }
        showLikeCount();
    }

    private void showLikeCount() {
        // A positive count is shown as a number, such as "12". A zero count or missing statistics
        // shows the placeholder like text.
        if (mPostDetails.getStatistics() != null && mPostDetails.getStatistics().getLikeCount() > 0) {
            like.setText(mPostDetails.getStatistics().getLikeCount() + "");
        } else {
            like.setText("点赞");
        }
    }

    private void readPost() {
        // Reports a read of this post. The path includes the target type and the post id, the
        // device id goes in the "serial" header, and accessType and columnId are sent as
        // parameters. A successful reply is ignored, and failures only toast.
        String url = UserInfo.isGuest() ? "yy-post/guest/action/read/" : "yy-post/action/read/";
        RequestBean.Builder requestBean = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(url + mPostDetails.getTargetType() + "/" + postId)
                .addHeader("serial", SystemUtils.getDeviceId(this))
                .putParam("accessType",accessType)
                .putParam("columnId",columnId);
        DcNet.with(this).doAsynRequest(requestBean, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String methodName, ResponseBean<String> response) {
                if (response != null && response.resultCode == 1) {

                } else {
                    ToastUtil.showToast(PostTextDetailsActivity.this, response.resultMsg);
                }
            }

            @Override
            public void onFailure(int code, String methodName, String errMsg, ResponseBean<String> response) {
                ToastUtil.showToast(PostTextDetailsActivity.this, errMsg);

            }
        });
    }


    private void initViewData() {
        // Fills the screen from mPostDetails. The order matters: the type-specific layout runs
        // before initWebPost, and initWebPost runs before the final content URL check, so each
        // later step can override visibility set by an earlier one.
        mHeaderTvTitle.setText("帖子详情");

        Fragment mCommentsFragment;
        // The comments fragment is created through the router. The author id is passed only when
        // both the author and its id are present.
        if (null != mPostDetails.getAuthor() && mPostDetails.getAuthor().getId() != null) {
            mCommentsFragment = (Fragment) MedicinecommentsapiPaths.COMMENTS.create().setCommentId(mPostDetails.getId()).setPostUserId(mPostDetails.getAuthor().getId()).setTargetType(mPostDetails.getTargetType()).start(this);
        } else {
            mCommentsFragment = (Fragment) MedicinecommentsapiPaths.COMMENTS.create().setCommentId(mPostDetails.getId()).setTargetType(mPostDetails.getTargetType()).start(this);
        }
        // The fragment is attached into my_comments, and the comment bar shown, only when
        // openComment is 1. Otherwise the fragment is created but never committed.
        if(mPostDetails.getOpenComment()==1)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.my_comments, mCommentsFragment);
            transaction.commit();
            bottomComment.setVisibility(View.VISIBLE);
        }else{
            bottomComment.setVisibility(View.GONE);
        }
        if (mPostDetails.getIsCollected() == 1) {
            this.collectionState = true;
        } else {
            this.collectionState = false;
        }

        // The time next to the read count comes from updateTime. The author line below formats
        // createTime instead.
        mPostCreatTime.setText(PostTimeUtils.wechat_comment_str(mPostDetails.getUpdateTime()));
        // The read count is shown only when statistics exist and the count is non-zero. For
        // example, 128 renders as "128 阅读".
        if (mPostDetails.getStatistics() != null && mPostDetails.getStatistics().getReadCount() != 0) {
            mPostReadNum.setVisibility(View.VISIBLE);
            mPostReadNum.setText(mPostDetails.getStatistics().getReadCount() + " 阅读");
        } else {
            mPostReadNum.setVisibility(View.GONE);
        }
        setPostState(mPostDetails.getStatus(), mPostDetails.getReason());

        // newsType 3 takes the video layout. Every other value takes the text-and-image layout.
        if (mPostDetails.getNewsType() != 3) {
            initTextImagePost();
        } else {
            initvideo();
        }
        // The audio bar appears only when the first audio entry exists and has a non-empty URL.
        // This is also the entry the play button reads.
        if (mPostDetails.getContent().getAudios() != null && mPostDetails.getContent().getAudios().size() > 0 && mPostDetails.getContent().getAudios().get(0) != null && !TextUtils.isEmpty(mPostDetails.getContent().getAudios().get(0).getUrl())) {
            initAudio();
            mAudioLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mAudioLinearLayout.setVisibility(View.GONE);
        }
        // An empty title leaves whatever text the title view already had.
        if (!TextUtils.isEmpty(mPostDetails.getContent().getTitle())) {
            mPostDetailTitle.setText(mPostDetails.getContent().getTitle());
        }
        if(!TextUtils.isEmpty(mPostDetails.getSource())){
            // With a source, the line reads the source, a middle dot, then the formatted creation
            // time. Without one, only the time is shown.
            mPostDetailAuthor.setText(mPostDetails.getSource()+" · "+PostTimeUtils.china_a_format(mPostDetails.getCreateTime()));
        }else{
            mPostDetailAuthor.setText(PostTimeUtils.china_a_format(mPostDetails.getCreateTime()));
        }

        // This runs after initTextImagePost or initvideo, so it overrides their settings.
        // mTvPostData is hidden for a link post, and the share card is shown whenever shareWords is
        // non-empty. The web view's final visibility is then decided below from contentUrl.
        initWebPost();

        if(!TextUtils.isEmpty(mPostDetails.getContent().getSummary())){
            mPostSummary.setVisibility(View.VISIBLE);
            mPostDetailSummary.setText(mPostDetails.getContent().getSummary());
        }else{
            mPostSummary.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mPostDetails.getContent().getContentUrl())) {
            webView.setVisibility(View.VISIBLE);
            String url = mPostDetails.getContent().getContentUrl();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
        }
        // The like icon and count are set last, from isLiked and the statistics.
        setLikeState();

    }
    private void initAudio() {
        mPostAudioTitle.setText(mPostDetails.getContent().getTitle());
        // The first audio's getLongTime value is multiplied by 1000 before formatting, so 90 is
        // passed as 90000.
        mPostAudioDuration.setText(PostTimeUtils.getHourMinuteSecondStr(mPostDetails.getContent().getAudios().get(0).getLongTime() * 1000));
        // Syncing the state here also switches the icon to pause when this post's audio is already
        // playing.
        getAudioState();//同步当前播放状态
    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(dataType!=3){
            mNestscroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling down calls scrollControlView(false) and scrolling up calls it with
                    // true. An unchanged scrollY makes no call.
                    if (scrollY > oldScrollY) {
                        scrollControlView(false);
                    }
                    if (scrollY < oldScrollY) {
                        scrollControlView(true);
                    }
                }
            });
            setMp3MarginBottom(bottomComment);
        }else{
            // With dataType 3, this post's audio is paused if it is playing, and
            // scrollControlView(false) runs without any scroll listener being installed.
            getAudioState();
            if(2==audioState){
                JieYaoPlayManagerInstance.newInstancePlayer().pause();
            }
            scrollControlView(false);
        }

    }

    private void getAudioState() {
        // Does nothing before the first load, or while the player's current item is another post.
        // In both cases audioState keeps its previous value.
        if(mPostDetails==null)return;
        PlayerContentBean mPlayerContentBean= JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
        if(mPlayerContentBean!=null&&mPlayerContentBean.get_id().equals(mPostDetails.getId())){
            // initVodPlayer runs before getPlayerState, so the state is read from the player that
            // initVodPlayer prepares.
            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
            int playerState = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
            // Player states are mapped to the audioState codes described on the field: started to 2
            // (playing), paused to 3, completion to 5 (finished). Idle and stopped both end in
            // this outer else and give 0.
            if (playerState != IPlayer.idle && playerState != IPlayer.stopped) {
                if (playerState == IPlayer.completion) {
                    audioState=5;
                    KLog.e("status:完成");
                } else if (playerState == IPlayer.started) {
                    audioState=2;
                    KLog.e("status:开始");
                    if(mPlayerContentBean!=null&&mPlayerContentBean.get_id().equals(mPostDetails.getId())){
                        // Only the started state touches the UI here, switching the button to the
                        // pause icon. The other states only update audioState.
                        mAudioImageButton.setBackgroundResource(R.drawable.post_detail_audio_con_pause);
                    }
                } else if (playerState == IPlayer.paused) {
                    audioState=3;
                    KLog.e("status:暂停");
                } else if (playerState == IPlayer.stopped) {
                    audioState=4;
                    KLog.e("status:停止");
                }
            } else {
                audioState=0;
                KLog.e("status:准备");
            }

        }
    }

    private void initvideo() {
        // The shared player is paused before the video sets up, so any audio does not play over
        // it.
        JieYaoPlayManagerInstance.newInstancePlayer().pause();
        mVideoRootLayout.setVisibility(View.VISIBLE);
        // White back and more icons are used on this layout. The text-and-image layout does not
        // set them.
        mHeaderBtnLeft.setBackgroundResource(R.drawable.post_video_title_icon_back_white);
        mIvRight.setBackgroundResource(R.drawable.cm_icon_more_white);
        if (!TextUtils.isEmpty(mPostDetails.getContent().getText())) {

            mTvPostData.setText(ExpressionParser.getInstance(this).addSmileySpans(mPostDetails.getContent().getText(), false));
            mTvPostData.setVisibility(View.VISIBLE);
        } else {
            mTvPostData.setVisibility(View.GONE);
        }

        mLayoutShareArticleContent.setVisibility(View.GONE);

        // The image grid is shown and filled only when there are pictures. Otherwise its
        // visibility is left as it was.
        if (mPostDetails.getContent() != null && mPostDetails.getContent().getPics() != null && mPostDetails.getContent().getPics().size() > 0) {
            mPhotoAddView.setVisibility(View.VISIBLE);
            mPhotoAddView.setImageList(mPostDetails.getContent().getPics());
        }


        /**
         * 首次进入时初始化播放器，视频地址变化时切换视频
         */

        if(null==videoUrl){
            // On the first video load the player is set up with the JZMediaExo engine. The first
            // frame is loaded into the thumbnail with Glide, the ratio is fixed at 16:9, and
            // playback starts at once. The content must hold at least one video.
            videoUrl=mPostDetails.getContent().getVideos().get(0).getUrl();
            mJzvdStd.setUp(videoUrl,null, 0, JZMediaExo.class);
            Glide.with(this).load(mPostDetails.getContent().getVideos().get(0).getFirstFrame())
                    .into(mJzvdStd.thumbImageView);
            mJzvdStd.widthRatio=16;
            mJzvdStd.heightRatio=9;
            mJzvdStd.startVideo();
        }else if(!videoUrl.equals(mPostDetails.getContent().getVideos().get(0).getUrl())){
            // A refresh that returns a different first video URL switches the player with
            // changeUrl. The same URL skips both branches, so refreshing does not restart
            // playback.
            videoUrl=mPostDetails.getContent().getVideos().get(0).getUrl();

            mJzvdStd.changeUrl(videoUrl,null,0);
            Glide.with(this).load(mPostDetails.getContent().getVideos().get(0).getFirstFrame()).into(mJzvdStd.thumbImageView);
            mJzvdStd.widthRatio=16;
            mJzvdStd.heightRatio=9;
            mJzvdStd.startVideo();
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers is called together with onResume because WebView timers are shared by the
        // whole process.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // goOnPlayOnPause handles the current Jzvd player when the activity pauses.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // Jzvd gets the first chance to consume back, but only when a video was set up. A true
        // return stops any further handling.
        if (!TextUtils.isEmpty(videoUrl) && (Jzvd.backPress())) {
            return;
        }

        // mWebChromeClient is created by initWebPost, so it is null only before the first
        // successful load. In that case back simply finishes.
        if(mWebChromeClient==null){
            finish();
        }else{
            // A shown custom view is closed first. Then the web history is stepped back. Only when
            // neither applies does the screen close, through handleFinish and then the default
            // back handling.
            if (mWebChromeClient.inCustomView()) {
                hideCustomView();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                handleFinish();
                super.onBackPressed();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home item closes the screen, and the item is still passed on to the default
        // handling.
        if (itemId == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initWebPost() {
        // a link post shows its page in place of the body text; any other keeps its text
        if (!TextUtils.isEmpty(mPostDetails.getContent().getContentUrl())) {
            mTvPostData.setVisibility(View.GONE);
        }
        // The web view is made visible here in every case. initViewData then hides it again when
        // contentUrl is empty.
        webView.setVisibility(View.VISIBLE);

        // The share-words card is shown whenever shareWords is non-empty, with emoticon spans
        // applied. This overrides the GONE set by the type-specific layout.
        if (TextUtils.isEmpty(mPostDetails.getShareWords())) {
            mLayoutShareArticleContent.setVisibility(View.GONE);
        } else {
            mLayoutShareArticleContent.setVisibility(View.VISIBLE);
            mTvShareWords.setText(ExpressionParser.getInstance(this).addSmileySpans(mPostDetails.getShareWords(), false));
        }

        // A new chrome client is created on each successful load and kept in mWebChromeClient.
        // onBackPressed and hideCustomView use it.
        mWebChromeClient = new PostWebChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This string-based callback loads links inside this web view. Systems that call
                // the request-based variant below go through that one instead.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, ShowImageWebView's image click hookup and HTML parse
                // run against the loaded page.
                webView.setImageClickListner();
                webView.parseHTML(view);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows a toast asking the user to check the network. The web
                // view's own error page is not changed.
                Toast.makeText(PostTextDetailsActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every non-empty link URL opens in MedicineWebActivity, passed in the "mUrl"
                // extra. Returning true stops this web view from navigating.
                if(!TextUtils.isEmpty(request.getUrl().toString())){
                    Intent mOpenSystamBroswer = new Intent(PostTextDetailsActivity.this, MedicineWebActivity.class);
                    mOpenSystamBroswer.putExtra("mUrl", request.getUrl().toString());
                    startActivity(mOpenSystamBroswer);
                    return true;
                }

                return false;
            }
        });

    }

    private void initTextImagePost() {
        // Hides the video block and shows the plain header. It also hides the share card and web
        // view, which initWebPost and the content URL check may show again afterwards.
        mVideoRootLayout.setVisibility(View.GONE);
        mHeaderTextLayoutRoot.setVisibility(View.VISIBLE);
        // Body text goes through ExpressionParser for emoticon spans, and an empty body hides the
        // text view.
        if (!TextUtils.isEmpty(mPostDetails.getContent().getText())) {
            mTvPostData.setText(ExpressionParser.getInstance(this).addSmileySpans(mPostDetails.getContent().getText(), false));
            mTvPostData.setVisibility(View.VISIBLE);
        } else {
            mTvPostData.setVisibility(View.GONE);
        }
        mLayoutShareArticleContent.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);

        if (mPostDetails.getContent() != null && mPostDetails.getContent().getPics() != null && mPostDetails.getContent().getPics().size() > 0) {
            mPhotoAddView.setVisibility(View.VISIBLE);
            mPhotoAddView.setImageList(mPostDetails.getContent().getPics());
        }
    }

    /**
     * 设置状态
     */
    private void setPostState(int status, String reason) {
        // Status 1 shows the waiting banner with the reason and edit button hidden. Status 3 shows
        // the rejection banner, the reason and the edit button. Status 2 and any other value hide
        // the banner.
        switch (status) {
            case 1:
                mPostStateRoot.setVisibility(View.VISIBLE);
                mPostAuditState.setVisibility(View.GONE);
                mPostAuditWhy.setVisibility(View.GONE);
                mPostStateRoot.setBackgroundColor(getResources().getColor(R.color.itemprovider_color_FFF7EA));
                mPostAuditMsg.setText("你的帖子在审核中,请等待");
                mPostAuditMsg.setTextColor(getResources().getColor(R.color.FFA200));
                break;
            case 2:
                mPostStateRoot.setVisibility(View.GONE);
                break;

            case 3:
                mPostStateRoot.setVisibility(View.VISIBLE);
                mPostAuditWhy.setVisibility(View.VISIBLE);
                mPostStateRoot.setBackgroundColor(getResources().getColor(R.color.itemprovider_color_FFEBE8F));
                mPostAuditMsg.setText("审核不通过,请编辑后重新发布");
                mPostAuditMsg.setTextColor(getResources().getColor(R.color.itemprovider_ffff1e00));
                String r;
                // An empty or null reason is shown as "无", so a missing reason renders as "原因:无".
                if (TextUtils.isEmpty(reason)) {
                    r = "无";
                } else {
                    r = reason;
                }
                mPostAuditWhy.setText("原因:" + r);
                mPostAuditWhy.setTextColor(getResources().getColor(R.color.itemprovider_ffff1e00));
                mPostAuditState.setVisibility(View.VISIBLE);
                break;

            default:
                mPostStateRoot.setVisibility(View.GONE);
                break;
        }
    }

    public void handleFinish() {
        // finishAfterTransition exists from API 21 and runs any exit transition before the
        // activity finishes. Older systems finish directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    public void hideCustomView() {
        // After the chrome client closes its custom view, the orientation request is released back
        // to unspecified.
        mWebChromeClient.onHideCustomView();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    protected void onDestroy() {
        // Children of the current fullscreen holder are cleared. This is the holder created by
        // fullViewAddView if one was added.
        mItemproviderPostTextVideoFullView.removeAllViews();
        if (null != webView) {
            // The web view is detached from its parent before it is destroyed, then stopped,
            // unhooked from both clients and destroyed. The field is nulled last, and
            // super.onDestroy runs after all of this.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            //页面加载为空 防止先加载后的webview内存无法释放
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8",
                    null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void showWebView() {
        // VISIBLE here, while hindWebView uses INVISIBLE, so hiding the page keeps its layout
        // space.
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void addImageClickListener() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，
        // 函数的功能是在图片点击的时候调用本地java接口并传递url过去
        loadImageClickJS();
        // The three scripts are injected in order: image click handlers, list-item click handlers,
        // then the page's own call functions.
        loadTextClickJS();
        loadCallJS();

    }

    private void loadImageClickJS() {


        // Gives every img element an onclick that passes its src attribute to
        // window.injectedObject.imageClick. This works only when the page exposes an object with
        // that name.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<objs.length;i++)" +
                "{"
                + "objs[i].onclick=function()" +
                "{"
                + "window.injectedObject.imageClick(this.getAttribute(\"src\"));" +
                "}" +
                "}" +
                "})()");
    }

    private void loadCallJS() {
        // Calls two functions that the loaded page itself must define, the second with a fixed
        // string argument.
        webView.loadUrl("javascript:javacalljs()");
        webView.loadUrl("javascript:javacalljswithargs('android传入到网页里的数据，有参')");

    }

    //返回视图
    public FrameLayout getVideoFullView() {
        // Returns whatever holder the field points to now. After fullViewAddView this is the
        // FullscreenHolder attached to the decor view, not the frame from the layout.
        return mItemproviderPostTextVideoFullView;
    }

    private void loadTextClickJS() {
        // Gives every li element an onclick that passes its "type" and "item_pk" attributes to
        // window.injectedObject.textClick.
        webView.loadUrl("javascript:(function(){" +
                "var objs =document.getElementsByTagName(\"li\");" +
                "for(var i=0;i<objs.length;i++)" +
                "{"
                + "objs[i].onclick=function()" +
                "{"
                + "window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));" +
                "}" +
                "}" +
                "})()");
    }

    @Override
    public void fullViewAddView(View view) {
        // Each call wraps the given view in a new FullscreenHolder, adds it to the window's decor
        // view so it covers the whole screen, and replaces the field with it.
        FrameLayout decor = (FrameLayout)getWindow().getDecorView();
        mItemproviderPostTextVideoFullView = new FullscreenHolder(PostTextDetailsActivity.this);
        mItemproviderPostTextVideoFullView.addView(view);
        decor.addView(mItemproviderPostTextVideoFullView);
    }

    @Override
    public void showVideoFullView() {
        // Shows the holder the field currently refers to, which after fullViewAddView is the
        // decor-view overlay.
        mItemproviderPostTextVideoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        // GONE removes the overlay from layout. Its child view stays attached until onDestroy
        // clears it.
        mItemproviderPostTextVideoFullView.setVisibility(View.GONE);
    }

    @Override
    public void hindProgressBar() {

    }

    @Override
    public void startProgress(int newProgress) {

    }
}
