/*
 * Shows the favorited articles under one course, storytelling, meeting or roadshow item passed in
 * as the courseBean extra, and keeps their play markers in step with the shared audio player. Each
 * onResume, recharge event or offline retry asks CollectionPresenter for the list. favorites_list
 * then replaces the rows and updates the free and purchased flags that checkIsBuy reads; for
 * courses it also rebuilds the playlist that playCourse indexes by row position. Row clicks start
 * or resume audio for course and storytelling rows, or open the live player for meeting and
 * roadshow rows; deletes go through LivePresenter and come back in uncollectSuccess.
 * playingPosition, playingId and each row's play state are shared by the click handler, the player
 * event handlers and the list callbacks.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.CollectionListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyCollectionBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.main.studycenter.CollectionListAdapter;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.ILiveView;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LivePresenter;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.service.event.EventProgressUploadSuccess;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionListActivity extends Mp3BaseActivity implements ICollectionView, ILiveView {

    private static final String PAGE_NAME = "我的收藏列表";

    ImageButton ibtn_back;
    TextView tv_title;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Raw list shared with the adapter. Every element is cast to ArticleBean, so it must hold only
     * ArticleBean rows, and edits show only after notifyDataSetChanged.
     */
    List list;
    CollectionListAdapter collectionListAdapter;
    CollectionPresenter collectionPresenter;
    LivePresenter livePresenter;
    UserBean userBean;
    CourseBean courseBean;
    /**
     * Index of the row the player is on, or -1 when none. While it is set, a click on another row
     * resets all rows first.
     */
    int playingPosition = -1;
    LinearLayout ll_nodata;
    ImageView iv_nodata;
    TextView tv_nodata;
    String user_id = "";
    /**
     * Id of the row whose delete request is in flight; uncollectSuccess looks it up to drop that
     * row.
     */
    String delId = "";
    /**
     * Article id the player is on, used to find the playing row again after each list reload.
     */
    String playingId = "";
    /**
     * Set from each list response and read by checkIsBuy. Both start false, so before the first
     * response every play or detail tap shows the purchase dialog.
     */
    private boolean is_free = false;
    private boolean purchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views are used right after super.onCreate, so initFindView must have assigned them
        // by then.
        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_collects_list);
        tv_nodata.setText(getResources().getString(R.string.collection_nodata));

        ibtn_back.setOnClickListener(v -> {
            finish();
        });

        // Captures whatever the shared player is already on, so the first list load can mark that
        // row.
        ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if(playingArticle!=null){
            playingId = playingArticle._id;
        }

        userBean = UserSubscribe.newInstance().getLocalUser();

        user_id = userBean._id;
         // Must be present: every path below reads courseBean and its object type without a null
         // check.
         courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");

        // Types other than these four leave the title as the layout sets it.
        switch (courseBean.getObject_type()){

            case "course":
                tv_title.setText(courseBean.getTitle());
                break;

            case "storytelling":
                tv_title.setText(getResources().getString(R.string.title_collection_storytelling));
                break;

            case "meeting":
                tv_title.setText(getResources().getString(R.string.title_collection_meeting));
                break;

            case "roadshow":
                tv_title.setText(getResources().getString(R.string.title_collection_roadshow));
                break;

        }

        collectionPresenter = new CollectionPresenter(this);
        collectionPresenter.attachView(this);

        livePresenter = new LivePresenter( this);
        livePresenter.attachView(this);


        // The adapter receives this same list object, so the handlers below edit rows in place and
        // then notify.
        list = new ArrayList();
        collectionListAdapter = new CollectionListAdapter(this,list,courseBean.getObject_type());
        collectionListAdapter.setOnItemClickListener(position -> {


            // Course and storytelling rows play audio behind the purchase check; roadshow and
            // meeting rows open the live player by article id with the matching video type.
            switch (courseBean.getObject_type()){

                case "course":
                case "storytelling":

                    if(checkIsBuy()) {
                        // No row is current yet, so the clicked row is marked with state 1 and
                        // started.
                        if(playingPosition == -1){

                            ((ArticleBean)(list.get(position))).setPlay_state(1);
                            ((ArticleBean)(list.get(position))).setClicked(true);
                            playingPosition = position;
                            playingId = ((ArticleBean)(list.get(playingPosition))).get_id();
                            if(courseBean.getObject_type().equals("course")) {
                                // The position works as an index into courseBean.articles because
                                // favorites_list builds that list in row order.
                                playCourse(position);
                            }else {
                                playStory(((ArticleBean)(list.get(position))));
                            }
                        }else {

                                // Same row again: it resumes only when paused. A tap while it
                                // plays changes nothing but the redraw.
                                if(position == playingPosition){

                                    if (!JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {

                                        JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();
                                        ((ArticleBean)(list.get(position))).setPlay_state(1);
                                        ((ArticleBean)(list.get(position))).setClicked(true);
                                    }
                                }else {

                                    // Switching rows puts every marked row back to 0 before
                                    // marking the new one, so only one row shows state 1.
                                    for(int i= 0 ; i< list.size();i++){

                                        ArticleBean bean = (ArticleBean) list.get(i);
                                        if (bean.getPlay_state() != 0) {
                                            bean.setPlay_state(0);
                                            // Removing and re-adding the same object at i keeps
                                            // the list size and order unchanged.
                                            list.remove(i);
                                            list.add(i,bean);
                                        }
                                    }

                                    ((ArticleBean)(list.get(position))).setPlay_state(1);
                                    ((ArticleBean)(list.get(position))).setClicked(true);
                                    playingPosition = position;
                                    playingId = ((ArticleBean)(list.get(playingPosition))).get_id();
                                    if(courseBean.getObject_type().equals("course")) {
                                        playCourse(position);
                                    }else {
                                        playStory(((ArticleBean)(list.get(position))));
                                    }

                                }


                        }

                        // One redraw covers every branch above.
                        collectionListAdapter.notifyDataSetChanged();
                    }

                    break;

                case "roadshow":
                    ArticleBean bean = (ArticleBean)(list.get(position));
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this, VideoConst.TYPE_COLLEGES, bean.get_id());
                    break;
                case "meeting":
                    ArticleBean bean1 = (ArticleBean)(list.get(position));
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this, VideoConst.TYPE_MEETING, bean1.get_id());
                    break;
            }
        });
        collectionListAdapter.setOnClickListener(new CollectionListAdapter.OnClickListener() {
            // Opens the article's detail page as paid, behind the same purchase check as playback.
            @Override
            public void clickOrder(int position) {

                if (!checkIsBuy()) {
                    return;
                }

                ArticleBean bean = (ArticleBean) list.get(position);

                if(courseBean.getObject_type().equals("storytelling")){

                    Intent intent2 = new Intent();
                    intent2.setClass(CollectionListActivity.this, ArticlePicDetailActivity.class);
                    intent2.putExtra("id", bean.get_id());
                    intent2.putExtra("type", "storytelling");
                    intent2.putExtra("isPaid", true);
                    intent2.putExtra("title", bean.getTitle());
                    // A storytelling cover comes from the article's own object and is left out
                    // when empty; a course always passes the course cover.
                    if(bean.getObject()!=null && !TextUtils.isEmpty(bean.getObject().getObject_cover_img())) {
                        intent2.putExtra("cover", bean.getObject().getObject_cover_img());
                    }
                    startActivity(intent2);

                }else {
                    Intent intent2 = new Intent();
                    intent2.setClass(CollectionListActivity.this, ArticlePicDetailActivity.class);
                    intent2.putExtra("id", bean.get_id());
                    intent2.putExtra("type", "course");
                    intent2.putExtra("isPaid", true);
                    intent2.putExtra("title", bean.getTitle());
                    intent2.putExtra("cover",courseBean.getCover_img());
                    startActivity(intent2);

                }


            }
            @Override
            public void del(int position) {
                // The request starts only after the user confirms. delId is recorded first so
                // uncollectSuccess can find the row when the response arrives.
                AlertDialogUtil.show(CollectionListActivity.this,
                        getResources().getString(R.string.str_delete_sure),
                        view -> {
                            showLoading(null);
                            ArticleBean bean = (ArticleBean) list.get(position);
                            delId = bean.get_id();
                            livePresenter.uncollect(userBean,bean.get_id());
                        });
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(collectionListAdapter);

        setRecyclerViewOnScrollListener(mRecyclerView);

        // Pull-to-refresh is turned off; loads come from onResume, recharge events and the offline
        // retry, and content is blocked while a refresh or load runs.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            collectionPresenter.favorites_list(user_id,courseBean.getObject_type(),courseBean.getObject_id());
        });

        // Offline at start shows the error view, whose retry requests the list again. onResume
        // still sends its own request.
        if(!NetUtil.isNetworkConnected()){
            showNetErrorView(()->{
                collectionPresenter.favorites_list(user_id,courseBean.getObject_type(),courseBean.getObject_id());
            });
        }

    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void initFindView() {

        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);

        tv_title = (TextView) findViewById(R.id.tv_title);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list and the purchase flags are fetched again each time the screen comes back into
        // view.
        collectionPresenter.favorites_list(user_id,courseBean.getObject_type(),courseBean.getObject_id());
    }

    /**
     * Returns true when the item is free or bought. Otherwise it shows a dialog and returns false
     * at once without waiting; the confirm button opens the storytelling detail or, for any other
     * type, the course intro by the item's object id, and the cancel button has no action.
     */
    boolean checkIsBuy(){

        if(!is_free && !purchased) {

            AlertDialogUtil.show(this, "", getResources().getString(R.string.no_pay_play_tip),
                    "去购买", "再想想",
                    view -> {

                        if(courseBean.getObject_type().equals("storytelling")) {
                            Intent intent = new Intent();
                            intent.setClass(this, StoryTellingDetailActivity.class);
                            intent.putExtra("id", courseBean.getObject_id());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(this, CourseIntroActivity.class);
                            intent.putExtra("course_id", courseBean.getObject_id());
                            startActivity(intent);
                        }
                    },null);

            return false;
        }else {
            return true;
        }
    }

    /**
     * Wraps the row in a StoryTellingBean for playStoryTelling. The cover is read before setObject
     * replaces the article's object with one built from courseBean, so it comes from the row's own
     * object and stays unset if that is empty.
     */
    void playStory(ArticleBean articleBean){

        StoryTellingBean  storyTellingBean = new StoryTellingBean();
        storyTellingBean.title = articleBean.getTitle();
        if(articleBean.getObject()!=null && !TextUtils.isEmpty(articleBean.getObject().getObject_cover_img())) {
            storyTellingBean.cover_img = articleBean.getObject().getObject_cover_img();
        }
        ArticleBean.ObjectBean objectBean = new ArticleBean.ObjectBean();
        objectBean = JieYaoPlayManagerInstance.CourseBeanToObjBean(courseBean,objectBean);
        articleBean.setObject(objectBean);
        storyTellingBean.article = articleBean;


        playStoryTelling(storyTellingBean,null);
    }

    /**
     * The position indexes the playlist that favorites_list built in row order; the delete path
     * keeps both in step.
     */
    void playCourse(int position){
        playAddingArticles(position, courseBean);
    }

    /**
     * Reloads the list so is_free and purchased follow the latest server response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        collectionPresenter.favorites_list(user_id,courseBean.getObject_type(),courseBean.getObject_id());
    }
    /**
     * The base handler runs first. Example: with rows A, B, C, a start for C resets all rows,
     * marks C with 1 and sets playingPosition to 2; a later stop turns C to 2 and keeps the
     * position, while over also sets it to -1.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        super.onEventMainThread(event);

        if(event.action.equals("start") || event.action.equals("goon")) {

            playingId = event.article_id;

            for(int i= 0 ; i< list.size();i++){

                ArticleBean bean = (ArticleBean) list.get(i);
                if (bean.getPlay_state() != 0) {
                    bean.setPlay_state(0);
                    list.remove(i);
                    list.add(i,bean);
                }
            }

            for(int i= 0 ; i< list.size();i++){

                ArticleBean bean = (ArticleBean) list.get(i);

                // If no row matches, all rows stay at 0 and playingPosition keeps its old value.
                if(event.article_id.equals(bean.get_id())){
                    bean.setPlay_state(1);
                    playingPosition = i;
                    list.remove(i);
                    list.add(i,bean);
                    break;
                }
            }

        }else if(event.action.equals("stop") || event.action.equals("over")){

            for(int i= 0 ; i< list.size();i++){

                ArticleBean bean = (ArticleBean) list.get(i);

                if(bean.getPlay_state() == 1) {
                    bean.setPlay_state(2);
                    list.remove(i);
                    list.add(i,bean);
                }
            }

            // playingId stays set after over, so a later list load still finds that row and marks
            // it by the player's state.
            if(event.action.equals("over")){
                playingPosition = -1;
            }
        }

        collectionListAdapter.notifyDataSetChanged();

    }
    /**
     * The player was closed: every marker and both playing fields are cleared, so the next click
     * starts a row afresh.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event event) {
        super.onEventMainThread(event);

        for(int i= 0 ; i< list.size();i++){

            ArticleBean bean = (ArticleBean) list.get(i);
            if (bean.getPlay_state() != 0) {
                bean.setPlay_state(0);
                list.remove(i);
                list.add(i,bean);
            }
        }
        playingId = "";
        playingPosition = -1;
        collectionListAdapter.notifyDataSetChanged();
    }

    @Override
    public void favorites_my(MyCollectionBean myCollectionBean) {

    }

    /**
     * Replaces all rows with the response. The flags are taken before the empty check, so an empty
     * list still updates the purchase state.
     */
    @Override
    public void favorites_list(CollectionListBean collectionListBean) {

        is_free = collectionListBean.isIs_free();
        purchased = collectionListBean.isPurchased();

        refreshLayout.finishRefresh();

        list.clear();

       if(collectionListBean.getList()!=null && collectionListBean.getList().size() > 0){
            ll_nodata.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            list.addAll(collectionListBean.getList());




           // For a course, the rows in the same order become courseBean.articles and go to
           // addPaidPlayArticleList after clearBasicArticle, which lets playCourse use a row
           // position as the playlist index.
           if(courseBean.getObject_type().equals("course")) {

               List<ArticleBean> currentBatchAddingArticles = new ArrayList<>();
               for (int i = 0; i < list.size(); i++) {
                   ArticleBean bean = (ArticleBean) list.get(i);
                   currentBatchAddingArticles.add(bean);
               }

               courseBean.articles = currentBatchAddingArticles;
               clearBasicArticle();
               addPaidPlayArticleList(currentBatchAddingArticles,courseBean);
           }


            // Marks the row the player is on again: state 1 if the player is playing, 2 if not. If
            // playingId matches no row, playingPosition keeps its old value.
            if((courseBean.getObject_type().equals("course") || courseBean.getObject_type().equals("storytelling")) && (!TextUtils.isEmpty(playingId))) {

                for (int i = 0; i < list.size(); i++) {

                    ArticleBean bean = (ArticleBean) list.get(i);

                    if (playingId.equals(bean.get_id())) {

                        playingPosition = i;

                        if (JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                            bean.setPlay_state(1);
                        }else{
                            bean.setPlay_state(2);
                        }
                        bean.setClicked(true);
                        list.remove(i);
                        list.add(i,bean);

                        break;
                    }

                }
            }

        }else {
           // No rows: the empty view shows and the list hides; the cleared list still gets the
           // redraw below.
           ll_nodata.setVisibility(View.VISIBLE);
           refreshLayout.setVisibility(View.GONE);
       }

        collectionListAdapter.notifyDataSetChanged();
    }

    /**
     * Copies fresh progress into the row whose id equals currentPlayingId, which must not be null.
     * It stops at the first match and redraws; when the response is empty or no row matches,
     * nothing changes and no redraw is sent.
     */
    @Override
    public synchronized void favorites_list_refresh(CollectionListBean collectionListBean, String currentPlayingId) {

        if(((courseBean.getObject_type().equals("course") || courseBean.getObject_type().equals("storytelling")))) {

            if (collectionListBean.getList() != null && collectionListBean.getList().size() > 0) {


                for (int i = 0; i < list.size(); i++) {

                    ArticleBean bean = (ArticleBean) list.get(i);

                    if (currentPlayingId.equals(bean.get_id())) {

                        for (int m = 0; m < collectionListBean.getList().size(); m++) {

                            ArticleBean refreshedBean = collectionListBean.getList().get(m);
                            if (bean.get_id().equals(refreshedBean.get_id())) {
                                bean.setProgress(refreshedBean.progress);
                                list.remove(i);
                                list.add(i, bean);
                                break;
                            }
                        }

                        collectionListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

    }

    /**
     * The live-room callbacks from here to activity_link_status_v2 have no work on this screen; of
     * the ILiveView callbacks only uncollectSuccess and error act here.
     */
    @Override
    public void live_state(LiveStateBean b) {

    }

    @Override
    public void live_dynamic(LiveViewCountsBean b) {

    }

    @Override
    public void live_address_info(LiveAddressBean b) {

    }

    @Override
    public void live_detail(LiveBean b) {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void bookSuccess(LiveBookBean b) {

    }

    @Override
    public void permission_check_success(PermissionCheckBean b) {

    }

    @Override
    public void permission_check_fail(String b) {

    }

    @Override
    public void subject_livetv_recommend(LivetvRecommendBean b) {

    }

    @Override
    public void subject_livetv_recommend_fail(String b) {

    }

    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean b) {

    }

    /**
     * Drops the row whose id del saved. Example: rows 0 to 4 with row 3 playing; deleting row 1
     * makes the playing row 2, deleting row 3 sets playingPosition to -1, and deleting row 4
     * leaves it at 3.
     */
    @Override
    public void uncollectSuccess() {

        dismissLoading();

        if(!TextUtils.isEmpty(delId)){
            if(!TextUtils.isEmpty(playingId)) {
                if (delId.equals(playingId)) {

                }
            }
        }

        // Stops at the first match; when delId matches no row, only the redraw runs.
        for(int i = 0 ; i< list.size();i++){
            if(((ArticleBean)list.get(i)).get_id().equals(delId)){
                list.remove(i);
                // A course's article list and the paid playlist drop the row too, so a row's
                // position still names its article in playCourse.
                if(courseBean.getObject_type().equals("course")){
                    courseBean.articles.remove(i);
                    mediaPlayerArticleBeans.remove(i);
                }
                // The rows below move up one, the playing one with them; with the playing row
                // gone, no row is current and the next click starts the clicked row.
                if(i < playingPosition){
                    playingPosition--;
                }else if(i == playingPosition){
                    playingPosition = -1;
                }
                break;
            }
        }
        collectionListAdapter.notifyDataSetChanged();
    }

    /**
     * Ends both the loading dialog from a delete and any refresh in progress before showing the
     * message.
     */
    @Override
    public void error(String error) {

        dismissLoading();

        refreshLayout.finishRefresh();

       showNetErrorTost(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventProgressUploadSuccess event) {

    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        collectionPresenter.detachView();
    }
}
