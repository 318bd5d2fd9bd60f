/*
 * Binds one user's list of audio downloads to rows that show the title, size, duration, cover and
 * live progress. A tap on a row starts, pauses, resumes, retries or cancels that row's download
 * through the shared DownLoadManager. On each bind the row's task is looked up and its stored
 * status and sizes are drawn once. responseUIListener then replaces the task's listener so that
 * later download events repaint the same row. Each row is tagged with the encryption of user_id
 * plus the play URL, and every callback checks that tag first, so a holder recycled for another
 * item ignores events from its old task.
 */
package com.ixvetix.jieyao_study.moudle.adapter.download;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadManager;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTask;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTaskListener;
import com.ixvetix.jieyao_study.tools.download.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundProgressBar;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.TaskBean;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.ViewHolder> {
    /**
     * Must be an Activity, because onBindViewHolder casts it to Activity for cover loading; any
     * other Context throws ClassCastException there.
     */
    private Context mContext;
    private List<DownLoadMp3Bean> mList;
    private String user_id;
    /**
     * Shared singleton, so the pause, finish and task lookups here see the same task state as any
     * other screen that uses the manager.
     */
    private DownLoadManager mDownloadManger;
    /**
     * Both listeners stay null until their setters are called; every use checks for null, so an
     * unset listener simply skips the notification.
     */
    OnDelListener onDelListener;
    OnDownLoadStatusListener onDownLoadStatusListener;

    /**
     * The list reference is stored as given, so changes the caller makes to it appear here after a
     * notify.
     */
    public DownloadingAdapter(Context mContext, List<DownLoadMp3Bean> mList, String user_id) {
        this.mContext = mContext;
        this.mList = mList;
        this.user_id = user_id;
        mDownloadManger = DownLoadManager.getInstance();
    }


    /**
     * Inflates item_downloading without attaching it to the parent, which is the form RecyclerView
     * requires.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_downloading, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DownLoadMp3Bean bean = mList.get(position);
        holder.sub_title.setText(bean.getSub_title());
        holder.tv_total_size.setText(TextUtil.getMp3Size(bean.getMp3_size()));
        holder.tv_durtion.setText(TimeUtils.secToTimeSimple((long) bean.getMp3_duration()));
        ImageUtils.showImage((Activity) mContext, bean.getObject_cover_img(), holder.iv_cover);
        // The click reports the position captured at this bind; if items shift without a rebind,
        // the stale index is passed to onDel.
        holder.iv_del.setOnClickListener(v -> {
            if (onDelListener != null) {
                onDelListener.onDel(position);
            }
        });
        final String mp3_play_url = bean.getMp3_play_url();
        final String hashcode = bean.getHashcode();

        // Looks the task up by the bean's stored hashcode, the user and the bean id; null means no
        // task exists, so the row shows the start icon and an empty progress ring.
        final DownLoadTask task = mDownloadManger.getTask(hashcode
                , user_id, bean.getBean_id());
        // The tag identifies which item this holder currently shows; the listener callbacks
        // compare against it, and the click handler derives its task id from it.
        holder.itemView.setTag(FileUtils.encryption(user_id + bean.getMp3_play_url()));
        if (task == null) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_download_start);
            holder.progress.setProgress(0);
        } else {
            TaskBean taskEntity = task.getTaskEntity();
            int taskStatus = taskEntity.getTaskStatus();
            // Installed before the status is drawn so that the row keeps updating after this bind;
            // it overwrites any listener the task had, which ties its events to this holder.
            responseUIListener(task, holder, position);
            // Computed before the switch because most branches show it; for example, 512 of 1024
            // bytes gives "50", and a total of 0 gives "0".
            String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
            switch (taskStatus) {
                // Only status 0 defers to the manager's pause and finish checks; finished takes
                // priority over paused, and only an unfinished, paused task shows the start icon.
                case 0:
                    //判断任务是否暂停
                    boolean task_pause = mDownloadManger.isPauseTask(taskEntity.getTaskId());
                    //判断任务时候完成
                    boolean task_finish = mDownloadManger.isFinishTask(taskEntity.getTaskId());
                    //任务完成---已缓存
                    if (task_finish) {
                        holder.iv_status.setVisibility(View.GONE);
                        holder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_download_finish));
                    } else {
                        holder.iv_status.setVisibility(View.VISIBLE);
                        //任务暂停
                        if (task_pause) {
                            holder.iv_status.setImageResource(R.mipmap.ic_download_start);
                            holder.tv_download_progress.setText(R.string.download_pause);
                        } else {
                            holder.iv_status.setImageResource(R.mipmap.ic_download_pause);
                            holder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_download_exist) + percent + "%");
                        }

                    }
                    // Even a finished status-0 task takes the computed percent here, whereas
                    // status 9 forces 100.
                    holder.progress.setProgress(Integer.parseInt(percent));
                    break;
                // Statuses 1 to 3 all show the pause icon, which matches the click handler pausing
                // tasks in those states; only the text differs (wait, connecting, or the percent).
                case 1:
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.iv_status.setImageResource(R.mipmap.ic_download_pause);
                    holder.tv_download_progress.setText(R.string.download_wait);
                    holder.progress.setProgress(Integer.parseInt(percent));
                    break;
                case 2:
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.iv_status.setImageResource(R.mipmap.ic_download_pause);
                    holder.tv_download_progress.setText(mContext.getResources().getString(R.string.connecting));
                    holder.progress.setProgress(Integer.parseInt(percent));
                    break;
                case 3:
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.iv_status.setImageResource(R.mipmap.ic_download_pause);
                    holder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_download_exist) + percent + "%");
                    holder.progress.setProgress(Integer.parseInt(percent));
                    break;
                // Status 4 shows the start icon because a click on this state resumes the task.
                case 4:
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.iv_status.setImageResource(R.mipmap.ic_download_start);
                    holder.tv_download_progress.setText(R.string.download_pause);
                    holder.progress.setProgress(Integer.parseInt(percent));
                    break;
                // Statuses 6 and 8 show the failure text with the start icon; a click re-adds the
                // task to the manager.
                case 6:
                case 8:
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.iv_status.setImageResource(R.mipmap.ic_download_start);
                    holder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_down_fail));
                    holder.progress.setProgress(Integer.parseInt(percent));
                    break;
                // Status 9 hides the status icon and forces the ring to 100 regardless of the
                // stored sizes.
                case 9:
                    holder.iv_status.setVisibility(View.GONE);
                    holder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_download_finish));
                    holder.progress.setProgress(100);
                    break;
                // Any other status, including 5, sets none of the status views, so a recycled
                // holder keeps whatever the previous item left in them.
                default:
                    break;
            }

        }

        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener((v) -> {
            // The click's task id is the decimal string of the tag's hashCode, which is derived
            // from the encrypted user and URL string; a new task is built with this id, the bean
            // id and the play URL.
            final String hashcode1 = String.valueOf(holder.itemView.getTag().hashCode());
            DownLoadTask task1 = mDownloadManger.getTask(hashcode1, user_id, bean.getBean_id());
            if (task1 == null) {
                task1 = new DownLoadTask(new TaskBean.Builder()
                        .beanId(bean.getBean_id())
                        .taskId(hashcode1)
                        .downloadUrl(mp3_play_url)
                        .build(), user_id, bean.getBean_id());
                // The listener is attached before addTask so that the very first queue or
                // connecting event already reaches this row.
                responseUIListener(task1, holder, position);
                mDownloadManger.addTask(task1);
            } else {
                responseUIListener(task1, holder, position);
                int status = task1.getTaskEntity().getTaskStatus();
                responseUIListener(task1, holder, position);
                // Maps status to action: 0, 5, 6 and 8 re-add the task, 1 to 3 pause it, 4 resumes
                // it, and 9 cancels it; the pause and resume cases also notify the status
                // listener.
                switch (status) {
                    case 0:
                        mDownloadManger.addTask(task1);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        mDownloadManger.pauseTask(task1);
                        if (onDownLoadStatusListener != null) {
                            onDownLoadStatusListener.onnDownLoadPause(position);
                        }
                        break;
                    case 4:
                        mDownloadManger.resumeTask(task1);
                        if (onDownLoadStatusListener != null) {
                            onDownLoadStatusListener.onnDownLoadStart(position);
                        }
                        break;
                    case 5:
                    case 6:
                    case 8:
                        mDownloadManger.addTask(task1);
                        break;
                    case 9:
                        // Cancelling a finished task triggers onCancel, which resets the ring to 0
                        // and shows the cancelled text.
                        mDownloadManger.cancelTask(task1);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 响应视图控制器的事件监听器
     */
    private void responseUIListener(DownLoadTask task, final ViewHolder viewHolder, final int position) {
        // taskEntity is captured once, and the callbacks read its URL and sizes when they fire, so
        // each check uses this task's own URL and current progress.
        final TaskBean taskEntity = task.getTaskEntity();
        task.setDownloadTaskListener(new DownLoadTaskListener() {
            @Override
            public void onQueue(DownLoadTask downloadTask) {
                // If the holder has since been rebound to another item, its tag no longer matches
                // this task's user plus URL, and the event is dropped instead of painting the
                // wrong row.
                if (viewHolder.itemView.getTag()
                        .equals(FileUtils.encryption(user_id + taskEntity.getDownloadUrl()))) {
                    viewHolder.iv_status.setVisibility(View.VISIBLE);
                    viewHolder.iv_status.setImageResource(R.mipmap.ic_download_pause);
                    viewHolder.tv_download_progress.setText(R.string.download_wait);
                }
            }

            @Override
            public void onConnecting(DownLoadTask downloadTask) {
                if (viewHolder.itemView.getTag()
                        .equals(FileUtils.encryption(user_id + taskEntity.getDownloadUrl()))) {
                    viewHolder.iv_status.setVisibility(View.VISIBLE);
                    viewHolder.iv_status.setImageResource(R.mipmap.ic_download_pause);
                    viewHolder.tv_download_progress.setText(R.string.connecting);
                }
            }

            @Override
            public void onDownloading(DownLoadTask downloadTask) {
                if (viewHolder.itemView.getTag()
                        .equals(FileUtils.encryption(user_id + taskEntity.getDownloadUrl()))) {
                    viewHolder.iv_status.setVisibility(View.VISIBLE);
                    viewHolder.iv_status.setImageResource(R.mipmap.ic_download_pause);

                    // Recomputed from the sizes at event time; for example, 3 of 4 MB completed
                    // gives 75, which sets both the text and the ring.
                    int percent = Integer.parseInt(getPercent(
                            taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                    viewHolder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_download_exist) + percent + "%");
                    viewHolder.progress.setProgress(percent);
                }
            }

            @Override
            public void onPause(DownLoadTask downloadTask) {
                if (viewHolder.itemView.getTag()
                        .equals(FileUtils.encryption(user_id + taskEntity.getDownloadUrl()))) {
                    viewHolder.iv_status.setVisibility(View.VISIBLE);
                    viewHolder.iv_status.setImageResource(R.mipmap.ic_download_start);
                    viewHolder.tv_download_progress.setText(R.string.download_pause);
                }
            }

            @Override
            public void onCancel(DownLoadTask downloadTask) {
                if (viewHolder.itemView.getTag()
                        .equals(FileUtils.encryption(user_id + taskEntity.getDownloadUrl()))) {
                    viewHolder.iv_status.setVisibility(View.VISIBLE);
                    viewHolder.iv_status.setImageResource(R.mipmap.ic_download_start);
                    viewHolder.tv_download_progress.setText(mContext.getResources().getString(R.string.cancel_already));
                    viewHolder.progress.setProgress(0);
                }
            }

            // Hides the status icon and shows the finished text, but leaves the progress ring at
            // its last value.
            @Override
            public void onFinish(DownLoadTask downloadTask) {
                if (viewHolder.itemView.getTag()
                        .equals(FileUtils.encryption(user_id + taskEntity.getDownloadUrl()))) {
                    viewHolder.iv_status.setVisibility(View.GONE);
                    viewHolder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_download_finish));
                }
            }


            @Override
            public void onError(int error_code, DownLoadTask downloadTask, int error_type) {
                if (viewHolder.itemView.getTag()
                        .equals(FileUtils.encryption(user_id + taskEntity.getDownloadUrl()))) {
                    viewHolder.iv_status.setVisibility(View.VISIBLE);
                    viewHolder.iv_status.setImageResource(R.mipmap.ic_download_start);
                    viewHolder.tv_download_progress.setText(mContext.getResources().getString(R.string.str_down_fail));

                    // Only error types 6 and 8 raise a toast; for type 6, code 416 shows a retry
                    // tip and any other code shows the request error; other types show only the
                    // failure text.
                    switch (error_type) {
                        case 6:

                            if (error_code == 416) {
                                ToastUtil.showToast(mContext
                                        , mContext.getResources().getString(R.string.down_fail_retry_tip));
                            } else {
                                Toast.makeText(mContext, R.string.request_error, Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case 8:
                            Toast.makeText(mContext, R.string.storage_error, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Finds each child view once, at creation, so that binds only assign values; the ids come from
     * item_downloading.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView sub_title;
        TextView tv_total_size;
        TextView tv_durtion;
        RoundProgressBar progress;
        ImageView iv_cover;
        ImageView iv_status;
        TextView tv_download_progress;
        ImageView iv_del;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            sub_title = (TextView) view.findViewById(R.id.sub_title);
            tv_total_size = (TextView) view.findViewById(R.id.tv_total_size);
            tv_durtion = (TextView) view.findViewById(R.id.tv_durtion);
            progress = (RoundProgressBar) view.findViewById(R.id.mRoundProgressBar);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            tv_download_progress = (TextView) view.findViewById(R.id.tv_download_progress);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
        }

    }

    /**
     * 获取百分比
     */
    private String getPercent(long completedSize, long totalSize) {
        // The pattern "0" keeps no fraction digits and rounds half-even, so 1 of 3 gives "33" and
        // 5 of 1000 (0.5) gives "0"; a total of 0 or less returns "0" without dividing. The
        // callers parse the result with Integer.parseInt.
        String value = "0";
        if (totalSize > 0) {
            DecimalFormat format = new DecimalFormat("0");
            value = format.format(((double) completedSize) / ((double) totalSize) * 100);
        }
        return value;
    }

    /**
     * Replaces any earlier delete listener; passing null turns delete notifications off.
     */
    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    /**
     * Replaces any earlier status listener; passing null turns pause and start notifications off.
     */
    public void setOnDownLoadStatusListener(OnDownLoadStatusListener onDownLoadStatusListener) {
        this.onDownLoadStatusListener = onDownLoadStatusListener;
    }

    /**
     * Receives the bind-time position of the row whose delete icon was tapped; the adapter itself
     * removes nothing from its list.
     */
    public interface OnDelListener {
        void onDel(int position);
    }

    /**
     * Called only from the row click: after a pause for statuses 1 to 3, or after a resume for
     * status 4; new tasks and retries do not notify it.
     */
    public interface OnDownLoadStatusListener {
        void onnDownLoadPause(int position);

        void onnDownLoadStart(int position);
    }

    public interface OnDownLoadCompleteListener {
        void onnDownLoadComplete(int position);
    }

}
