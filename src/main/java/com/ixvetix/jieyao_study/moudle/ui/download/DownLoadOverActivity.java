/*
 * Shows the user's finished downloads as two lists: a short list of at most three audio rows, and
 * a list of groups. Each list is reloaded from the local database on a worker thread and applied
 * on the UI thread. Tapping a row plays it through the shared player, by a course or storytelling
 * path chosen from the row's object_type. Each row's play_state (0 idle, 1 playing, 2 paused) is
 * kept in step with player events received over EventBus. playingId and playingPosition track the
 * active row across reloads, and download-finished and delete events reload both lists.
 */
package com.ixvetix.jieyao_study.moudle.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.download.DownLoadObjectAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.download.DownloadOverAllWithObjNameAdapter;
import com.ixvetix.jieyao_study.moudle.event.download.EventDel;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.tools.download.utils.FileUtils;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.Mp3ParentBeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.DownLoadMp3ParentBean;
import com.ixvetix.study.widget.MyNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends Mp3BaseActivity, whose play helpers and audio event handlers the methods here call into.
 */
public class DownLoadOverActivity  extends Mp3BaseActivity {


    ImageButton ibtn_back;
    TextView tv_title;
    ImageButton ibtn_action_right;

    MyNestedScrollView mNestedScrollView;
    RecyclerView mRecyclerView;
    RecyclerView mObjectRecyclerView;
    LinearLayout ll_nodata;
    ImageView iv_nodata;
    TextView tv_nodata;
    TextView tv_show_all;

    /**
     * Formatted total of mp3_size across all finished downloads. It stays empty until the first
     * initList result arrives, and it is passed as the total_size extra to each screen opened from
     * here.
     */
    String str_total_size = "";

    /**
     * 正在播放项的索引值
     */
    int playingPosition = -1;
    /**
     * bean_id of the active audio. It survives a reload that replaces the rows, so initPalyState
     * can find that row again and reset playingPosition; empty means there is nothing to restore.
     */
    String playingId = "";

    /**
     * Backing list of the short-list adapter. The same instance is cleared and refilled, never
     * replaced, so the adapter always sees the current rows.
     */
    List<DownLoadMp3Bean> downLoadMp3Beans;
    DownloadOverAllWithObjNameAdapter downloadOverAllAdapter;

    /**
     * Backing list of the group adapter, refilled in place by initParentList for the same reason.
     */
    List<DownLoadMp3ParentBean> downLoadMp3ParentBeans;
    DownLoadObjectAdapter downLoadObjectAdapter;

    /**
     * Set only when a local user exists. When it stays empty, neither adapter is built, so every
     * event handler returns early on an empty id.
     */
    String user_id;


    @Override
    protected void initSetContentView() {

        setContentView(R.layout.activity_download_over);

    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title = findViewById(R.id.tv_title);
        ibtn_action_right = findViewById(R.id.ibtn_action_right);
        mNestedScrollView = findViewById(R.id.mNestedScrollView);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mObjectRecyclerView = findViewById(R.id.mObjectRecyclerView);
        ll_nodata = findViewById(R.id.ll_nodata);
        iv_nodata = findViewById(R.id.iv_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_show_all = findViewById(R.id.tv_show_all);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are used right after super.onCreate, so they must already be bound by
        // then.
        super.onCreate(savedInstanceState);

        tv_title.setText(getResources().getString(R.string.download_status_over));
        ibtn_action_right.setImageResource(R.mipmap.ic_mydownload_downling);
        // The right-hand button is shown here; initClick makes it open the in-progress downloads
        // screen.
        ibtn_action_right.setVisibility(View.VISIBLE);

        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_download);
        tv_nodata.setText(getResources().getString(R.string.download_nodata_tip));

        setScrollViewOnScrollListener(mNestedScrollView);

        initClick();

        initData();

    }

    void initData(){

        // Registration happens before the user check, so even the no-data screen receives events;
        // the handlers cope by returning early when user_id is empty.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }


        if(UserSubscribe.newInstance().getLocalUser() != null){
            user_id = UserSubscribe.newInstance().getLocalUser()._id;
        }

        // Without a user id the lists and adapters below are never created, and the screen shows
        // only the no-data view.
        if(TextUtils.isEmpty(user_id)){

            ll_nodata.setVisibility(View.VISIBLE);
            mNestedScrollView.setVisibility(View.GONE);

            return;
        }

        //mp3播放
        //哪篇文章在播放，哪篇文章暂停中
        ArticleBean articleBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        // Seeds playingId from the player, so the row for audio that is already playing gets
        // marked when the first load lands.
        if (articleBean != null) {
            playingId = articleBean._id;
        }



        downLoadMp3Beans = new ArrayList<>();
        downloadOverAllAdapter = new DownloadOverAllWithObjNameAdapter(this, downLoadMp3Beans, "all");
        downloadOverAllAdapter.setOnItemClickListener(new DownloadOverAllWithObjNameAdapter.OnItemClickListener() { @Override
            public void onItemClick(int position) {


                // Three cases: tapping the active row, tapping another row while one is active, or
                // tapping with no active row.
                if (playingPosition != -1) {
                    if (position == playingPosition) {


                        // Re-tapping the active row resumes it only if the player is paused. If it
                        // is already playing, nothing changes except the final refresh.
                        if (!JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {


                            // 点击正在播放的界面了
                            JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();


                            downLoadMp3Beans.get(position).setPlay_state(1);
                            downLoadMp3Beans.get(position).setClicked(true);
                        }


                    } else {


                        // Every non-idle row is reset to 0 first, so only the newly tapped row
                        // shows as playing. Removing and re-adding at index i keeps the list
                        // order.
                        for(int i=0;i<downLoadMp3Beans.size();i++){
                            DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);
                            if(mp3Bean.getPlay_state()!=0){
                                mp3Bean.setPlay_state(0);
                                downLoadMp3Beans.remove(i);
                                downLoadMp3Beans.add(i,mp3Bean);
                            }
                        }
                        downLoadMp3Beans.get(position).setPlay_state(1);
                        downLoadMp3Beans.get(position).setClicked(true);
                        playingPosition = position;
                        playingId = downLoadMp3Beans.get(position).getBean_id();



                        // Any object_type other than "course" takes the storytelling path.
                        if(downLoadMp3Beans.get(position).getObject_type().equals("course")) {
                            playCourse(downLoadMp3Beans.get(position));
                        }else {
                            playStory(downLoadMp3Beans.get(position));
                        }


                    }
                } else {


                    // First tap with no active position: the tapped row is marked playing, becomes
                    // the active position and is started directly.
                    downLoadMp3Beans.get(position).setPlay_state(1);
                    downLoadMp3Beans.get(position).setClicked(true);
                    playingPosition = position;
                    playingId = downLoadMp3Beans.get(position).getBean_id();

                    if(downLoadMp3Beans.get(position).getObject_type().equals("course")) {
                        playCourse(downLoadMp3Beans.get(position));
                    }else {
                        playStory(downLoadMp3Beans.get(position));
                    }

                }

                // One full refresh covers every state change made above.
                downloadOverAllAdapter.notifyDataSetChanged();


            }
        });
        downloadOverAllAdapter.setOnClickListener(new DownloadOverAllWithObjNameAdapter.OnClickListener() {
            @Override
            public void clickOrder(int position) {


                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(position);

                // Both branches open the same detail screen with the row's id, title and cover and
                // isPaid set to true. Only the type extra differs, and any type other than
                // "storytelling" is sent as "course".
                if(downLoadMp3Bean.getObject_type().equals("storytelling")){
                    //跳转文章详情查看订单状态
                    Intent intent = new Intent();
                    intent.setClass(DownLoadOverActivity.this,
                            ArticlePicDetailActivity.class);
                    intent.putExtra("id", downLoadMp3Bean.getBean_id());
                    intent.putExtra("type", "storytelling");
                    intent.putExtra("isPaid",true);


                    intent.putExtra("title", downLoadMp3Bean.getTitle());
                    intent.putExtra("cover",downLoadMp3Bean.getObject_cover_img());
                    startActivity(intent);

                }else{

                    Intent intent = new Intent();
                    intent.setClass(DownLoadOverActivity.this,
                            ArticlePicDetailActivity.class);
                    intent.putExtra("id", downLoadMp3Bean.getBean_id());
                    intent.putExtra("type", "course");
                    intent.putExtra("isPaid",true);

                    intent.putExtra("title", downLoadMp3Bean.getTitle());
                    intent.putExtra("cover",downLoadMp3Bean.getObject_cover_img());
                    startActivity(intent);

                }


            }

            @Override
            public void del(int position) {

                // The DB row is removed before the file and before the reload, so initList no
                // longer returns it. The grouped list is refilled on the UI thread from a
                // background query. The item is captured when the dialog opens, since a
                // reload may change the rows meanwhile.
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(position);
                AlertDialogUtil.show(DownLoadOverActivity.this,getResources().getString(R.string.str_delete_sure),v -> {
                    Mp3BeanDaoManager.instance().delete(downLoadMp3Bean);

                    FileUtils.delFileIfExist(DownLoadOverActivity.this, downLoadMp3Bean.getMp3_play_url());
                    initList();
                    initParentList();

                });

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(downloadOverAllAdapter);

        setRecyclerViewOnScrollListener(mRecyclerView);

        // Both loads are posted to the main thread's queue, initList after 100 ms and
        // initParentList after 150 ms, so they start only after onCreate has returned.
        new Handler().postDelayed(()->{
            initList();

        },100);


        downLoadMp3ParentBeans = new ArrayList<>();


        downLoadObjectAdapter = new DownLoadObjectAdapter(DownLoadOverActivity.this,downLoadMp3ParentBeans);
        downLoadObjectAdapter.setOnItemClickListener(new DownLoadObjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Opens the per-group list with user_id plus the group's object_id and
                // object_type, so that screen can query the same group, and passes the total size
                // along.
                DownLoadMp3ParentBean parent = downLoadMp3ParentBeans.get(position);

                Intent intent = new Intent(DownLoadOverActivity.this,DownLoadOverListActivity.class);
                intent.putExtra("title",parent.getTitle());
                intent.putExtra("user_id",user_id);
                intent.putExtra("object_id",parent.getObject_id());
                intent.putExtra("object_type",parent.getObject_type());
                intent.putExtra("total_size",str_total_size);

                startActivity(intent);

            }

        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        mObjectRecyclerView.setLayoutManager(layoutManager1);
        mObjectRecyclerView.setAdapter(downLoadObjectAdapter);


        new Handler().postDelayed(()->{
            initParentList();

        },150);

    }

    private void initClick() {
        // Back closes the screen; the right-hand button opens the downloading screen with the
        // current total size.
        ibtn_back.setOnClickListener(v-> finish());
        ibtn_action_right.setOnClickListener(v-> {
            Intent intent = new Intent();

            intent.setClass(this, DownLoadingActivity.class);
            intent.putExtra("total_size",str_total_size);
            startActivity(intent);
        });

        // This link is visible only when more than three finished downloads exist, as set in
        // initList.
        tv_show_all.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, DownLoadOverAllListActivity.class);
            intent.putExtra("total_size",str_total_size);
            startActivity(intent);

        });
    }

    /**
     * Adds up mp3_size over every finished download for this user, not just the 3 shown. For
     * example, 1.5 and 2.0 give 3.5, which TextUtil.getMp3Size then formats. Called on the
     * UI thread in initList. The result is passed as the "total_size" extra.
     */
    void initTotalSize(List<DownLoadMp3Bean> totalList){

        double sizes = 0;
        for(int i=0;i<totalList.size();i++){
            sizes += totalList.get(i).getMp3_size();
        }
        str_total_size = TextUtil.getMp3Size(sizes);


    }

    void initList(){

        // DB queries run off the UI thread. The adapter's own list, downLoadMp3Beans, is changed
        // only inside runOnUiThread below. The query results are fresh lists used only there.
        new Thread(()->{

            // The short list is capped at three rows, while the full list of finished rows feeds
            // only initTotalSize.
            List<DownLoadMp3Bean> overList = Mp3BeanDaoManager.instance().queryListDownLoadOverLimit(user_id,3);

            List<DownLoadMp3Bean> totalList = Mp3BeanDaoManager.instance().queryListDownLoadOverAll(user_id,true);


            runOnUiThread(()->{

                // The total is computed before the short list is touched, so str_total_size is
                // current before any screen opened afterwards reads it.
                initTotalSize(totalList);

                // The list is cleared before the empty check, so a reload after the last delete
                // leaves the adapter empty and shows the no-data view.
                downLoadMp3Beans.clear();

                if(overList.size() > 0) {

                    ll_nodata.setVisibility(View.GONE);
                    mNestedScrollView.setVisibility(View.VISIBLE);

                    // The count decides the link. With 7 finished rows, all > 3 shows "查看全部7条";
                    // with exactly 3 the link is hidden, since every row is already listed.
                    long all = Mp3BeanDaoManager.instance().queryDownLoadAllOverCounts(user_id);
                    if(all > 3){
                        tv_show_all.setVisibility(View.VISIBLE);
                        tv_show_all.setText("查看全部" + all +"条");
                    }else{
                        tv_show_all.setVisibility(View.GONE);

                    }

                    downLoadMp3Beans.addAll(overList);
                }else {
                    tv_show_all.setVisibility(View.GONE);

                    ll_nodata.setVisibility(View.VISIBLE);
                    mNestedScrollView.setVisibility(View.GONE);
                }



                downloadOverAllAdapter.notifyDataSetChanged();
                // Runs after the rows are replaced, because the rows are fresh from the database
                // and the active one must be marked again from playingId.
                initPalyState();
            });

        }).start();


    }


    /**
     * Reloads the grouped list: the query runs off the UI thread, and the adapter's list is
     * replaced and refreshed on the UI thread.
     */
    void initParentList(){

        new Thread(()->{
            List<DownLoadMp3ParentBean> parents = Mp3ParentBeanDaoManager.instance().queryAll(user_id);
            runOnUiThread(()->{
                downLoadMp3ParentBeans.clear();
                downLoadMp3ParentBeans.addAll(parents);
                downLoadObjectAdapter.notifyDataSetChanged();
            });
        }).start();

    }


    /**
     * After a reload, re-marks the row whose bean_id equals playingId: 1 if the player is playing,
     * 2 otherwise, and sets playingPosition to that index. If no row matches, playingPosition
     * keeps its previous value.
     */
    void initPalyState(){

        //不为空才遍历
        if(!TextUtils.isEmpty(playingId)) {
            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);

                //唯一
                if (playingId.equals(downLoadMp3Bean.getBean_id())) {
                    playingPosition = i;

                    if (JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                        //正在播放
                        downLoadMp3Bean.setPlay_state(1);
                    } else {
                        //暂停
                        downLoadMp3Bean.setPlay_state(2);
                    }


                    downLoadMp3Bean.setClicked(true);
                    // Remove-then-add at the same index keeps the row order unchanged.
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, downLoadMp3Bean);

                    break;
                }



            }

            downloadOverAllAdapter.notifyDataSetChanged();
        }



    }


    /**
     * A finished download changes both the short list and the groups, so both are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownLoadOver eventDownLoadOver) {

        if(TextUtils.isEmpty(user_id)){
            return;
        }

        initList();
        initParentList();


    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent e) {
        // The base handler runs first, then the rows on this screen are updated.
        super.onEventMainThread(e);

        if(TextUtils.isEmpty(user_id)){
            return;
        }

        // "start" and "goon" move the marker: all rows go to idle, then the row whose bean_id
        // equals article_id becomes playing. If no row matches, no row is marked as playing.
        if (e.action.equals("start") || e.action.equals("goon")) {
            //开始播放
            playingId = e.article_id;
            playingPosition = -1;
            for(int i=0;i<downLoadMp3Beans.size();i++){
                DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);
                if(mp3Bean.getPlay_state()!=0){
                    mp3Bean.setPlay_state(0);
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i,mp3Bean);
                }
            }

            for(int i=0;i<downLoadMp3Beans.size();i++){
                DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);

                if(e.article_id.equals(mp3Bean.getBean_id())){
                    mp3Bean.setPlay_state(1);
                    playingPosition = i;
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, mp3Bean);
                    break;
                }


            }

        }else if (e.action.equals("stop") || e.action.equals("over")) {
            // On "stop" or "over", every playing row becomes paused (2). "over" also clears
            // playingPosition but keeps playingId, so a later reload still finds that row through
            // initPalyState.
            for(int i=0;i<downLoadMp3Beans.size();i++){
                DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);
                if(mp3Bean.getPlay_state()==1){
                    mp3Bean.setPlay_state(2);
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i,mp3Bean);
                }
            }
            if (e.action.equals("over")) {
                playingPosition = -1;
            }
        }
        downloadOverAllAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event e) {
        super.onEventMainThread(e);
        if(TextUtils.isEmpty(user_id)){
            return;
        }
        // Closing the player resets every row to idle and clears both markers, so later reloads
        // mark no row.
        for(int i=0;i<downLoadMp3Beans.size();i++){
            DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);
            if(mp3Bean.getPlay_state()!=0){
                mp3Bean.setPlay_state(0);
                downLoadMp3Beans.remove(i);
                downLoadMp3Beans.add(i,mp3Bean);
            }
        }
        playingId = "";
        playingPosition = -1;
        downloadOverAllAdapter.notifyDataSetChanged();
    }



    /**
     * Wraps a local row in the beans the storytelling player takes. The article carries the row's
     * id, logo, title and local audio fields; its object is built from a course made with
     * object_id and converted by CourseBeanToObjBean. The result goes to the inherited
     * playStoryTelling with null as the second argument.
     */
    void playStory(DownLoadMp3Bean downLoadMp3Bean){

        StoryTellingBean storyTellingBean = new StoryTellingBean();
        storyTellingBean.title = downLoadMp3Bean.getTitle();
        storyTellingBean.cover_img = downLoadMp3Bean.getObject_cover_img();

        //文章其他信息
        ArticleBean articleBean = new ArticleBean();
        articleBean._id = downLoadMp3Bean.getBean_id();
        articleBean.logo = downLoadMp3Bean.getLogo();
        articleBean.title = downLoadMp3Bean.getTitle();
        AudioBean audioBean = new AudioBean();
        audioBean.mp3_play_url = downLoadMp3Bean.getMp3_play_url();
        audioBean.mp3_duration = downLoadMp3Bean.getMp3_duration();
        audioBean.mp3_size = downLoadMp3Bean.getMp3_size();
        articleBean.audio = audioBean;

        CourseBean courseBean = new CourseBean();
        courseBean._id = downLoadMp3Bean.getObject_id();
        courseBean.title = downLoadMp3Bean.getTitle();

        ArticleBean.ObjectBean objectBean = new ArticleBean.ObjectBean();
        objectBean = JieYaoPlayManagerInstance.CourseBeanToObjBean(courseBean, objectBean);
        articleBean.setObject(objectBean);

        storyTellingBean.article = articleBean;
        playStoryTelling(storyTellingBean,null);



    }


    /**
     * Plays one local row as a one-article course. The course uses the row's bean_id as its id and
     * the article comes from getArticleBean. The calls run in order: clear, add, then play index
     * 0, which is the only article in the list.
     */
    void playCourse(DownLoadMp3Bean downLoadMp3Bean){

        List<ArticleBean> articles = new ArrayList<>();
        CourseBean courseBean = new CourseBean();
        courseBean._id = downLoadMp3Bean.getBean_id();
        courseBean.title = downLoadMp3Bean.getTitle();
        courseBean.cover_img = downLoadMp3Bean.getObject_cover_img();
        articles.add(getArticleBean(downLoadMp3Bean));
        courseBean.articles = articles;
        clearBasicArticle();
        addPaidPlayArticleList(articles, courseBean);
        playAddingArticles(0, courseBean);



    }



    /**
     * Copies the row's id, logo, title and audio url, duration and size into a new ArticleBean;
     * playStory builds the same fields inline.
     */
    ArticleBean getArticleBean(DownLoadMp3Bean downLoadMp3Bean){

        ArticleBean articleBean = new ArticleBean();
        articleBean._id = downLoadMp3Bean.getBean_id();
        articleBean.logo = downLoadMp3Bean.getLogo();
        articleBean.title = downLoadMp3Bean.getTitle();
        AudioBean audioBean = new AudioBean();
        audioBean.mp3_play_url = downLoadMp3Bean.getMp3_play_url();
        audioBean.mp3_duration = downLoadMp3Bean.getMp3_duration();
        audioBean.mp3_size = downLoadMp3Bean.getMp3_size();
        articleBean.audio = audioBean;

       return articleBean;
    }


    /**
     * A delete made elsewhere changes both lists, so both are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDel eventDown) {

        if(TextUtils.isEmpty(user_id)){
            return;
        }

        initList();
        initParentList();



    }




    @Override
    public void onDestroy() {
        super.onDestroy();




        // Unregisters so the bus stops delivering events to this destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public String getPageName() {
        // Fixed page name string that this screen reports.
        return "已下载";
    }
}
