/*
 * Renders system messages as rows with a title, content and date. Each row becomes a tap target
 * that jumps to the message's linked destination. onBindViewHolder casts the item at the row's
 * position to MessageBean.ListEntity and fills in the text. It shows an arrow only when the
 * message has a forward type. It then attaches a throttled click stream to rl_content that hands
 * the item to LinkJumpUtil.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.my;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.my.MessageBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.LinkJumpUtil;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SystemMessageAdapter extends BaseRVAdapter<SystemMessageAdapter.MyViewHolder> {

    public SystemMessageAdapter(Activity context, List listDatas) {
        super(context, listDatas);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sys_message, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final MessageBean.ListEntity listEntity = (MessageBean.ListEntity) listDatas.get(position);


        holder.tv_name.setText(listEntity.getTitle());
        holder.tv_content.setText(listEntity.getContent());
        holder.tv_date.setText(TimeUtils.getFormatDate(listEntity.getCreated(), "yyyy-MM-dd"));

        // An empty or null forward type hides the arrow; any other value shows it, marking the row
        // as one that leads somewhere.
        if (!TextUtils.isEmpty(listEntity.getForward_type())){
            holder.iv_arrow.setVisibility(View.VISIBLE);
        }else {
            holder.iv_arrow.setVisibility(View.GONE);
        }

        // throttleFirst lets the first click through and drops any more clicks within the next
        // second, so a double tap opens the destination once. When a click arrives, the lambda
        // reads listDatas.get(position), converts that item with MessageToLinkBean and passes the
        // result to LinkJumpUtil.jump.
        RxView.clicks(holder.rl_content).throttleFirst(1, TimeUnit.SECONDS).subscribe(e-> LinkJumpUtil.jump(context, LinkJumpUtil.MessageToLinkBean((MessageBean.ListEntity) listDatas.get(position))));
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_content;
        TextView tv_date;
        ImageView iv_arrow;
        RelativeLayout rl_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            rl_content = itemView.findViewById(R.id.rl_content);
        }
    }
}
