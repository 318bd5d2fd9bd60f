/*
 * Renders the category shortcut tiles on the find page. The caller sets the tile width and height,
 * and each bound tile is forced to that size. The icon is chosen by position and the label comes
 * from the TypeList item's name. A throttled tap opens the classification screen, passing the
 * whole category list as JSON together with the tapped position, so that screen can show every
 * category and start on the selected one.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.GsonUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.main.find.classification.CourseClassificationActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TypeListItemAdapter extends BaseRVAdapter<TypeListItemAdapter.MyViewHolder> {

    /**
     * Holds the most recently bound item. It is overwritten on each bind and read only within that
     * same bind.
     */
    private TypeList mFastBean;
    /**
     * Default to 0. setWidth and setHeight must be called before rows are bound, or the tiles are
     * sized 0 by 0.
     */
    private int width, height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public TypeListItemAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_type_list_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        mFastBean = (TypeList) listDatas.get(position);
        LinearLayout linearLayout = holder.linearLayout;
        ImageView imageView = holder.imageView;
        TextView tv_num = holder.tv_num;
        // Edits the existing layout params object in place, applying the caller-supplied size to
        // each tile.
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = width;
        params.height = height;

        // Positions 0, 1 and 2 get fixed icons. Any position from 3 onward gets the management
        // icon, so icons follow list order, not the item's contents.
        if (position == 0) {
            imageView.setBackgroundResource(R.mipmap.wjy_icon_policy);
        } else if (position == 1) {
            imageView.setBackgroundResource(R.mipmap.wjy_icon_marketing);
        } else if (position == 2) {
            imageView.setBackgroundResource(R.mipmap.wjy_icon_innovation);
        } else {
            imageView.setBackgroundResource(R.mipmap.wjy_icon_management);
        }
        tv_num.setText(mFastBean.name);
        RxView.clicks(linearLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    Intent intent = new Intent(context, CourseClassificationActivity.class);
                    // The full listDatas is serialized to JSON with Gson, and the tapped index is
                    // sent separately as classification_position.
                    intent.putExtra("classification_type", GsonUtil.getGson().toJson(listDatas));
                    intent.putExtra("classification_position", position);
                    context.startActivity(intent);
                });
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView tv_num;
        ImageView imageView;
        TextView tv_bubble;

        public MyViewHolder(View view) {
            super(view);
            tv_bubble = view.findViewById(R.id.tv_bubble);
            tv_num = view.findViewById(R.id.textview_item_find_fast_name);
            imageView = view.findViewById(R.id.iv_item_find_fast_icon);
            linearLayout = view.findViewById(R.id.linearlayout_find_fast);
        }
    }

}
