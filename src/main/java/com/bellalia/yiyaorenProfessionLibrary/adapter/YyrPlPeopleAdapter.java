/*
 * Binds person records into RecyclerView rows whose extras are driven by state the caller sets
 * before binding: type decides whether the action button shows, key highlights matching text in
 * the name, and each record's canedit and isSelect drive the tick box. Taps on the button, the
 * tick box and the row go to three separate listeners, each given the holder's current adapter
 * position, so the caller looks the record up in its own list.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;

import java.util.List;

/**
 * Rows of people (members, managers, applicants, search results): head, name, position/work unit.
 * HAVEButton rows carry an agree button; rows with canedit == 1 show a tick box (isSelect).
 * setKey marks the search word in the name.
 */
public class YyrPlPeopleAdapter extends RecyclerView.Adapter<YyrPlPeopleAdapter.Holder> {

    /**
     * Only two codes are named, but the button check compares with 2 alone, so any other code,
     * such as 3 set from the string "3", shows the button.
     */
    public enum Type {
        HAVEButton(1), NOTButton(2);

        private final int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public interface OnButtonCLick {
        void setOnButtonClickListener(int position);
    }

    public interface OnItemClick {
        void setOnItemClickListener(int position);
    }

    private final Context context;
    private final List<YyrPlBasePersonData> list;
    /**
     * Starts at 2, so rows show no button until a type is set.
     */
    private int type = Type.NOTButton.getType();
    private int viewType;
    private int includeType;
    private String key;
    private OnButtonCLick onButtonClick;
    private OnButtonCLick onRadioButtonClick;
    private OnItemClick onItemClick;

    public YyrPlPeopleAdapter(Context context, List<YyrPlBasePersonData> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The type as a code string ("3": people to invite, with the button). */
    public void setType(String type) {
        // Integer.parseInt throws NumberFormatException when the string is null or not a whole
        // number.
        this.type = Integer.parseInt(type);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOnButtonClickListener(OnButtonCLick listener) {
        onButtonClick = listener;
    }

    /**
     * The tick box reuses the button's callback interface; it fires on a click, not on a change of
     * checked state.
     */
    public void setOnRadionButtonClickListener(OnButtonCLick listener) {
        onRadioButtonClick = listener;
    }

    public void setOnItemClickListener(OnItemClick listener) {
        onItemClick = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.yyr_pl_people_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        YyrPlBasePersonData data = list.get(position);
        ImageUtils.showHeadPic(holder.head, data.headPicFileName, context);
        String name = data.name == null ? "" : data.name;
        // String.replace marks every occurrence, case-sensitively: name "Wang Wangli" with key
        // "Wang" wraps both; an empty or null key shows the plain name.
        if (!TextUtils.isEmpty(key) && name.contains(key)) {
            holder.name.setText(Html.fromHtml(name.replace(key, "<font color='#2F80ED'>" + key + "</font>")));
        } else {
            holder.name.setText(name);
        }
        // Position wins over work unit: position "" and workUnit "Pharmacy" gives "Pharmacy"; both
        // empty hides the line below.
        String des = !TextUtils.isEmpty(data.position) ? data.position : data.workUnit;
        holder.des.setText(des == null ? "" : des);
        holder.des.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        holder.btn.setVisibility(type != Type.NOTButton.getType() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(data.canedit == 1 ? View.VISIBLE : View.GONE);
        // setChecked here fires no caller code, since the tick box listens for clicks, not checked
        // changes.
        holder.check.setChecked(data.isSelect);
        // Handlers are set anew on every bind and read the listener fields at tap time, so
        // listeners set after binding still take effect.
        holder.btn.setOnClickListener(v -> {
            if (onButtonClick != null) onButtonClick.setOnButtonClickListener(holder.getAdapterPosition());
        });
        holder.check.setOnClickListener(v -> {
            if (onRadioButtonClick != null) onRadioButtonClick.setOnButtonClickListener(holder.getAdapterPosition());
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.setOnItemClickListener(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView des;
        final TextView btn;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.yyr_pl_people_head);
            name = itemView.findViewById(R.id.yyr_pl_people_name);
            des = itemView.findViewById(R.id.yyr_pl_people_des);
            btn = itemView.findViewById(R.id.yyr_pl_people_btn);
            check = itemView.findViewById(R.id.yyr_pl_people_check);
        }
    }
}
