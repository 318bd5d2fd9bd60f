/*
 * A RecyclerView adapter that shows courseware images as 16:9 tiles, which can be reordered by
 * dragging and removed in edit mode. Drag callbacks from the touch helper move entries in the held
 * list and set a change flag. Clicks on a tile go to the registered listener, while clicks on the
 * delete icon remove the entry unless its id is in the bound-id list. getCourseWares and
 * isHasChange expose the edited order and whether anything changed. Glide loads each image, and a
 * progress bar stays visible until the load succeeds or fails.
 */
package com.bellalia.microschool.ui.courseware;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.R;
import com.bellalia.microschool.data.bean.CourseWare;
import com.bellalia.microschool.utils.GridDragToSortTouchCallBack;

import java.util.ArrayList;
import java.util.List;

public class CourseWareAdapter extends RecyclerView.Adapter<CourseWareAdapter.CourseWareHolder>
        implements GridDragToSortTouchCallBack.OnItemDragListener, View.OnClickListener {
    private List<CourseWare> courseWares = new ArrayList<>();

    /**
     * Set to true by a drag or a successful delete, and cleared only through setHasChange.
     */
    private boolean hasChange = false;
    private boolean inEdit = false;
    private float itemWidth;
    private OnItemClickListener onItemClickListener;
    /**
     * Ids of entries that must not be deleted; null means no entry is protected.
     */
    private List<String> hasBindList;

    public CourseWareAdapter(float itemWidth,List<String> hasBindList) {
        this.itemWidth = itemWidth;
        this.hasBindList = hasBindList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setHasBindList(List<String> hasBindList) {
        this.hasBindList = hasBindList;
    }

    @Override
    public CourseWareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_ware, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Width is truncated but height is rounded; for itemWidth 300.5 the tile is 300 wide and
        // round(169.03) = 169 high.
        layoutParams.width = (int) itemWidth;

        // 16:9 item
        layoutParams.height = Math.round(itemWidth * 9 / 16);

        itemView.setLayoutParams(layoutParams);
        return new CourseWareHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CourseWareHolder holder, int position) {
        CourseWare data = courseWares.get(position);
        holder.bindData(position, data);
        // The tile carries its data under the layout id so that onClick can tell a tile click from
        // a delete click.
        holder.itemView.setTag(R.layout.adapter_course_ware, data);
        holder.itemView.setOnClickListener(this);
        View ivDelete = holder.itemView.findViewById(R.id.iv_delete);
        // The position is captured at bind time, so it is only correct until the list changes; the
        // full refreshes after a delete or a drag release rebind it.
        ivDelete.setTag(R.id.iv_delete, position);
        ivDelete.setOnClickListener(this);
    }

    public void setCourseWares(List<CourseWare> courseWares) {
        // The list is stored by reference, so drags and deletes change the caller's list as well.
        this.courseWares = courseWares;
        notifyDataSetChanged();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        // Every item is rebound only when the mode really changes, which shows or hides all delete
        // icons.
        if (inEdit != this.inEdit) {
            this.inEdit = inEdit;
            notifyItemRangeChanged(0, courseWares.size());
        }
    }

    public List<CourseWare> getCourseWares() {
        return courseWares;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    @Override
    public int getItemCount() {
        return courseWares == null ? 0 : courseWares.size();
    }

    @Override
    public void onItemDrag(int fromPosition, int toPosition) {
        hasChange = true;
        // Remove-then-insert shifts the items in between; moving index 1 in [A,B,C,D,E] to 3 gives
        // [A,C,D,B,E].
        CourseWare courseWare = courseWares.get(fromPosition);
        courseWares.remove(fromPosition);
        courseWares.add(toPosition, courseWare);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRelease() {
        // notifyItemMoved does not rebind, so this refreshes index labels and delete-position tags
        // after the drag ends.
        notifyItemRangeChanged(0, courseWares.size());
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views: the tile has only the layout tag and the icon has only
        // the iv_delete tag, so one branch runs per click.
        Object tag = v.getTag(R.layout.adapter_course_ware);
        if (tag instanceof CourseWare) {
            CourseWare courseWare = (CourseWare) tag;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(courseWare);
            }
        }

        Object obj = v.getTag(R.id.iv_delete);
        if (obj instanceof Integer) {
            int position = (Integer) obj;
            String id = courseWares.get(position).getId();
            // A protected entry stays, and a toast says the material is referenced by a message.
            if(hasBindList != null && hasBindList.contains(id)){
                ToastUtil.showToast(v.getContext(),"素材已被消息引用，不能删除");
                return;
            }
            courseWares.remove(position);
            notifyItemRemoved(position);
            // The full refresh renumbers the index labels and the stored positions of all later
            // items.
            notifyDataSetChanged();
            hasChange = true;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(CourseWare courseWare);
    }

    class CourseWareHolder extends RecyclerView.ViewHolder {
        private final String TAG = CourseWareHolder.class.getSimpleName();
        private final ImageView ivCourseWare;
        private final TextView tvIndex;
        private final ImageView ivDelete;
        private ProgressBar progressBar;

        public CourseWareHolder(View itemView) {
            super(itemView);
            ivCourseWare = itemView.findViewById(R.id.iv_course_ware);
            tvIndex = itemView.findViewById(R.id.tv_index);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            progressBar = itemView.findViewById(R.id.progress);
        }

        public void bindData(int position, CourseWare data) {
            // Shown on every bind and hidden again in both the ready and the failure callback.
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext())
                    .load(data.getUrl())
                    .into(new ImageViewTarget<Drawable>(ivCourseWare) {
                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(drawable, transition);
                            progressBar.setVisibility(View.GONE);
                            // Cross-multiplication tests for exactly 16:9 without division:
                            // 1920x1080 gives 17280 on both sides and fills the tile, while
                            // 1000x800 is fitted inside it.
                            if(drawable.getIntrinsicHeight()*16 == drawable.getIntrinsicWidth()*9){
                                getView().setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                getView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            getView().setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
            // Labels are 1-based.
            tvIndex.setText(String.valueOf(position + 1));
            // INVISIBLE keeps the icon's space, so the layout does not shift when edit mode
            // changes.
            ivDelete.setVisibility(inEdit ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
