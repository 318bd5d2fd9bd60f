package com.bellalia.microschool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.microschool.R;
import com.bellalia.microschool.data.WxtCourseItemModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lesson rows: theme, begin time, state and teacher; with the "from" tip, whether the user hosts
 * the lesson or signed up for it; where withdrawing is allowed, a withdraw button. A tap reports
 * the lesson.
 */
public class MainCourseAdapter extends RecyclerView.Adapter<MainCourseAdapter.CourseHolder> {

    public interface OnItemClickListener {
        void onItemClick(WxtCourseItemModel item);

        void onWithdraw(WxtCourseItemModel item);
    }

    private final List<WxtCourseItemModel> mList = new ArrayList<>();
    private final boolean isHost;
    private final String circleId;
    private final boolean canWithdraw;
    private boolean shouldShowFromTip;
    private OnItemClickListener mListener;

    public MainCourseAdapter(String circleId) {
        this(false, circleId, false);
    }

    public MainCourseAdapter(boolean isHost, String circleId, boolean canWithdraw) {
        this.isHost = isHost;
        this.circleId = circleId;
        this.canWithdraw = canWithdraw;
    }

    public void setShouldShowFromTip(boolean shouldShowFromTip) {
        this.shouldShowFromTip = shouldShowFromTip;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Replaces the rows; null empties the list. */
    public void setAdapterList(List<WxtCourseItemModel> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addWXTCourseItem(List<WxtCourseItemModel> list) {
        if (list == null || list.isEmpty()) return;
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wxt_item_main_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        final WxtCourseItemModel item = mList.get(position);
        holder.theme.setText(item.theme);
        holder.time.setText(item.hasValidBeginTime()
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.beginTime)) : "未设置开课时间");
        holder.status.setText("0".equals(item.status) ? "未开始" : "1".equals(item.status) ? "进行中" : "已结束");
        holder.teacher.setText(item.owner == null ? "" : item.owner.name);
        holder.from.setVisibility(shouldShowFromTip ? View.VISIBLE : View.GONE);
        holder.from.setText(isHost ? "我主持的" : "我报名的");
        holder.withdraw.setVisibility(canWithdraw ? View.VISIBLE : View.GONE);
        holder.withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onWithdraw(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView theme, time, status, teacher, from, withdraw;

        CourseHolder(View itemView) {
            super(itemView);
            theme = itemView.findViewById(R.id.tv_course_theme);
            time = itemView.findViewById(R.id.tv_course_time);
            status = itemView.findViewById(R.id.tv_course_status);
            teacher = itemView.findViewById(R.id.tv_course_teacher);
            from = itemView.findViewById(R.id.tv_course_from);
            withdraw = itemView.findViewById(R.id.tv_course_withdraw);
        }
    }
}
