/*
 * Lists the downloaded audio items of one user for one course or for storytelling, loaded from the
 * local database, and plays them through the shared player. onCreate reads the intent extras,
 * wires the adapter and, after a 100 ms delay, calls initList, which loads rows off the main
 * thread and then restores the play marks through initPalyState. playingPosition and playingId
 * track the current item and are kept in step by item clicks, deletes, reloads and EventBus events
 * from the player and the download code. For course lists the rows are also mirrored into
 * courseBean, so playCourse can queue every item in list order.
 */
package com.ixvetix.jieyao_study.moudle.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.adapter.download.DownloadOverAllAdapter;
import com.ixvetix.jieyao_study.moudle.event.download.EventDel;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.widget.MyLinearLayoutManager;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 根据不同类型进入不同下载列表
 */
public class DownLoadOverListActivity extends Mp3BaseActivity {

    ImageButton ibtn_back;
    TextView tv_action_right;
    TextView tv_title;
    LinearLayout ll_content;
    TextView tv_storage_size;
    LinearLayout ll_order;
    LinearLayout ll_del_all;
    ImageView iv_order;
    TextView tv_order;
    TextView tv_del_all;
    RecyclerView mRecyclerView;
    LinearLayout ll_nodata;
    ImageView iv_nodata;
    TextView tv_nodata;

    /**
     * Index of the item marked as current in downLoadMp3Beans, or -1 when none is; it must be
     * shifted whenever items are inserted or removed before it.
     */
    int playingPosition = -1;
    /**
     * Bean id of the current item, taken from the player at start-up and from AudioActionEvent; it
     * survives reloads, so initPalyState can find the item again by id.
     */
    String playingId = "";
    boolean isDesc = true;//是否把最新下载排在最前面

    /**
     * str_total_size is the only one of these with an initial value; the other strings are filled
     * from intent extras in onCreate.
     */
    String title, user_id, object_id, object_type, str_total_size = "";
    /**
     * Created once in onCreate and handed to the adapter; later reloads clear and refill this same
     * list instead of assigning a new one.
     */
    List<DownLoadMp3Bean> downLoadMp3Beans;
    DownloadOverAllAdapter downloadOverAllAdapter;
    /**
     * Built only for course lists by buildCourseBean; it stays null for storytelling, and
     * playCourse then does nothing.
     */
    CourseBean courseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str_total_size = getIntent().getStringExtra("total_size");
        // A missing or empty extra is shown as 0KB in the storage line.
        if (TextUtils.isEmpty(str_total_size)) str_total_size = "0KB";
        setRecyclerViewOnScrollListener(mRecyclerView);
        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_download);
        tv_nodata.setText(getResources().getString(R.string.download_nodata_tip));
        tv_storage_size.setText("已占用" + str_total_size + "/可用空间" + FileUtils.getStorageAvailableSize());

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if (playingArticle != null) playingId = playingArticle._id;
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        user_id = intent.getStringExtra("user_id");
        object_id = intent.getStringExtra("object_id");
        object_type = intent.getStringExtra("object_type");
        if (object_type.equals("course")) {
            tv_title.setText(title);
            if (!TextUtils.isEmpty(object_id)) {
                // The title starts centred between 80dp margins; after layout, a title that wraps
                // to more than one line is left-aligned with a 45dp left padding instead.
                tv_title.setPadding(SysUtils.Dp2Px(this, 80), 0, SysUtils.Dp2Px(this, 80), 0);
                tv_title.post(() -> {
                    if (tv_title.getLineCount() > 1) {
                        tv_title.setGravity(Gravity.LEFT);
                        tv_title.setPadding(SysUtils.Dp2Px(this, 45), 0, SysUtils.Dp2Px(this, 80), 0);
                    }
                });
                // The jump-to-course action is offered only for course lists that have a course
                // id, because its click handler passes object_id to CourseIntroPaidActivity.
                tv_action_right.setText(getResources().getString(R.string.download_to_course));
                tv_action_right.setVisibility(View.VISIBLE);
            }
        } else if (object_type.equals("storytelling")) {
            tv_title.setText(getResources().getString(R.string.module_storytelling));
            tv_action_right.setVisibility(View.GONE);
        }
        initClick();

        downLoadMp3Beans = new ArrayList<>();
        downloadOverAllAdapter = new DownloadOverAllAdapter(this, downLoadMp3Beans, "");
        // Play states as used here: 1 is set on start or resume, 2 after stop or over, 0 clears
        // the mark. Clicking a different item resets every marked item and starts the new one,
        // clicking the current item resumes it only if the player is idle, and clicking with
        // nothing current starts the clicked item.
        downloadOverAllAdapter.setOnItemClickListener(i -> {
            if (playingPosition != -1) {
                if (i != playingPosition) {
                    for (int k = 0; k < downLoadMp3Beans.size(); k++) {
                        DownLoadMp3Bean bean0 = downLoadMp3Beans.get(k);
                        // Removing and re-adding at k puts the same object back at the same index,
                        // so the list order and size do not change.
                        if (bean0.getPlay_state() != 0) {
                            bean0.setPlay_state(0);
                            downLoadMp3Beans.remove(k);
                            downLoadMp3Beans.add(k, bean0);
                        }
                    }
                    downLoadMp3Beans.get(i).setPlay_state(1);
                    downLoadMp3Beans.get(i).setClicked(true);
                    playingPosition = i;
                    playingId = downLoadMp3Beans.get(playingPosition).getBean_id();
                    // Course items are played through the prebuilt course queue by index, and
                    // other items are wrapped one at a time by playStory.
                    if (downLoadMp3Beans.get(playingPosition).getObject_type().equals("course")) {
                        playCourse(i);
                    } else {
                        playStory(downLoadMp3Beans.get(i));
                    }
                } else {
                    // If the current item is already playing, this click changes nothing, apart
                    // from the refresh at the end.
                    if (!JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                        JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();
                        downLoadMp3Beans.get(i).setPlay_state(1);
                        downLoadMp3Beans.get(i).setClicked(true);
                    }
                }
            } else {
                downLoadMp3Beans.get(i).setPlay_state(1);
                downLoadMp3Beans.get(i).setClicked(true);
                playingPosition = i;
                playingId = downLoadMp3Beans.get(playingPosition).getBean_id();
                if (downLoadMp3Beans.get(i).getObject_type().equals("course")) {
                    playCourse(playingPosition);
                } else {
                    playStory(downLoadMp3Beans.get(i));
                }
            }
            downloadOverAllAdapter.notifyDataSetChanged();
        });
        downloadOverAllAdapter.setOnClickListener(new DownloadOverAllAdapter.OnClickListener() {
            @Override
            public void clickOrder(int i) {
                DownLoadMp3Bean bean = downLoadMp3Beans.get(i);
                if (bean.getObject_type().equals("storytelling")) {
                    Intent intent = new Intent();
                    intent.setClass(DownLoadOverListActivity.this, ArticlePicDetailActivity.class);
                    intent.putExtra("id", bean.getBean_id());
                    intent.putExtra("type", "storytelling");
                    intent.putExtra("isPaid", true);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("cover", bean.getObject_cover_img());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(DownLoadOverListActivity.this, ArticlePicDetailActivity.class);
                    intent.putExtra("id", bean.getBean_id());
                    intent.putExtra("type", "course");
                    intent.putExtra("isPaid", true);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("cover", bean.getObject_cover_img());
                    startActivity(intent);
                }
            }

            @Override
            public void del(int i) {
                // The item is captured when the dialog opens and is looked up again by id once the
                // user confirms, since the list may have changed meanwhile.
                DownLoadMp3Bean target = downLoadMp3Beans.get(i);
                AlertDialogUtil.show(DownLoadOverListActivity.this, getResources().getString(R.string.str_delete_sure), v -> {
                    int pos = -1;
                    for (int k = 0; k < downLoadMp3Beans.size(); k++) {
                        if (TextUtils.equals(target.getBean_id(), downLoadMp3Beans.get(k).getBean_id())) {
                            pos = k;
                            break;
                        }
                    }
                    if (pos < 0) return;
                    DownLoadMp3Bean bean = downLoadMp3Beans.get(pos);
                    Mp3BeanDaoManager.instance().delete(bean);
                    com.ixvetix.jieyao_study.tools.download.utils.FileUtils.delFileIfExist(DownLoadOverListActivity.this, bean.getMp3_play_url());
                    downLoadMp3Beans.remove(pos);
                    // A later current index moves down by one to follow the removal; for example,
                    // with playingPosition 3, deleting position 1 leaves it at 2, while deleting
                    // the current item itself clears the mark.
                    if (playingPosition == pos) {
                        playingPosition = -1;
                    } else if (playingPosition > pos) {
                        playingPosition--;
                    }
                    // The course queue is rebuilt so that indexes given to playCourse keep
                    // matching the shortened list.
                    if (object_type.equals("course")) buildCourseBean();
                    downloadOverAllAdapter.notifyDataSetChanged();
                    if (downLoadMp3Beans.size() <= 0) {
                        ll_nodata.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.GONE);
                    }
                    // This instance's own handler for this event acts only when the event carries
                    // a bean id, so a reload is not triggered here.
                    EventBus.getDefault().post(new EventDownLoadOver());
                });
            }
        });
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(myLinearLayoutManager);
        mRecyclerView.setAdapter(downloadOverAllAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);
        // The first load is deferred by 100 ms and runs after the rest of onCreate has wired the
        // adapter.
        new Handler().postDelayed(() -> initList(), 100);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_download_over_list);
    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title = findViewById(R.id.tv_title);
        tv_action_right = findViewById(R.id.tv_action_right);
        ll_content = findViewById(R.id.ll_content);
        tv_storage_size = findViewById(R.id.tv_storage_size);
        ll_order = findViewById(R.id.ll_order);
        ll_del_all = findViewById(R.id.ll_del_all);
        iv_order = findViewById(R.id.iv_order);
        tv_order = findViewById(R.id.tv_order);
        tv_del_all = findViewById(R.id.tv_del_all);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        ll_nodata = findViewById(R.id.ll_nodata);
        iv_nodata = findViewById(R.id.iv_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
    }

    void initList() {
        // The database query runs on a plain thread, and the list and adapter are touched only
        // inside runOnUiThread.
        new Thread(() -> {
            List<DownLoadMp3Bean> loaded = Mp3BeanDaoManager.instance()
                    .queryListByTpye(user_id, object_id, object_type, isDesc);
            runOnUiThread(() -> {
                downLoadMp3Beans.clear();
                downLoadMp3Beans.addAll(loaded);

                // The course queue is rebuilt before the play marks are restored, so positions in
                // courseBean match the new order.
                if (object_type.equals("course")) buildCourseBean();
                downloadOverAllAdapter.notifyDataSetChanged();
                // The reloaded rows carry no play marks from before, so the current item is found
                // again by playingId.
                initPalyState();
            });
        }).start();
    }

    /**
     * Converts every downloaded row, in list order, into an ArticleBean, so that index i in the
     * queue matches index i in the list; the course cover ends up as the cover of the last row,
     * and with an empty list the article list is empty and the cover is unset.
     */
    private void buildCourseBean() {
        List<ArticleBean> articles = new ArrayList<>();
        courseBean = new CourseBean();
        courseBean._id = object_id;
        courseBean.title = title;
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            DownLoadMp3Bean bean = downLoadMp3Beans.get(i);
            articles.add(getArticleBean(bean));
            courseBean.cover_img = bean.getObject_cover_img();
        }
        courseBean.articles = articles;
        // The base class's article list is cleared before the new list is added, which keeps
        // repeated rebuilds from stacking up.
        clearBasicArticle();
        addPaidPlayArticleList(articles, courseBean);
    }

    /**
     * Reverses the list in memory and moves playingPosition to the item's new index; for example,
     * with 5 items and the current one at index 1, it is read at i = 3, because 5 - 1 - 3 = 1. On
     * any exception, the list is reloaded from the database instead.
     */
    void orderList() {
        try {
            List<DownLoadMp3Bean> tempList = new ArrayList<>();
            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean bean0 = downLoadMp3Beans.get(downLoadMp3Beans.size() - 1 - i);
                if (!TextUtils.isEmpty(playingId) && playingId.equals(bean0.getBean_id())) {
                    playingPosition = i;
                }
                tempList.add(bean0);
            }
            downLoadMp3Beans.clear();
            downLoadMp3Beans.addAll(tempList);
            downloadOverAllAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            initList();
        }
    }

    private void initClick() {
        ibtn_back.setOnClickListener(v -> finish());
        tv_action_right.setOnClickListener(v -> {
            Intent intent = new Intent(this, CourseIntroPaidActivity.class);
            intent.putExtra("course_id", object_id);
            startActivity(intent);
        });

        // Each tap flips isDesc, swaps the icon and label, and reloads from the database in the
        // new order instead of reversing the list in memory.
        ll_order.setOnClickListener(v -> {
            if (isDesc) {
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_desc);
                tv_order.setText(getResources().getString(R.string.str_order_invert));
                isDesc = false;
                initList();
            } else {
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_asc);
                tv_order.setText(getResources().getString(R.string.str_order));
                isDesc = true;
                initList();
            }
        });
        // Bulk deletion happens in another screen, which gets the same object_id and object_type
        // so it shows the same set of downloads.
        ll_del_all.setOnClickListener(v -> {
            Intent intent = new Intent(this, DownLoadOverAllDelListActivity.class);
            intent.putExtra("object_id", object_id);
            intent.putExtra("object_type", object_type);
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownLoadOver event) {
        if (!TextUtils.isEmpty(event.getBean_id())) {
            DownLoadMp3Bean downLoadMp3Bean = Mp3BeanDaoManager.instance()
                    .queryOverById(user_id, event.getBean_id(), object_id, object_type);
            if (downLoadMp3Bean != null) {
                downLoadMp3Beans.add(0, downLoadMp3Bean);
                if (playingPosition != -1) playingPosition++;
                if (object_type.equals("course")) buildCourseBean();
                downloadOverAllAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        super.onEventMainThread(event);
        // On start or resume, every mark is cleared and only the item whose bean id equals the
        // event's article id is set to 1.
        if (event.action.equals("start") || event.action.equals("goon")) {
            playingId = event.article_id;
            playingPosition = -1;
            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean bean0 = downLoadMp3Beans.get(i);
                if (bean0.getPlay_state() != 0) {
                    bean0.setPlay_state(0);
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, bean0);
                }
            }
            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean bean = downLoadMp3Beans.get(i);
                // If no item matches the article id, no item is marked and playingPosition stays
                // cleared, although playingId still takes the new id.
                if (event.article_id.equals(bean.getBean_id())) {
                    bean.setPlay_state(1);
                    playingPosition = i;
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, bean);
                    break;
                }
            }
        } else if (event.action.equals("stop") || event.action.equals("over")) {
            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean bean0 = downLoadMp3Beans.get(i);
                if (bean0.getPlay_state() == 1) {
                    bean0.setPlay_state(2);
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, bean0);
                }
            }
            if (event.action.equals("over")) {
                playingPosition = -1;
            }
        }
        downloadOverAllAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event event) {
        // Closing the player clears every mark and both the current index and id, so a later
        // reload restores nothing.
        super.onEventMainThread(event);
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            DownLoadMp3Bean bean0 = downLoadMp3Beans.get(i);
            if (bean0.getPlay_state() != 0) {
                bean0.setPlay_state(0);
                downLoadMp3Beans.remove(i);
                downLoadMp3Beans.add(i, bean0);
            }
        }
        playingId = "";
        playingPosition = -1;
        downloadOverAllAdapter.notifyDataSetChanged();
    }

    void initPalyState() {//恢复播放状态
        // With no known current id there is nothing to restore; the early return also skips the
        // adapter refresh.
        if (TextUtils.isEmpty(playingId)) {
            return;
        }
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            DownLoadMp3Bean bean = downLoadMp3Beans.get(i);
            if (playingId.equals(bean.getBean_id())) {
                playingPosition = i;
                // The restored item gets state 1 if the player is currently playing and 2
                // otherwise; only the first item with a matching id is marked.
                if (JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {//判断播放器是否播放中
                    bean.setPlay_state(1);
                } else {
                    bean.setPlay_state(2);
                }
                bean.setClicked(true);
                downLoadMp3Beans.remove(i);
                downLoadMp3Beans.add(i, bean);
                break;
            }
        }
        downloadOverAllAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps a single downloaded row as a storytelling entry with one article; the attached course
     * object takes the row's object id and title, and then playback goes through the base class's
     * playStoryTelling.
     */
    void playStory(DownLoadMp3Bean downLoadMp3Bean) {
        StoryTellingBean storyTellingBean = new StoryTellingBean();
        storyTellingBean.title = downLoadMp3Bean.getTitle();
        storyTellingBean.cover_img = downLoadMp3Bean.getObject_cover_img();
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
        articleBean.setObject(JieYaoPlayManagerInstance.CourseBeanToObjBean(courseBean, new ArticleBean.ObjectBean()));
        storyTellingBean.article = articleBean;
        playStoryTelling(storyTellingBean, null);
    }

    void playCourse(int position) {
        // courseBean is null for storytelling lists and for course lists before the first load has
        // finished; in those cases the click marks the item but starts nothing.
        if (courseBean == null) return;
        playAddingArticles(position, courseBean);
    }

    /**
     * Copies the id, logo, title and audio fields of a row; unlike playStory, it attaches no
     * course object, because the course is supplied separately through courseBean.
     */
    ArticleBean getArticleBean(DownLoadMp3Bean downLoadMp3Bean) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDel event) {
        initList();
    }


    @Override
    public String getPageName() {
        return "根据不同类型进入不同下载列表";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration check pairs with the guarded register in onCreate, so the subscriber is
        // removed exactly once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
