/*
 * Shows a list of LitterAppEntity items in a RecyclerView and picks one of four layouts for each
 * item through getItemViewType. Type 1 rows are group headers: their height and visibility depend
 * on the group text. Types 2 to 4 are app tiles that show an icon, a name and a red-point count.
 * Tapping a tile builds a protocol string and passes it to ReceiverUtils.processReceive. The ids
 * that select types 3 and 4 are read once in the constructor, and the tapped entity's id goes into
 * the static mTestPageAppId, which every instance shares.
 */
package com.bellalia.dcAppPlatform.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.appalatform.R;
import com.bellalia.common.media.net.CustomImagerLoader;
import com.bellalia.dcAppPlatform.app.ReceiverUtils;
import com.bellalia.dcAppPlatform.utils.BaseDataUtils;
import com.bellalia.dccommonlib.entity.LitterAppEntity;

import java.util.List;

public class AdapterLitterAppRecyleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held by reference and read directly by getItemCount, getItemViewType and binding, so the
     * caller's later changes to the list show up once the adapter is notified.
     */
    List<LitterAppEntity> litters;
    Context context;
    /**
     * Static, so it holds the id of the tile tapped last in any adapter instance, and is
     * overwritten on every tile click.
     */
    public static String mTestPageAppId;
    public String viewType;
    /**
     * A weight-0 item whose group equals this value becomes type 3; it falls back to "mine" when
     * the lookup returns empty.
     */
    String myAppId;
    /**
     * A weight-0 item whose location equals this value becomes type 4; it falls back to "work"
     * when the lookup returns empty.
     */
    String workAppId;

    public AdapterLitterAppRecyleView(List<LitterAppEntity> data, Context context) {
        this.litters = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Read only at construction, so base-data changes made later do not reach an existing
        // adapter.
        myAppId = BaseDataUtils.queryValueByCode("platform_subsystem_myself");
        workAppId = BaseDataUtils.queryValueByCode("platform_subsystem_work");
        if(TextUtils.isEmpty(myAppId)){
            myAppId = "mine";
        }

        workAppId = BaseDataUtils.queryValueByCode("platform_subsystem_work");
        if(TextUtils.isEmpty(workAppId)){
            workAppId = "work";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;

        // The numbers come from getItemViewType: 2 is a plain tile, 3 is a group match on myAppId,
        // 4 is a location match on workAppId, and anything else (1) is a header. Every branch uses
        // the same ViewHolder, so the views a layout lacks stay null.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.adapter_work_receiview_litterapp, parent, false);
            holder = new ViewHolder(view);
        } else if(viewType == 3){
            View view = inflater.inflate(R.layout.adapter_setting_litterapp, parent, false);
            holder = new ViewHolder(view);
        }else if(viewType == 4){
            View view = inflater.inflate(R.layout.adapter_work_litterapp, parent, false);
            holder = new ViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.dg_adapter_mylitterappgroup, parent, false);
            holder = new ViewHolder(view);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        // Any exception thrown while binding is swallowed, and the row stays as far as binding had
        // got.
        try {
            final ViewHolder holder = (ViewHolder) holder1;
            final LitterAppEntity entity = litters.get(position);
            // Recomputed here so that this branch matches the layout chosen in onCreateViewHolder
            // for the same position.
            int viewType = getItemViewType(position);
            boolean isShowItem = false;
            switch (viewType) {
                case 1:
                    if (holder.tv_qa_des != null) {
                        // The literal text "null" is treated like an empty group, which collapses
                        // the header.
                        if(!TextUtils.isEmpty(entity.group)&&!entity.group.equals("null")){
                            holder.tv_qa_des.setText(""+entity.group);
                            if (holder.ll_1!= null){
                                holder.ll_1.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams lp = holder.ll_1.getLayoutParams();
                                // A visible header is 60dp high and a hidden one keeps 20dp. At
                                // density 2.0 that gives 120px and 40px.
                                lp.height = dip2px(context, 60);
                                holder.ll_1.setLayoutParams(lp);
                            }
                        }else{
                            if (holder.ll_1!= null){
                                holder.ll_1.setVisibility(View.GONE);
                                ViewGroup.LayoutParams lp = holder.ll_1.getLayoutParams();
                                lp.height = dip2px(context, 20);
                                holder.ll_1.setLayoutParams(lp);
                            }
                        }
                    }
                    break;
                case 2:
                    isShowItem = true;
                    break;
                case 3:
                    isShowItem = true;
                    break;
                case 4:
                    isShowItem = true;
                    break;
                default:
                    break;
            }
            // Only tile types 2, 3 and 4 bind the icon, name, badge and click handler; header rows
            // skip all of this.
            if (isShowItem) {
                CustomImagerLoader.loadImageFillet(holder.iv_litter_image, entity.pic, R.drawable.litterapp_defaut, 23);
                if (holder.tv_litter_name != null) {
                    holder.tv_litter_name.setText(entity.name);
                }
                // The badge is hidden first so that a recycled view cannot keep a count from an
                // earlier item. It is shown again only when redpoint is above zero.
                if (holder.iv_red != null) {
                    holder.iv_red.setVisibility(View.GONE);
                }
                if (entity.redpoint > 0) {
                    if (holder.iv_red != null) {
                        holder.iv_red.setVisibility(View.VISIBLE);
                        holder.iv_red.setText("" + entity.redpoint);
                    }
                }
                // The count text is written for every tile, zero included, but the badge is
                // visible only when the count is positive.
                if (holder.iv_red != null) {

                    holder.iv_red.setText("" + entity.redpoint);
                }

                if (holder.rl_itemmy_litterapp != null) {
                    // A new listener is set on each bind and captures this position's entity, so
                    // recycling never leaves a stale target behind.
                    holder.rl_itemmy_litterapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts from the raw protocol. The marker and appId are appended when
                            // the protocol contains "com.bellalia." or when androidConstantParams is
                            // set; the second check applies on its own, whatever the first found.
                            String protocol = entity.protocol;
                            mTestPageAppId = entity.id;
                            if(!TextUtils.isEmpty(entity.protocol)&&entity.protocol.contains("com.bellalia.")){
                                protocol = entity.protocol+ "__!!!dachent___"+entity.appId;
                            }
                            if(entity.androidConstantParams!=null){
                                protocol = entity.protocol+ "__!!!dachent___"+entity.appId;
                            }
                            ReceiverUtils.processReceive(context, protocol);

                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 20dp at density
        // 2.625 gives 52.5 + 0.5 = 53.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with a non-zero groupWeight, or whose lookup throws before the tile checks
        // begin, becomes header type 1.
        int backValue = 1;
        try {
            if (litters.get(position).groupWeight == 0) {

                backValue = 2;
                if (myAppId.equals(litters.get(position).group)) {
                    backValue = 3;
                }
                // This runs after the group test, so an item that matches both ids gets 4. A null
                // group does not match myAppId, so the location test still runs.
                if (litters.get(position).location.equals(workAppId)) {
                    backValue = 4;
                }
            } else {
                backValue = 1;
            }

        } catch (Exception e) {
        }
        return backValue;
    }

    @Override
    public int getItemCount() {
        return litters.size();
    }


    /**
     * One holder class serves all four layouts. findViewById returns null for ids a layout does
     * not contain, which is why binding checks each field for null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View line1, line3;
        public ImageView circleView;
        public ImageView iv_litter_image;
        public TextView tv_litter_name;
        public TextView tv_qa_des;
        public TextView iv_red;
        RelativeLayout rl_itemmy_litterapp;
        LinearLayout ll_1;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_litter_image = (ImageView) itemView.findViewById(R.id.iv_litter_image);
            tv_litter_name = (TextView) itemView.findViewById(R.id.tv_litter_name);
            iv_red = (TextView) itemView.findViewById(R.id.iv_red);
            tv_qa_des = (TextView) itemView.findViewById(R.id.tv_qa_des);
            rl_itemmy_litterapp = (RelativeLayout) itemView.findViewById(R.id.rl_itemmy_litterapp);
            line1 = itemView.findViewById(R.id.line1);
            line3 = itemView.findViewById(R.id.line3);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
        }
    }
}
