/*
 * Lets the user pick which of a course's audio articles to download, listing only those with no
 * stored record for the current user yet. onCreate requires a user id, wires the click handlers
 * and the adapter over the shared `downLoadMp3Beans` list, then loads the course passed under the
 * "course" extra. Row taps and the select-all row toggle each bean's clicked flag, then restyle
 * the checkbox and the download button and refresh the selected count and size. Confirming the
 * download button stores a parent record and an item record for each selected article and queues a
 * download task when none exists for that URL. It then posts an event, opens `DownLoadingActivity`
 * and finishes.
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
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.download.SelectToDownloadAdapter;
import com.ixvetix.jieyao_study.moudle.event.download.EventSelectToDownLoad;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadManager;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTask;
import com.ixvetix.jieyao_study.tools.download.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.Mp3ParentBeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.DownLoadMp3ParentBean;
import com.ixvetix.study.db.table.TaskBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectToDownloadActivity extends BaseActivity {

    ImageButton ibtn_back;
    TextView tv_title;
    RecyclerView mRecyclerView;
    LinearLayout ll_all_select;
    ImageView cb;
    TextView tv_size_selected;
    TextView tv_size_all;
    SelectToDownloadAdapter selectToDownloadAdapter;
    /**
     * Shared by this activity and the adapter; each bean's clicked flag is the selection state. It
     * is only changed on the UI thread.
     */
    List<DownLoadMp3Bean> downLoadMp3Beans;
    /**
     * Set by the select-all row and also rewritten by the `isAllselected()` method, which shares
     * its name. This keeps the select-all row's next click consistent with the rows' current
     * state.
     */
    boolean isAllselected;
    LinearLayout ll_del;
    TextView tv_del;
    ImageView iv_del;
    View v_line;
    CourseBean mCourseBean;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on `tv_title` being bound before this point; if it is null, this line throws.
        tv_title.setText(getResources().getString(R.string.download_in_batches));
        user_id = UserSubscribe.newInstance().getUserId();
        // Records are queried and stored per user, so without an id the screen closes before any
        // listener or list is set up.
        if (TextUtils.isEmpty(user_id)) {
            finish();
            return;
        }
        initClick();
        downLoadMp3Beans = new ArrayList<>();
        selectToDownloadAdapter = new SelectToDownloadAdapter(this, downLoadMp3Beans);
        // Flips one row, then rescans the whole list. The scan inside `isAllselected()` also
        // updates the field used by the select-all row.
        selectToDownloadAdapter.setOnItemClickListener(position -> {
            if (downLoadMp3Beans.get(position).isClicked()) {
                downLoadMp3Beans.get(position).setClicked(false);
            } else {
                downLoadMp3Beans.get(position).setClicked(true);
            }
            selectToDownloadAdapter.notifyDataSetChanged();
            if (isAllselected()) {
                cb.setImageResource(R.drawable.ic_cb_selected);
            } else {
                cb.setImageResource(R.drawable.ic_cb_unselected);
            }
            // Uses the same button styling as the two branches of the select-all handler, so both
            // paths leave the button looking alike.
            if (isHasSelected()) {
                v_line.setVisibility(View.GONE);
                ll_del.setBackgroundColor(getResources().getColor(R.color.colorAccentStudy));
                tv_del.setTextColor(getResources().getColor(R.color.white));
                iv_del.setImageResource(R.mipmap.ic_del_white);
            } else {
                v_line.setVisibility(View.VISIBLE);
                ll_del.setBackgroundColor(getResources().getColor(R.color.white));
                tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
                iv_del.setImageResource(R.mipmap.ic_collection_list_del);
            }
            showSelectSize();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(selectToDownloadAdapter);

        // The course supplies the articles to list and the id, title and cover copied into every
        // record.
        mCourseBean = (CourseBean) getIntent().getSerializableExtra("course");

        // `Handler()` with no looper posts to the main thread's looper here, so `initList` runs on
        // the UI thread 50 ms later.
        new Handler().postDelayed(() -> initList(mCourseBean.articles), 50);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_select_to_downlaod);
    }

    @Override
    protected void initFindView() {
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        ll_all_select = (LinearLayout) findViewById(R.id.ll_all_select);
        cb = (ImageView) findViewById(R.id.cb);
        tv_size_selected = (TextView) findViewById(R.id.tv_size_selected);
        tv_size_all = (TextView) findViewById(R.id.tv_size_all);
        ll_del = findViewById(R.id.ll_del);
        tv_del = findViewById(R.id.tv_del);
        iv_del = findViewById(R.id.iv_del);
        v_line = findViewById(R.id.v_line);
        ll_order = findViewById(R.id.ll_order);
        ll_del_all = findViewById(R.id.ll_del_all);
        iv_order = findViewById(R.id.iv_order);
        tv_order = findViewById(R.id.tv_order);
        tv_del_all = findViewById(R.id.tv_del_all);
    }
    /**
     * Clears the list on the UI thread, then checks the database on a worker thread for each
     * article, keeping those with no record for this user. The survivors are appended back on the
     * UI thread. Example: for 5 articles with 2 already stored, 3 rows appear, in article order.
     */
    private void initList(List<ArticleBean> articleBeans) {//添加剩余的单音频
        downLoadMp3Beans.clear();

        new Thread(() -> {
            List<DownLoadMp3Bean> found = new ArrayList<>();
            for (int i = 0; i < articleBeans.size(); i++) {
                ArticleBean articleBean = articleBeans.get(i);
                DownLoadMp3Bean dbMp3BeanNew = Mp3BeanDaoManager.instance().query(user_id, articleBean._id);
                if (dbMp3BeanNew == null) {
                    found.add(toDownLoadMp3Bean(articleBean));
                }
            }
            runOnUiThread(() -> {
                downLoadMp3Beans.addAll(found);
                selectToDownloadAdapter.notifyDataSetChanged();

            });
        }).start();


    }

    /**
     * Builds an unsaved record from the article plus course-level fields. The object type is fixed
     * to "course" and the serial number comes from the chapter number. It reads
     * `articleBean.audio`, so that field must be non-null.
     */
    DownLoadMp3Bean toDownLoadMp3Bean(ArticleBean articleBean) {
        DownLoadMp3Bean newDownLoadMp3Bean = new DownLoadMp3Bean();
        newDownLoadMp3Bean.setUser_id(user_id);
        newDownLoadMp3Bean.setBean_id(articleBean._id);
        newDownLoadMp3Bean.setTitle(articleBean.title);
        newDownLoadMp3Bean.setSub_title(articleBean.sub_title);
        newDownLoadMp3Bean.setLogo(articleBean.logo);
        newDownLoadMp3Bean.setObject_id(mCourseBean._id);
        newDownLoadMp3Bean.setObject_type("course");
        newDownLoadMp3Bean.setObject_title(mCourseBean.title);
        newDownLoadMp3Bean.setObject_cover_img(mCourseBean.cover_img);
        newDownLoadMp3Bean.setMp3_play_url(articleBean.audio.mp3_play_url);
        newDownLoadMp3Bean.setMp3_duration(articleBean.audio.mp3_duration);
        newDownLoadMp3Bean.setMp3_size(articleBean.audio.mp3_size);
        newDownLoadMp3Bean.setSerial_number(articleBean.getChapter_num());

        return newDownLoadMp3Bean;
    }

    /**
     * Runs on the UI thread from the confirm dialog. It inserts the course's parent record on
     * every call, then the item record, before touching the download manager.
     */
    void downloadStart(DownLoadMp3Bean dbMp3BeanNew) {

        DownLoadMp3ParentBean downLoadMp3ParentBean = new DownLoadMp3ParentBean();
        downLoadMp3ParentBean.setUser_id(user_id);
        downLoadMp3ParentBean.setObject_id(mCourseBean._id);
        downLoadMp3ParentBean.setObject_type("course");
        downLoadMp3ParentBean.setCover_img(mCourseBean.cover_img);
        downLoadMp3ParentBean.setTitle(mCourseBean.title);
        Mp3ParentBeanDaoManager.instance().insert(downLoadMp3ParentBean);
        Mp3BeanDaoManager.instance().insert(dbMp3BeanNew);

        // The task id is a hash of the mp3 URL, so two beans with the same URL map to one task.
        String taskId = FileUtils.getHashCode(dbMp3BeanNew.getMp3_play_url());
        DownLoadTask existTask = DownLoadManager.getInstance().getExsitTask(taskId);
        // An existing task for this URL is left as it is; no second task is added.
        if (existTask != null) {
        } else {
            // Removes any file already present for this URL before the new task is queued.
            FileUtils.delFileIfExist(this, dbMp3BeanNew.getMp3_play_url());
            TaskBean downLoadInfo = new TaskBean.Builder()
                    .beanId(dbMp3BeanNew.getBean_id())
                    .taskId(taskId)
                    .downloadUrl(dbMp3BeanNew.getMp3_play_url())
                    .build();
            DownLoadTask newTask = new DownLoadTask(downLoadInfo, user_id, dbMp3BeanNew.getBean_id());
            DownLoadManager.getInstance().addTask(newTask);
        }
    }

    private void initClick() {
        ibtn_back.setOnClickListener(v -> finish());
        // Flips `isDesc` and swaps the order icon and label between their two states.
        ll_order.setOnClickListener(v -> {
            if (isDesc) {
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_desc);
                tv_order.setText(getResources().getString(R.string.str_order_invert));
                isDesc = false;
            } else {
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_asc);
                tv_order.setText(getResources().getString(R.string.str_order));
                isDesc = true;
            }
        });
        // Unlike row taps, this does not rescan the list: it flips the field and forces every bean
        // to match it.
        ll_all_select.setOnClickListener(v -> {
                    if (isAllselected) {
                        isAllselected = false;
                        cb.setImageResource(R.drawable.ic_cb_unselected);
                        v_line.setVisibility(View.VISIBLE);
                        ll_del.setBackgroundColor(getResources().getColor(R.color.white));
                        tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
                        iv_del.setImageResource(R.mipmap.ic_collection_list_del);
                        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                            downLoadMp3Beans.get(i).setClicked(false);
                        }
                    } else {
                        isAllselected = true;
                        cb.setImageResource(R.drawable.ic_cb_selected);
                        v_line.setVisibility(View.GONE);
                        ll_del.setBackgroundColor(getResources().getColor(R.color.colorAccentStudy));
                        tv_del.setTextColor(getResources().getColor(R.color.white));
                        iv_del.setImageResource(R.mipmap.ic_del_white);
                        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                            downLoadMp3Beans.get(i).setClicked(true);
                        }
                    }
                    selectToDownloadAdapter.notifyDataSetChanged();
                    showSelectSize();

                }
        );
        // Does nothing when no row is selected. Otherwise it asks for confirmation before
        // starting.
        ll_del.setOnClickListener(v -> {
            if (isHasSelected()) {
                AlertDialogUtil.show(SelectToDownloadActivity.this, getResources().getString(R.string.download_sure), v1 -> {
                    showLoading("");
                    // Every selected bean is handled inside the loading indicator on the UI
                    // thread, including its database inserts.
                    for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                        DownLoadMp3Bean downLoadMp3Bean = downLoadMp3Beans.get(i);
                        if (downLoadMp3Bean.isClicked()) {
                            downloadStart(downLoadMp3Bean);
                        }
                    }
                    dismissLoading();
                    // Clears the select-all state and posts `EventSelectToDownLoad` on the default
                    // bus. The activity then hands over to the downloading screen and closes
                    // itself.
                    isAllselected = false;
                    EventBus.getDefault().post(new EventSelectToDownLoad());
                    Intent intent = new Intent(this, DownLoadingActivity.class);
                    startActivity(intent);
                    finish();
                });

            }
        });
    }

    /**
     * Counts the selected rows and sums their `mp3_size`. Example: two selected rows of 1024 and
     * 2048 give a count of 2, and 3072 is passed to `TextUtil.getMp3Size` for display. With
     * nothing selected, it shows 0 and formats 0.
     */
    void showSelectSize() {
        int num = 0;
        double size = 0;
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            if (downLoadMp3Beans.get(i).isClicked()) {
                num++;
                size += downLoadMp3Beans.get(i).getMp3_size();
            }
        }

        tv_size_selected.setText("已选择" + num + "条，");
        tv_size_all.setText("共" + TextUtil.getMp3Size(size));
    }

    /**
     * Returns true for an empty list because the loop never runs. It stores its result in the
     * field as a side effect.
     */
    boolean isAllselected() {
        isAllselected = true;
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            if (!downLoadMp3Beans.get(i).isClicked()) {
                isAllselected = false;
                break;
            }
        }
        return isAllselected;
    }

    /**
     * These views are bound in `initFindView` and used by the order and delete-all controls.
     * `isDesc` starts true, so the first order click shows the inverted label.
     */
    LinearLayout ll_order;
    LinearLayout ll_del_all;
    ImageView iv_order;
    TextView tv_order;
    TextView tv_del_all;
    boolean isDesc = true;

    /**
     * Stops at the first clicked bean. It returns false for an empty list, which keeps the
     * download button inactive.
     */
    boolean isHasSelected() {
        boolean isHasSelected = false;
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            if (downLoadMp3Beans.get(i).isClicked()) {
                isHasSelected = true;
                break;
            }
        }
        return isHasSelected;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // Fixed page name, independent of the course shown.
        return "批量下载";
    }
}
