/*
 * Shows the current user's finished audio downloads and lets the user play, open details for, or
 * delete each one, keeping every row's play state in step with the shared player. onCreate wires
 * the adapter callbacks, then schedules initList, which reads the rows from the database on a
 * worker thread and swaps them into downLoadMp3Beans on the UI thread before initPalyState marks
 * the row that is playing. playingId and playingPosition are the shared state: clicks, deletion,
 * new-download insertion and the EventBus player events all read and adjust them, and each of
 * those paths ends with notifyDataSetChanged. Play state 0 marks an idle row; in the shown code 1
 * goes with an active player and 2 with a stopped or paused one.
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

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.download.DownloadOverAllWithObjNameAdapter;
import com.ixvetix.jieyao_study.moudle.event.download.EventDel;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.widget.MyLinearLayoutManager;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 下载完成的全部音频列表
public class DownLoadOverAllListActivity extends Mp3BaseActivity {
    /**
     * Bound in initFindView; onCreate uses them right after super.onCreate, so they are expected
     * to be bound by then.
     */
    ImageButton ibtn_back;
    TextView tv_title;
    TextView tv_counts;
    TextView tv_storage_size;
    LinearLayout ll_order;
    LinearLayout ll_del_all;
    ImageView iv_order;
    TextView tv_order;
    TextView tv_del_all;
    LinearLayout ll_content;
    RecyclerView mRecyclerView;
    LinearLayout ll_nodata;
    TextView tv_nodata;

    /**
     * Handed to the adapter at construction and always mutated in place (clear/addAll, add,
     * remove) rather than replaced, each change followed by notifyDataSetChanged.
     */
    List<DownLoadMp3Bean> downLoadMp3Beans;
    DownloadOverAllWithObjNameAdapter downloadOverAllAdapter;

    /**
     * Index into downLoadMp3Beans of the row treated as current, or -1 for none; any insert or
     * removal above it must shift it, as del and the EventDownLoadOver handler do.
     */
    int playingPosition = -1;
    /**
     * Bean id of the current audio, or empty for none; unlike playingPosition it survives reloads
     * and reordering, so the index can be found again from it.
     */
    String playingId = "";

    /**
     * Passed straight to queryListDownLoadOverAll; the order button flips it and reloads.
     */
    boolean isDesc = true;// 排序
    String str_total_size = "";
    String user_id;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_downlaod_all_list);
    }

    @Override
    protected void initFindView() {
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_counts = (TextView) findViewById(R.id.tv_counts);
        tv_storage_size = (TextView) findViewById(R.id.tv_storage_size);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_del_all = (LinearLayout) findViewById(R.id.ll_del_all);
        iv_order = (ImageView) findViewById(R.id.iv_order);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_del_all = (TextView) findViewById(R.id.tv_del_all);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "0KB" when the extra is absent or empty, so the storage line always shows
        // a size.
        str_total_size = getIntent().getStringExtra("total_size");
        if (TextUtils.isEmpty(str_total_size)) {
            str_total_size = "0KB";
        }
        setRecyclerViewOnScrollListener(mRecyclerView);

        tv_title.setText(getResources().getString(R.string.download_status_finish));
        tv_nodata.setText(getResources().getString(R.string.str_nodata));

        tv_storage_size.setText("已占用" + str_total_size + "/可用空间" + FileUtils.getStorageAvailableSize());

        iv_order.setImageResource(R.mipmap.ic_mydownload_order_asc);
        tv_order.setText(getResources().getString(R.string.str_order));

        // The guard matters because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Seeds playingId from the player so that, once the list loads, initPalyState can
        // highlight the audio that was already active when the screen opened.
        ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if (playingArticle != null) {
            playingId = playingArticle._id;
        }

        // Every database query below is scoped to this user id.
        user_id = UserSubscribe.newInstance().getLocalUser()._id;

        initClick();

        downLoadMp3Beans = new ArrayList<>();
        downloadOverAllAdapter = new DownloadOverAllWithObjNameAdapter(this, downLoadMp3Beans, "");
        // Three cases: nothing current yet, so mark and start the tapped row; the tapped row is
        // already current, so resume only if the player is idle (a playing row is left alone); or
        // another row, so clear every row's state first, then mark and start the tapped one.
        downloadOverAllAdapter.setOnItemClickListener(position -> {
            // 播放
            if (playingPosition != -1) {
                if (position == playingPosition) {
                    if (!JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                        // Reached after a "stop" event, which keeps playingPosition, so tapping
                        // the paused row resumes rather than restarting it.
                        JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();
                        downLoadMp3Beans.get(position).setPlay_state(1);
                        downLoadMp3Beans.get(position).setClicked(true);
                    }
                } else {
                    // Removing and re-adding the same bean at index i keeps order and size
                    // unchanged, so the loop index stays valid.
                    for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                        DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);
                        if (downLoadMp3Bean.getPlay_state() != 0) {
                            downLoadMp3Bean.setPlay_state(0);
                            downLoadMp3Beans.remove(i);
                            downLoadMp3Beans.add(i, downLoadMp3Bean);
                        }
                    }
                    downLoadMp3Beans.get(position).setPlay_state(1);
                    downLoadMp3Beans.get(position).setClicked(true);
                    // Example: current row 2, user taps row 5, every non-zero row drops to 0, row
                    // 5 becomes 1, playingPosition becomes 5 and playingId takes row 5's bean id.
                    playingPosition = position;
                    playingId = downLoadMp3Beans.get(position).getBean_id();

                    // Only the type "course" goes to playCourse; every other type is played as a
                    // storytelling item.
                    if (downLoadMp3Beans.get(position).getObject_type().equals("course")) {
                        playCourse(downLoadMp3Beans.get(position));
                    } else {
                        playStory(downLoadMp3Beans.get(position));
                    }
                }
            } else {
                downLoadMp3Beans.get(position).setPlay_state(1);
                downLoadMp3Beans.get(position).setClicked(true);

                playingPosition = position;
                playingId = downLoadMp3Beans.get(position).getBean_id();

                if (downLoadMp3Beans.get(position).getObject_type().equals("course")) {
                    playCourse(downLoadMp3Beans.get(position));
                } else {
                    playStory(downLoadMp3Beans.get(position));
                }
            }
            downloadOverAllAdapter.notifyDataSetChanged();
        });

        downloadOverAllAdapter.setOnClickListener(new DownloadOverAllWithObjNameAdapter.OnClickListener() {
            @Override
            public void clickOrder(int position) {// 打开详情页
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(position);
                if (downLoadMp3Bean.getObject_type().equals("storytelling")) {
                    Intent intent = new Intent();
                    intent.setClass(DownLoadOverAllListActivity.this, ArticlePicDetailActivity.class);
                    intent.putExtra("id", downLoadMp3Bean.getBean_id());
                    intent.putExtra("type", "storytelling");
                    intent.putExtra("isPaid", true);
                    intent.putExtra("title", downLoadMp3Bean.getTitle());
                    intent.putExtra("cover", downLoadMp3Bean.getObject_cover_img());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(DownLoadOverAllListActivity.this, ArticlePicDetailActivity.class);
                    intent.putExtra("id", downLoadMp3Bean.getBean_id());
                    intent.putExtra("type", "course");
                    intent.putExtra("isPaid", true);
                    intent.putExtra("title", downLoadMp3Bean.getTitle());
                    intent.putExtra("cover", downLoadMp3Bean.getObject_cover_img());
                    startActivity(intent);
                }
            }

            @Override
            public void del(int i) {
                // The item is captured when the dialog opens and found again once the user
                // confirms, since a finished download may be inserted above it meanwhile.
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);
                AlertDialogUtil.show(DownLoadOverAllListActivity.this, getResources().getString(R.string.str_delete_sure),
                        view -> {
                            // Looked up again by indexOf because the list may have shifted or been
                            // reloaded while the dialog was open; if the bean is gone, nothing is
                            // deleted.
                            int position = downLoadMp3Beans.indexOf(downLoadMp3Bean);
                            if (position < 0) return;

                            // Removes the database row and then the audio file named by its play
                            // url, before touching the in-memory list.
                            Mp3BeanDaoManager.instance().delete(downLoadMp3Bean);

                            com.ixvetix.jieyao_study.tools.download.utils.FileUtils.delFileIfExist(
                                    DownLoadOverAllListActivity.this, downLoadMp3Bean.getMp3_play_url());

                            downLoadMp3Beans.remove(position);
                            // Keeps playingPosition on the same bean: with row 4 current, deleting
                            // row 2 makes it 3, deleting row 4 clears it to -1, and deleting row 6
                            // leaves it at 4.
                            if (position == playingPosition) {
                                playingPosition = -1;
                            } else if (position < playingPosition) {
                                playingPosition--;
                            }
                            downloadOverAllAdapter.notifyDataSetChanged();
                            tv_counts.setText("共" + downLoadMp3Beans.size() + "条");

                            // Only switches to the empty view; showing the list again is left to
                            // initList or a new download.
                            if (downLoadMp3Beans.size() <= 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                ll_content.setVisibility(View.GONE);
                            }
                            // This class also subscribes to this event type, but its handler adds
                            // a row only when the event carries a non-empty bean id.
                            EventBus.getDefault().post(new EventDownLoadOver());
                        });
            }
        });

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(myLinearLayoutManager);
        mRecyclerView.setAdapter(downloadOverAllAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);

        // Defers the first load by 100 ms on a Handler tied to the main thread, which onCreate
        // runs on.
        new Handler().postDelayed(() -> initList(), 100);
    }

    void initList() {
        new Thread(() -> {
            // The database query runs off the UI thread; the list and views are only touched
            // inside runOnUiThread below.
            List<DownLoadMp3Bean> list = Mp3BeanDaoManager.instance().queryListDownLoadOverAll(user_id, isDesc);

            runOnUiThread(() -> {
                // Replaces the contents rather than the list object, so the adapter keeps seeing
                // the same list.
                downLoadMp3Beans.clear();
                downLoadMp3Beans.addAll(list);
                tv_counts.setText("共" + downLoadMp3Beans.size() + "条");

                downloadOverAllAdapter.notifyDataSetChanged();

                if (downLoadMp3Beans.size() <= 0) {
                    ll_content.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                } else {
                    ll_content.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                }

                // Must run after the new rows are in place, because it sets playingPosition as an
                // index into the reloaded list.
                initPalyState();
            });
        }).start();
    }

    /**
     * Reverses the list in memory and recomputes playingPosition from playingId. Example: with 5
     * rows and the current bean at old index 1, it lands where 5 - 1 - i == 1, so i == 3. On any
     * exception it reloads from the database instead.
     */
    void orderList() {
        try {
            List<DownLoadMp3Bean> downLoadMp3BeanList = new ArrayList<>();

            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(downLoadMp3Beans.size() - 1 - i);

                if (!TextUtils.isEmpty(playingId)) {
                    if (playingId.equals(downLoadMp3Bean.getBean_id())) {
                        playingPosition = i;
                    }
                }
                downLoadMp3BeanList.add(downLoadMp3Bean);
            }
            downLoadMp3Beans.clear();
            downLoadMp3Beans.addAll(downLoadMp3BeanList);
            downloadOverAllAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            initList();
        }
    }

    private void initClick() {
        ibtn_back.setOnClickListener(view -> finish());
        // Both directions re-query the database with the new isDesc instead of reversing in
        // memory, after updating the icon and label.
        ll_order.setOnClickListener(v -> {
            if (isDesc) {// 降序改为升序
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_desc);
                tv_order.setText(getResources().getString(R.string.str_order_invert));
                isDesc = false;
                initList();
            } else {// 升序改为降序
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_asc);
                tv_order.setText(getResources().getString(R.string.str_order));
                isDesc = true;
                initList();
            }
        });
        // Bulk deletion happens on its own screen; this one reloads whenever an EventDel arrives.
        ll_del_all.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(DownLoadOverAllListActivity.this, DownLoadOverAllDelListActivity.class);
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownLoadOver eventDownLoadOver) {
        LogUtil.e("eventDownLoadOver.getBean_id()>>" + eventDownLoadOver.getBean_id());
        // Only events carrying a bean id add a row; others are just logged.
        if (!TextUtils.isEmpty(eventDownLoadOver.getBean_id())) {// 新的下载完成的音频加入列表
            // A null result, meaning no finished row for this user and id, leaves the list
            // untouched.
            DownLoadMp3Bean bean = Mp3BeanDaoManager.instance().queryOverById(user_id,
                    eventDownLoadOver.getBean_id());

            if (bean != null) {
                // New downloads are prepended, so a current row moves down by one, e.g. from 0 to
                // 1.
                downLoadMp3Beans.add(0, bean);
                if (playingPosition != -1) {
                    playingPosition++;
                }

                downloadOverAllAdapter.notifyDataSetChanged();
                // Undoes the empty view that del or initList may have shown.
                ll_content.setVisibility(View.VISIBLE);
                ll_nodata.setVisibility(View.GONE);

                tv_counts.setText("共" + downLoadMp3Beans.size() + "条");
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent audioActionEvent) {
        // Calls the base handler first, then updates this list's row states.
        super.onEventMainThread(audioActionEvent);

        if (audioActionEvent.action.equals("start")
                || audioActionEvent.action.equals("goon")) {// 开始或继续

            // playingId is set even when the article is not in this list. In that case no row gets
            // state 1 and playingPosition is cleared.
            playingId = audioActionEvent.article_id;
            // Cleared up front so it stays -1 unless the loop below finds the article.
            playingPosition = -1;

            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);
                // Resets every non-idle row first so that at most one row is left in state 1.
                if (downLoadMp3Bean.getPlay_state() != 0) {
                    downLoadMp3Bean.setPlay_state(0);
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, downLoadMp3Bean);
                }
            }
            // Stops at the first row whose bean id matches the article id.
            for (int j = 0; j < downLoadMp3Beans.size(); j++) {
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(j);
                if (audioActionEvent.article_id.equals(downLoadMp3Bean.getBean_id())) {
                    downLoadMp3Bean.setPlay_state(1);

                    playingPosition = j;
                    downLoadMp3Beans.remove(j);
                    downLoadMp3Beans.add(j, downLoadMp3Bean);
                    break;
                }
            }

        } else if (audioActionEvent.action.equals("stop")
                || audioActionEvent.action.equals("over")) {// 暂停或结束
            // Only rows in state 1 move to 2; idle rows are untouched.
            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);
                if (downLoadMp3Bean.getPlay_state() == 1) {
                    downLoadMp3Bean.setPlay_state(2);
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, downLoadMp3Bean);
                }
            }
            // "over" also drops playingPosition, so the next tap on that row starts playback anew;
            // "stop" keeps it, so the same row resumes. playingId is kept in both cases.
            if (audioActionEvent.action.equals("over")) {
                playingPosition = -1;
            }
        }
        // Other action strings change no state but still refresh the list.
        downloadOverAllAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event closeMp3Event) {
        super.onEventMainThread(closeMp3Event);
        // Every row returns to 0 and both playingId and playingPosition are cleared, so the next
        // tap takes the nothing-current branch and starts fresh.
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);
            if (downLoadMp3Bean.getPlay_state() != 0) {
                downLoadMp3Bean.setPlay_state(0);
                downLoadMp3Beans.remove(i);
                downLoadMp3Beans.add(i, downLoadMp3Bean);
            }
        }
        playingId = "";
        playingPosition = -1;
        downloadOverAllAdapter.notifyDataSetChanged();
    }

    void initPalyState() {
        // With no playingId nothing is marked and no refresh is issued here; initList has already
        // refreshed.
        if (!TextUtils.isEmpty(playingId)) {
            for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);
                if (playingId.equals(downLoadMp3Bean.getBean_id())) {
                    playingPosition = i;

                    // Chooses the state from the live player: 1 while it is playing, 2 otherwise;
                    // clicked is set either way.
                    if (JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                        downLoadMp3Bean.setPlay_state(1);
                    } else {
                        downLoadMp3Bean.setPlay_state(2);
                    }
                    downLoadMp3Bean.setClicked(true);
                    downLoadMp3Beans.remove(i);
                    downLoadMp3Beans.add(i, downLoadMp3Bean);
                    // Only the first row with a matching bean id is marked.
                    break;
                }
            }
            downloadOverAllAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps the download in a StoryTellingBean whose article carries the stored audio url,
     * duration and size, and whose object is a CourseBean built from the stored object id and the
     * download's title, converted by CourseBeanToObjBean; the result goes to playStoryTelling with
     * null as the second argument.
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
        ArticleBean.ObjectBean objectBean = JieYaoPlayManagerInstance.CourseBeanToObjBean(courseBean,
                new ArticleBean.ObjectBean());
        articleBean.setObject(objectBean);

        storyTellingBean.article = articleBean;

        playStoryTelling(storyTellingBean, null);
    }

    /**
     * Builds a one-article course whose _id is the download's bean id (playStory uses the object
     * id), then clears the basic article, adds the list as paid and plays from index 0, the only
     * entry, in that order.
     */
    void playCourse(DownLoadMp3Bean downLoadMp3Bean) {
        List<ArticleBean> arrayList = new ArrayList<>();
        CourseBean courseBean = new CourseBean();
        courseBean._id = downLoadMp3Bean.getBean_id();
        courseBean.title = downLoadMp3Bean.getTitle();
        courseBean.cover_img = downLoadMp3Bean.getObject_cover_img();

        ArticleBean articleBean = getArticleBean(downLoadMp3Bean);
        arrayList.add(articleBean);

        courseBean.articles = arrayList;

        clearBasicArticle();

        addPaidPlayArticleList(arrayList, courseBean);

        int position = 0;
        playAddingArticles(position, courseBean);
    }

    /**
     * Copies the id, logo, title and audio fields exactly as playStory does, but sets no object.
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
    public void onEventMainThread(EventDel eventDel) {
        // A bulk deletion elsewhere triggers a full reload from the database rather than a patch
        // of the list.
        initList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds or delivers to this activity after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getPageName() {
        return "全部下载";
    }
}
