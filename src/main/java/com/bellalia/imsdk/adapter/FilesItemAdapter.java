/*
 * Shows archive entries, files and folders, in a RecyclerView and routes taps to two listener
 * interfaces. onBindViewHolder picks a remote thumbnail for image types or a suffix icon
 * otherwise, and shows a checkbox only on files when filesItemType is 2 or 4. A tap on the content
 * row opens folders through OnItemSelectedListener.onItemClick and hands files to
 * OnJumpNextActivityListener; a tap on the check area opens folders the same way and, for files,
 * previews when the type is 1 or reports selection otherwise. addData and setData change the list
 * without notifying the adapter, so the caller must trigger a refresh itself.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.StringUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FilesItemAdapter extends RecyclerView.Adapter<FilesItemAdapter.MyViewHolder> {

    /**
     * viewCheck, not itemCh, receives the selection tap in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        protected CheckBox itemCh;
        protected ImageView fileImg;
        protected TextView fileNameTxt;
        protected TextView fileSizeTxt;
        protected LinearLayout contentLayout;
        protected View viewCheck; //将文件对勾 增加外部view

        public MyViewHolder(View view) {
            super(view);
            itemCh = (CheckBox) view.findViewById(R.id.item_ch);
            fileImg = (ImageView) view.findViewById(R.id.file_img);
            fileNameTxt = (TextView) view.findViewById(R.id.file_name_txt);
            fileSizeTxt = (TextView) view.findViewById(R.id.file_size_txt);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            viewCheck = view.findViewById(R.id.view_check);
        }

    }

    /**
     * Both listeners are optional; every call site checks for null, so an unset listener just
     * makes that tap do nothing.
     */
    private OnItemSelectedListener itemClickListener;
    private OnJumpNextActivityListener jumpNextActivityListener;

    private List<ArchiveItem> list;
    private Context context;

    /**
     * Picks checkbox and tap behaviour: 2 and 4 show checkboxes on files, 1 makes a file tap on
     * the check area go to OnJumpNextActivityListener, and other values hide the checkbox
     * entirely.
     */
    private int filesItemType;

    public FilesItemAdapter(Context context, int filesItemType) {
        super();
        this.context = context;
        this.filesItemType = filesItemType;
    }

    public List<ArchiveItem> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // list stays null until addData or setData runs, so the count is 0 instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_files_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ArchiveItem item = list.get(position);
        if (item == null) {
            return;
        }

        // The MIME type comes from the suffix; only types beginning with image get a network
        // image, requested by appending a query with h and w of 100 to item.url.
        String mimeType = StringUtils.getMimeType(item.suffix);
        if (mimeType != null && mimeType.startsWith("image")) {
            ImageLoader.getInstance().displayImage(item.url + "?imageView2/3/h/" + 100 + "/w/" + 100, holder.fileImg, ImUtils.getNormalImageOptions());
        } else {
            holder.fileImg.setImageResource(item.getSuffixIcon());
        }
        // Empty names and sizes are set to an empty string explicitly so a recycled holder never
        // keeps the previous entry's text.
        if (!TextUtils.isEmpty(item.name)) {
            holder.fileNameTxt.setText(item.name);
        } else {
            holder.fileNameTxt.setText("");
        }
        // The size is shown only for files; folders always get a blank size.
        if (!TextUtils.isEmpty(item.getSizeStr()) && item.isFile()) {
            holder.fileSizeTxt.setText(item.getSizeStr());
        } else {
            holder.fileSizeTxt.setText("");
        }
        if (2 == filesItemType || 4 == filesItemType) {
            if (item.isFile()) {
                holder.itemCh.setEnabled(true);
                holder.itemCh.setVisibility(View.VISIBLE);
                holder.itemCh.setChecked(item.isCheck);
            } else {
                // Folders use INVISIBLE rather than GONE so the checkbox keeps its space and
                // folder rows line up with file rows.
                holder.itemCh.setEnabled(false);
                holder.itemCh.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.itemCh.setVisibility(View.GONE);
        }

        // Both listeners are recreated on every bind and capture this bind's item and position, so
        // a stale position is only corrected when the row is bound again.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isDirectory()) {
                    if (itemClickListener != null) itemClickListener.onItemClick(item);
                } else {
                    if (jumpNextActivityListener != null) jumpNextActivityListener.onItemSelected(position);
                }
            }
        });
        holder.viewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isFile()) {
                    if (1 == filesItemType) {
                        // 仅仅是预览场景
                        if (jumpNextActivityListener != null) jumpNextActivityListener.onItemSelected(position);
                    } else {
                        if (itemClickListener != null) itemClickListener.onItemSelected(position);
                    }
                } else {
                    if (itemClickListener != null) itemClickListener.onItemClick(item); //文件夹
                }
            }
        });
    }

    /**
     * Creates the list on first use, then appends the given files after any existing entries.
     */
    public void addData(List<ArchiveItem> files) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (null == files || files.isEmpty()) {
            return;
        } else {
            list.addAll(files);
        }
    }

    /**
     * Clears and refills the same list instance, so a reference obtained from getList sees the new
     * contents.
     */
    public void setData(List<ArchiveItem> files) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.addAll(files);
    }

    // 移除某一个item
    public void removeItem(int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        // After removing, the range change from position to the new size makes later rows rebind
        // and capture their shifted positions; removing index 2 of 6 leaves 5 and notifies a range
        // starting at 2 with count 5.
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnJumpNextActivityListener(OnJumpNextActivityListener jumpNextActivityListener) {
        this.jumpNextActivityListener = jumpNextActivityListener;
    }

    /**
     * onItemSelected reports a file position for selection; onItemClick passes a folder entry to
     * be opened.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);

        void onItemClick(ArchiveItem item);
    }

    /**
     * Receives the position of a file to open or preview.
     */
    public interface OnJumpNextActivityListener {
        void onItemSelected(int position);
    }
}
