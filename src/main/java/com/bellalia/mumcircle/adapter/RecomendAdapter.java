/*
 * Turns circle search results into list rows. onCreateViewHolder inflates one layout per row and
 * wraps it in a Holder that finds its views once. onBindViewHolder fills that Holder from the
 * inherited mList. Two flags set by the screen decide whether the title and the divider show. Each
 * row's click hands its own item to the inherited listener.
 */
package com.bellalia.mumcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.yiyaorencommon.adapter.SearchCommonAdapter;
import com.bellalia.yiyaorenim.R;

import java.util.List;

/**
 * Circle rows (logo, name, introduction, member count) for the circle search and the recommended
 * circles: the first row can carry the "推荐圈子" title, each row a divider line. A tapped circle
 * goes to the click listener.
 */
public class RecomendAdapter extends SearchCommonAdapter {

    /**
     * Both flags start true and are read on every bind, so a change shows only when the rows are
     * bound again.
     */
    private boolean showRecommendStr = true;
    private boolean showDividerLine = true;

    public RecomendAdapter(Context context, List<? extends BaseSearch> list) {
        super(context, list);
    }

    public void setShowRecommendStr(boolean showRecommendStr) {
        this.showRecommendStr = showRecommendStr;
    }

    public void setShowDividerLine(boolean showDividerLine) {
        this.showDividerLine = showDividerLine;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.mumcircle_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        final BaseSearch item = mList.get(position);
        // Only position 0 can show the title. It is set on every bind, so a recycled holder can't
        // carry the title into another position. GONE means later rows leave no blank space for
        // it.
        holder.tv_recommend.setVisibility(showRecommendStr && position == 0 ? View.VISIBLE : View.GONE);
        holder.v_line.setVisibility(showDividerLine ? View.VISIBLE : View.GONE);
        // Only CircleEntity items set the logo and texts. For any other item these views keep what
        // they showed when last bound.
        if (item instanceof CircleEntity) {
            CircleEntity circle = (CircleEntity) item;
            ImageUtils.loadNoholder(holder.iv_circle, circle.logo, mContext);
            holder.tv_name_circle.setText(circle.name);
            // A null or empty description is set as empty text.
            holder.tv_sampledes.setText(TextUtils.isEmpty(circle.description) ? "" : circle.description);
            // memberCount is an int, so 12 shows as "12" followed by the suffix, and 0 is shown
            // too.
            holder.tv_nummember.setText(circle.memberCount + "名成员");
        }
        // A new listener on each bind captures this row's item, so a recycled row reports the item
        // it now shows. mOnClickListener is read at click time, so a listener set after binding
        // still gets the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(item);
                }
            }
        });
    }

    /**
     * Holds a row's views, found once when the row is inflated, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_recommend;
        final ImageView iv_circle;
        final TextView tv_name_circle;
        final TextView tv_sampledes;
        final TextView tv_nummember;
        final View v_line;

        Holder(View view) {
            super(view);
            tv_recommend = view.findViewById(R.id.tv_recommend);
            iv_circle = view.findViewById(R.id.iv_circle);
            tv_name_circle = view.findViewById(R.id.tv_name_circle);
            tv_sampledes = view.findViewById(R.id.tv_sampledes);
            tv_nummember = view.findViewById(R.id.tv_nummember);
            v_line = view.findViewById(R.id.v_line);
        }
    }
}
