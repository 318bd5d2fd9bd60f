/*
 * Shows the current user's unfinished MP3 downloads, with pause-all, resume-all and delete
 * controls. initData builds an adapter over the shared downLoadMp3Beans list, then fills it from
 * the database off the main thread after a short delay. The click handlers and adapter callbacks
 * change the list and each item's download_status, where 0 means running and 2 means paused, and
 * then refresh the "pause all / start all" button. EventBus events reload the list or remove a
 * finished item; deletions post EventDelDownloading.
 */
package com.ixvetix.jieyao_study.moudle.ui.download;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.download.DownloadingAdapter;
import com.ixvetix.jieyao_study.moudle.event.download.EventDelDownloading;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoading;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadManager;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTask;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.widget.MyLinearLayoutManager;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.TaskBeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.TaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载中
 */
public class DownLoadingActivity extends BaseActivity {

    ImageButton ibtn_back;

    TextView tv_title;

    LinearLayout ll_list;
    TextView tv_storage_size; //存储占比
    LinearLayout ll_pause; //全部暂停
    TextView tv_pause;
    LinearLayout ll_del; //全部删除
    RecyclerView mRecyclerView;
    DownloadingAdapter mDownloadingAdapter;

    LinearLayout ll_nodata;
    ImageView iv_nodata;
    TextView tv_nodata;


    /**
     * Total size already taken by downloads, read from the launching intent; it is only shown in
     * the storage label.
     */
    String str_total_size = "";
    /**
     * The same list object is handed to the adapter, so code here changes it in place and then
     * calls notifyDataSetChanged instead of replacing it. It stays null when there is no user id.
     */
    List<DownLoadMp3Bean> downLoadMp3Beans;
    String user_id;

    /**
     * The view fields are used straight after super.onCreate, so they must already be bound by
     * then. A missing or empty "total_size" extra is shown as "0KB".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str_total_size = getIntent().getStringExtra("total_size");
        if (TextUtils.isEmpty(str_total_size))
            str_total_size = "0KB";
        tv_title.setText(getResources().getString(R.string.download_status_downing));
        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_download);
        tv_nodata.setText(getResources().getString(R.string.download_nodata_tip));
        tv_storage_size.setText("已占用" + str_total_size + "/可用空间" + FileUtils.getStorageAvailableSize());
        initClick();
        initData();
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_downloading);
    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title = findViewById(R.id.tv_title);
        ll_list = findViewById(R.id.ll_list);
        tv_storage_size = findViewById(R.id.tv_storage_size);
        ll_pause = findViewById(R.id.ll_pause);
        tv_pause = findViewById(R.id.tv_pause);
        ll_del = findViewById(R.id.ll_del);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        ll_nodata = findViewById(R.id.ll_nodata);
        iv_nodata = findViewById(R.id.iv_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
    }

    /**
     * With no user id, only the no-data view is shown and no adapter or list is created. Otherwise
     * the adapter is wired to this activity's callbacks and the rows are loaded in the background.
     */
    void initData() {
        user_id = UserSubscribe.newInstance().getUserId();
        if (TextUtils.isEmpty(user_id)) {
            ll_nodata.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        } else {
            downLoadMp3Beans = new ArrayList<>();
            mDownloadingAdapter = new DownloadingAdapter(this, downLoadMp3Beans, user_id);
            mDownloadingAdapter.setOnDownLoadStatusListener(new DownloadingAdapter.OnDownLoadStatusListener() {
                // The callbacks check the position against the list size first, so a stale
                // position after a removal is ignored rather than throwing.
                @Override
                public void onnDownLoadStart(int position) {
                    if (downLoadMp3Beans.size() > 0 && position < downLoadMp3Beans.size()) {
                        downLoadMp3Beans.get(position).setDownload_status(0);
                        changePauseAllBtnStatus();
                    }
                }

                @Override
                public void onnDownLoadPause(int position) {
                    if (downLoadMp3Beans.size() > 0 && position < downLoadMp3Beans.size()) {
                        downLoadMp3Beans.get(position).setDownload_status(2);
                        changePauseAllBtnStatus();
                    }
                }
            });
            // The download is paused before the confirmation dialog opens. If the user backs out,
            // the item stays paused rather than resuming.
            mDownloadingAdapter.setOnDelListener(position -> {
                if (downLoadMp3Beans.size() > 0 && position < downLoadMp3Beans.size()) {
                    DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(position);
                    String hashcode = com.ixvetix.jieyao_study.tools.download.utils.FileUtils.getHashCode(mp3Bean.getMp3_play_url());
                    DownLoadTask task = DownLoadManager.getInstance().getTask(hashcode, user_id, mp3Bean.getBean_id());
                    if (task != null) {
                        task.pause();
                        downLoadMp3Beans.get(position).setDownload_status(2);
                        changePauseAllBtnStatus();
                    }
                    // On confirm, the task is cancelled, the database row and local file are
                    // removed, and then the bean leaves the list. Other screens learn about it
                    // through EventDelDownloading.
                    AlertDialogUtil.show(this, getResources().getString(R.string.str_delete_sure), v -> {
                        DownLoadManager.getInstance().cancelTask(task);
                        Mp3BeanDaoManager.instance().delete(mp3Bean);
                        com.ixvetix.jieyao_study.tools.download.utils.FileUtils.delFileIfExist(this, mp3Bean.getMp3_play_url());
                        downLoadMp3Beans.remove(mp3Bean);
                        mDownloadingAdapter.notifyDataSetChanged();
                        if (downLoadMp3Beans.size() <= 0) {
                            ll_nodata.setVisibility(View.VISIBLE);
                            ll_list.setVisibility(View.GONE);
                        } else {
                            ll_nodata.setVisibility(View.GONE);
                            ll_list.setVisibility(View.VISIBLE);
                        }
                        EventBus.getDefault().post(new EventDelDownloading());
                    });
                }
            });
            MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mDownloadingAdapter);
            // 获取数据库任务
            new Handler().postDelayed(() -> new Thread(() -> {
                List<DownLoadMp3Bean> downLoadMp3Beans_temp = Mp3BeanDaoManager.instance().queryListDownLoading(user_id);
                List<DownLoadMp3Bean> loadedBeans = getDownLoadlingList(downLoadMp3Beans_temp);
                boolean isAllPause = isAllPause(loadedBeans);
                runOnUiThread(() -> {
                    // The beans are appended, not swapped in, so the adapter keeps its reference
                    // to the same list.
                    downLoadMp3Beans.addAll(loadedBeans);
                    if (isAllPause) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_mydownload_all_start);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pause.setCompoundDrawables(drawable, null, null, null);
                        tv_pause.setText(getResources().getString(R.string.download_start_all));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_mydownload_all_pause);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pause.setCompoundDrawables(drawable, null, null, null);
                        tv_pause.setText(getResources().getString(R.string.download_pause_all));
                    }
                    mDownloadingAdapter.notifyDataSetChanged();
                    if (downLoadMp3Beans.size() <= 0) {
                        ll_nodata.setVisibility(View.VISIBLE);
                        ll_list.setVisibility(View.GONE);
                    } else {
                        ll_nodata.setVisibility(View.GONE);
                        ll_list.setVisibility(View.VISIBLE);
                    }
                });
            }).start(), 50L);
        }
    }

    /**
     * The click handlers read downLoadMp3Beans when a click happens, not when they are set up, so
     * they see whatever initData and the events have loaded.
     */
    private void initClick() {
        ibtn_back.setOnClickListener(view -> finish());
        // throttleFirst keeps the first tap in each one-second window and drops the rest, so rapid
        // taps cannot flip pause and resume back and forth.
        RxView.clicks(ll_pause)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (downLoadMp3Beans.size() <= 0)
                        return;
                    // The button's label is the only record of the mode: if it reads "pause all",
                    // this tap pauses everything; otherwise it resumes. Any change to these
                    // strings must keep the comparison working.
                    if (tv_pause.getText().toString().equals(getResources().getString(R.string.download_pause_all))) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_mydownload_all_start);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pause.setCompoundDrawables(drawable, null, null, null);
                        tv_pause.setText(getResources().getString(R.string.download_start_all));
                        DownLoadManager.getInstance().pauseAll();
                        changAllToPause();
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_mydownload_all_pause);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pause.setCompoundDrawables(drawable, null, null, null);
                        tv_pause.setText(getResources().getString(R.string.download_pause_all));
                        // Resume only works for tasks the manager still holds, looked up by the
                        // URL hash. Each item is still marked 0 (running) whether or not a task
                        // was found.
                        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                            DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);
                            String hashcode = com.ixvetix.jieyao_study.tools.download.utils.FileUtils.getHashCode(mp3Bean.getMp3_play_url());
                            DownLoadTask task = DownLoadManager.getInstance().getExsitTask(hashcode);
                            if (task != null)
                                DownLoadManager.getInstance().resumeTask(task);
                            downLoadMp3Beans.get(i).setDownload_status(0);
                        }
                    }
                });
        // Everything is paused and marked 2 before the dialog appears, so cancelling the dialog
        // leaves all items paused.
        ll_del.setOnClickListener(view -> {
            if (downLoadMp3Beans.size() > 0) {
                DownLoadManager.getInstance().pauseAll();
                changAllToPause();
                AlertDialogUtil.show(this, getResources().getString(R.string.download_task_delete_all), view1 -> {
                    // After the manager's removeAll, each item still gets a per-task pause and
                    // cancel, plus its database row and file deleted. Only then is the list
                    // cleared and the no-data view shown.
                    DownLoadManager.getInstance().removeAll();
                    for (int i = 0; i < downLoadMp3Beans.size(); i++) {
                        DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);
                        String hashcode = com.ixvetix.jieyao_study.tools.download.utils.FileUtils.getHashCode(mp3Bean.getMp3_play_url());
                        DownLoadTask task = DownLoadManager.getInstance().getExsitTask(hashcode);
                        if (task != null) {
                            task.pause();//这里先暂停
                            DownLoadManager.getInstance().cancelTask(task);
                        }
                        Mp3BeanDaoManager.instance().delete(mp3Bean);
                        com.ixvetix.jieyao_study.tools.download.utils.FileUtils.delFileIfExist(this, mp3Bean.getMp3_play_url());
                    }
                    downLoadMp3Beans.clear();
                    mDownloadingAdapter.notifyDataSetChanged();
                    ll_nodata.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventDelDownloading());
                });
            }
        });
    }

    /**
     * 转换hashcode
     */
    List<DownLoadMp3Bean> getDownLoadlingList(List<DownLoadMp3Bean> beanList) {
        // Returns a new list holding the same bean objects, each given the hash of its play URL.
        // Every bean added to downLoadMp3Beans comes through here, which is what lets the
        // EventDownLoadOver handler match beans by hashcode.
        List<DownLoadMp3Bean> tempList = new ArrayList<>();
        for (DownLoadMp3Bean bean : beanList) {
            bean.setHashcode(com.ixvetix.jieyao_study.tools.download.utils.FileUtils.getHashCode(bean.getMp3_play_url()));
            tempList.add(bean);
        }
        return tempList;
    }

    /**
     * 检查是否是全部暂停的
     */
    boolean isAllPause(List<DownLoadMp3Bean> downLoadMp3Beans) {
        // Besides returning a flag, this sets each bean's download_status from its stored task
        // record. Task statuses 4, 6, 7 and 8 become 2 (paused), and a missing record also counts
        // as paused. Any other status becomes 0 and clears the flag. Example: task statuses 4 and
        // 3 give item statuses 2 and 0 and a result of false. An empty list returns true.
        boolean isPause = true;
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            DownLoadMp3Bean mp3Bean = downLoadMp3Beans.get(i);
            LogUtil.e("getDownload_status1>>" + mp3Bean.getDownload_status());
            String hashcode = com.ixvetix.jieyao_study.tools.download.utils.FileUtils.getHashCode(mp3Bean.getMp3_play_url());
            TaskBean taskBean = TaskBeanDaoManager.instance().queryWithId(hashcode);
            if (taskBean != null) {
                int taskStatus = taskBean.getTaskStatus();
                if (taskStatus == 4 || taskStatus == 7 || taskStatus == 6 || taskStatus == 8) {
                    downLoadMp3Beans.get(i).setDownload_status(2);
                } else {
                    downLoadMp3Beans.get(i).setDownload_status(0);
                    isPause = false;
                }
            } else {
                downLoadMp3Beans.get(i).setDownload_status(2);
            }
            LogUtil.e("getDownload_status2>>" + downLoadMp3Beans.get(i).getDownload_status());
        }
        return isPause;
    }

    /**
     * 改变全部暂停/开始
     */
    void changePauseAllBtnStatus() {
        // The list counts as fully paused only when every item's status is 2, and then the button
        // offers "start all". Example: statuses [2, 0] stop the loop at the second item and show
        // "pause all". An empty list shows "start all".
        boolean isStart = true;
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            if (downLoadMp3Beans.get(i).getDownload_status() != 2) {
                isStart = false;
                break;
            }
        }
        if (isStart) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_mydownload_all_start);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_pause.setCompoundDrawables(drawable, null, null, null);
            tv_pause.setText(getResources().getString(R.string.download_start_all));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_mydownload_all_pause);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_pause.setCompoundDrawables(drawable, null, null, null);
            tv_pause.setText(getResources().getString(R.string.download_pause_all));
        }
    }

    /**
     * Changes only the button and the in-memory statuses; it does not pause any task. Both callers
     * call DownLoadManager.pauseAll first.
     */
    void changAllToPause() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_mydownload_all_start);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_pause.setCompoundDrawables(drawable, null, null, null);
        tv_pause.setText(getResources().getString(R.string.download_start_all));
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            downLoadMp3Beans.get(i).setDownload_status(2);
        }
    }

    /**
     * Replaces the whole list with a fresh database query, run on the main thread. Unlike
     * initData, it does not run isAllPause or update the pause-all button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownLoading event) {
        // The list is cleared in place rather than replaced, so the adapter keeps its reference.
        if (downLoadMp3Beans.size() > 0)
            downLoadMp3Beans.clear();
        downLoadMp3Beans.addAll(getDownLoadlingList(Mp3BeanDaoManager.instance().queryListDownLoading(user_id)));
        mDownloadingAdapter.notifyDataSetChanged();
        if (downLoadMp3Beans.size() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        } else {
            ll_nodata.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(EventDownLoadOver event) {
        if (TextUtils.isEmpty(event.getTaskId()))
            return;
        for (int i = 0; i < downLoadMp3Beans.size(); i++) {
            if (downLoadMp3Beans.get(i).getHashcode().equals(event.getTaskId())) {
                downLoadMp3Beans.remove(i);
                break;
            }
        }
        mDownloadingAdapter.notifyDataSetChanged();
        if (downLoadMp3Beans.size() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        } else {
            ll_nodata.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
            // The pause-all button is checked again only when items remain, since the finished
            // item may have been the last one running.
            changePauseAllBtnStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "下载中";
    }
}
