/*
 * Lists AreaInfo entries in a RecyclerView, mixing header rows with selectable area rows.
 * getItemViewType maps each entry's isNode flag to a view type. onCreateViewHolder builds a plain
 * TextView for header rows or inflates list_item_select_area for area rows. onBindViewHolder then
 * fills whichever holder it receives. Area rows show a locale-dependent name plus the "+" dialing
 * code, and a click passes the row's AreaInfo to the listener set through setOnItemClickLienter.
 */
package com.bellalia.yiyaoren.login.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.adapter.recycle.IClickViewHolder;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.model.AreaInfo;
import com.bellalia.yiyaoren.videomeeting.utils.Utils;

import java.util.List;

public class SelectAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    /**
     * The caller's list is stored by reference, so later changes appear only after the caller
     * notifies the adapter.
     */
    List<AreaInfo> list;


    public SelectAreaAdapter(Context context,List<AreaInfo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Node entries get type 1 and all others get 0; onCreateViewHolder branches on exactly
        // these two values.
        return (list.get(position).isNode()?1:0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_select_area, null);
            return new ViewHolder(convertView);
        } else {
            // Header rows are built in code rather than inflated: grey 16sp text, 20dp left
            // padding, full width and a fixed 30dp height.
            TextView textView = new TextView(parent.getContext());
            textView.setTextColor(Utils.getColor(R.color.color_999999));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setPadding(Utils.dipToPx(20),0,0,0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    Utils.dipToPx(30)));
            return new NodeViewHolder(textView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so that the click listener created below captures this position's entry.
        final AreaInfo areaInfo = list.get(position);
        if (holder instanceof ViewHolder) {
          // Locale strings such as en_US or en_GB start with "en", so any English locale shows
          // getEname; every other locale shows getCname. Header rows always show getEname whatever
          // the locale.
          if(Utils.getResources().getConfiguration().locale.toString().startsWith("en")){
              ((ViewHolder) holder).tvArea.setText(areaInfo.getEname());
          }else {
              ((ViewHolder) holder).tvArea.setText(areaInfo.getCname());
          }
            ((ViewHolder) holder).tvCode.setText("+"+areaInfo.getCode());
            ((ViewHolder) holder).rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the click happens, so a listener set after
                    // binding still receives clicks; with none set, clicks do nothing.
                    if (onItemClickLienter!=null){
                        onItemClickLienter.setOnItem(areaInfo);
                    }
                }
            });
        } else if (holder instanceof NodeViewHolder) {
            ((NodeViewHolder) holder).nodeView.setText(areaInfo.getEname());
        }
    }



    /**
     * Holder for selectable area rows; its three views are looked up by id in
     * list_item_select_area.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements IClickViewHolder {
        private TextView tvArea;
        private TextView tvCode;
        private RelativeLayout rl_view;
        public ViewHolder(View itemView) {
            super(itemView);
            tvArea = itemView.findViewById(R.id.tv_area);
            tvCode = itemView.findViewById(R.id.tv_code);
            rl_view = itemView.findViewById(R.id.rl_view);
        }
    }

    public class NodeViewHolder extends RecyclerView.ViewHolder {
        private TextView nodeView;

        public NodeViewHolder(View itemView) {
            super(itemView);
            this.nodeView = (TextView) itemView;
        }
    }

    IonItemClick onItemClickLienter;

    public void setOnItemClickLienter(IonItemClick outWorkListener) {
        this.onItemClickLienter = outWorkListener;
    }

    /**
     * Receives the chosen area. Header rows never trigger it, because only area rows get a click
     * listener.
     */
    public interface IonItemClick {
        void setOnItem(AreaInfo areaInfo);
    }
}
