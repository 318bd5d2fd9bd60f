/*
 * Shows mixed search results (courses, storytelling, reports, colleges, live meetings) as rows
 * with a cover, a title and a "type | subtitle" line. On bind, each SearchAllBean from listDatas
 * is rendered through showInfo. A throttled click subscription on the row chooses the destination
 * from the item's studyType and opens it with its studyId.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchResultListAdapter extends BaseRVAdapter<SearchResultListAdapter.MyViewHolder> {

    String type;

    public SearchResultListAdapter(Activity context, List list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public SearchResultListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_result_, parent, false);
        return new SearchResultListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultListAdapter.MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        SearchAllBean mContentObject = (SearchAllBean) listDatas.get(position);
        // The label falls back from typeName to studyTypeName, then to an empty string. For
        // example, typeName "" with studyTypeName "Video" and a null subtitle gives "Video | ".
        String typeName = mContentObject.getTypeName();
        String studyTypeName = mContentObject.getStudyTypeName();
        if (TextUtils.isEmpty(typeName)) {
            typeName = studyTypeName == null ? "" : studyTypeName;
        }
        String subTitle = mContentObject.getSub_title() == null ? "" : mContentObject.getSub_title();
        showInfo(context, holder, mContentObject.getCover_img(), mContentObject.getTitle(), typeName + " | " + subTitle);
        // throttleFirst passes the first tap and drops any further taps within the next 1000 ms,
        // so a double tap opens only one screen.
        RxView.clicks(holder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    Intent intent = new Intent();
                    // Course results open the video course screen when type is course_video, and
                    // the regular course screen otherwise. A studyType that matches no branch does
                    // nothing on tap.
                    if (mContentObject.getStudyType().equals("course")) {
                        if (mContentObject.getType().equals("course_video")) {
                            RouterUtils.goVideoCourse(context, mContentObject.getStudyId());
                        } else {
                            RouterUtils.goCourse(context, mContentObject.getStudyId());
                        }
                    } else if (mContentObject.getStudyType().equals("storytelling")) {
                        intent.setClass(context, StoryTellingDetailActivity.class);
                        // Storytelling detail reads the id under "id", while report detail below
                        // uses "report_id".
                        intent.putExtra("id", mContentObject.getStudyId());
                        context.startActivity(intent);
                    } else if (mContentObject.getStudyType().equals("report")) {
                        intent.setClass(context, ReportDetailActivity.class);
                        intent.putExtra("report_id", mContentObject.getStudyId());
                        context.startActivity(intent);
                    } else if (mContentObject.getStudyType().equals("college")) {
                        // College and liveWithVideo results both go through the same live/video
                        // router. Only the VideoConst type passed differs.
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_COLLEGES, mContentObject.getStudyId());
                    } else if (mContentObject.getStudyType().equals("liveWithVideo")) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_MEETING, mContentObject.getStudyId());
                    }
                });
    }

    /**
     * Casts context to Activity for image loading, so the adapter must be built with an Activity
     * context.
     */
    void showInfo(Context context, SearchResultListAdapter.MyViewHolder holder, String content_image, String title, String content) {
        ImageUtils.showImage((Activity) context, content_image, holder.iv_cover);
        holder.tv_title.setText(title);
        holder.tv_content.setText(content);
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        ImageView iv_cover;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            iv_cover = view.findViewById(R.id.iv_cover);
        }
    }
}
