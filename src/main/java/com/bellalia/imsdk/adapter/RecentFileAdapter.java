/*
 * Lists recent cloud-disk files in a RecyclerView. Each row shows a thumbnail or type icon, the
 * name, the size with the other party's name, the time, and a selection box. The adapter keeps its
 * own copy of the rows in datas and a separate checkedList of selected items, matched through
 * contains and remove. A row tap goes to the Kotlin function from setOnItemClickListener. Each
 * check change updates checkedList and then reports the selected and total counts through
 * OnSelectCountListener.
 */
package com.bellalia.imsdk.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.TimeUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.archive.entity.CloudDiskRecentFileInfo;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecentFileAdapter extends RecyclerView.Adapter<RecentFileAdapter.ViewHolder> {

    private OnSelectCountListener onSelectCountListener;
    /**
     * Owned by the adapter: filled only by copying in setData.
     */
    private ArrayList<CloudDiskRecentFileInfo> datas = new ArrayList<>();

    public void setOnSelectCountListener(OnSelectCountListener listener) {
        this.onSelectCountListener = listener;
    }

    public void setData(List<CloudDiskRecentFileInfo> data) {
        // Copies the given items, so the caller's list is not kept; a null argument makes addAll
        // throw. checkedList is left unchanged here.
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public List<CloudDiskRecentFileInfo> getData() {
        // Returns a copy, so changes to it do not affect the rows.
        return new ArrayList<>(datas);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CloudDiskRecentFileInfo item = datas.get(position);
        // A null entry returns early, leaving the row's views and listeners as the previous bind
        // set them.
        if(item == null){
            return;
        }
        // The MIME type comes from the suffix: one mapping to an image type gets a thumbnail,
        // except for "tif". A suffix with no mapping gives null and falls back to the icon.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.getSuffix());
        if(type != null && type.startsWith("image") && !"tif".equals(item.getSuffix())){
            holder.ivLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the file URL with a fixed query suffix appended after '?', center-cropped to
            // fill the logo.
            ImageLoader.getInstance().displayImage(item.getUrl()+"?imageView2/3/h/100/w/100",holder.ivLogo, ImUtils.getNormalImageOptions());
        }else{
            // CENTER shows the suffix icon at its own size without scaling.
            holder.ivLogo.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivLogo.setImageResource(item.getSuffixIcon());
        }
        holder.tvName.setText(item.getName());
        StringBuilder str = new StringBuilder(item.getFileSize());
        // Without a source name only the size is shown. Otherwise it reads as size, " | ", then
        // im_to plus the target name when the user sent the file, or im_from plus the source name
        // when they received it.
        if(!TextUtils.isEmpty(item.getSourceName())) {
            str.append(" | ");
            str.append(item.isSender() ? holder.tvDesc.getContext().getString(R.string.im_to) : holder.tvDesc.getContext().getString(R.string.im_from));
            str.append(item.isSender() ? item.getTargetName() : item.getSourceName());
        }
        holder.tvDesc.setText(str.toString());
        holder.tvTime.setText(TimeUtils.getChatGroupTimeStr(item.getSendTime()));
        // The listener captures this bind's item; a null click function ignores the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemCllickListener != null){
                    mItemCllickListener.invoke(item);
                }
            }
        });
        // Lets the larger view_check area toggle the box, which then runs the checked-change
        // listener set below.
        holder.viewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cbCheck.setChecked(!holder.cbCheck.isChecked());
            }
        });
        // Removing the listener first matters on recycled rows. Otherwise restoring the state with
        // setChecked would fire the previous item's listener and add or remove that wrong item.
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(checkedList.contains(item));
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // CompoundButton fires only on a real change, so a tap cannot add the same item
                // twice while its box is already checked.
                if(isChecked){
                    checkedList.add(item);
                }else {
                    checkedList.remove(item);
                }
                if(onSelectCountListener != null){
                    // Reports, for example, 2 selected of 10 shown rows after each change.
                    onSelectCountListener.onSelectCount(checkedList.size(), getItemCount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public interface OnSelectCountListener{
        void onSelectCount(int selected, int total);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View viewCheck;
        CheckBox cbCheck;
        TextView tvTime;
        TextView tvDesc;
        TextView tvName;
        ImageView ivLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            viewCheck = itemView.findViewById(R.id.view_check);
            cbCheck = itemView.findViewById(R.id.cb_check);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvName = itemView.findViewById(R.id.tv_name);
            ivLogo = itemView.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Typed as a Kotlin Function1 so Kotlin lambdas can be passed directly; its Unit result is
     * ignored.
     */
    private Function1<CloudDiskRecentFileInfo, Unit> mItemCllickListener;

    public void setOnItemClickListener(Function1<CloudDiskRecentFileInfo, Unit> itemClick){
        mItemCllickListener = itemClick;
    }

    /**
     * Selections, compared by the items' equals. A checked item leaves only when its box is
     * unchecked, not when setData replaces the rows.
     */
    private List<CloudDiskRecentFileInfo> checkedList = new ArrayList<>();

    /**
     * Returns the live list, so caller edits change which boxes appear checked on the next bind.
     */
    public List<CloudDiskRecentFileInfo> getCheckedList(){
        return checkedList;
    }

}
