/*
 * Binds LeaveMsgListBean items to message rows. One avatar URL and one cover image, given at
 * construction, are shared by every row, while the name, content, time and titles come from each
 * item. Tapping the course block opens ArticlePicDetailActivity for the item's article. The
 * author-reply block appears only when the item has reply text, and delete taps go to the
 * OnDelListener with the bound position.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.studycenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.LeaveMsgListBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.List;

public class LeaveMsgListAdapter extends BaseRVAdapter<LeaveMsgListAdapter.MyViewHolder>{
    /**
     * Shared by every row. A null or empty value skips the avatar load, so the view keeps whatever
     * image it already had.
     */
    String avatar;
    /**
     * Shared by every row. It is shown as the course cover and also passed to the detail screen as
     * the "cover" extra.
     */
    String cover_img;
    public LeaveMsgListAdapter(Activity activity, List listDatas,String avatar,String cover_img) {
        super(activity, listDatas);
        this.avatar=avatar;
        this.cover_img=cover_img;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_leavemsg_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Items must be LeaveMsgListBean, or the cast throws ClassCastException.
        LeaveMsgListBean leaveMsgListBean=(LeaveMsgListBean)listDatas.get(position);
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context)
                    .load(avatar)
                    .into(holder.iv_head);
        }
        holder.tv_name.setText(leaveMsgListBean.getUser_nickname());
        holder.tv_content.setText(leaveMsgListBean.getContent());
        // Formats the message time as month and day with Chinese markers, then hours and minutes.
        holder.tv_date.setText(TimeUtils.getFormatDate(leaveMsgListBean.getTime(),"MM月dd日 HH:mm"));

        ImageUtils.showImage(context, cover_img,holder.iv_cover);
        holder.tv_title.setText(leaveMsgListBean.getCourse_title());
        holder.tv_des.setText(leaveMsgListBean.getArticle_title());

        holder.ll_course.setOnClickListener(v -> {
            // The detail screen receives the article id and title, the type fixed to "course",
            // isPaid fixed to true, and the shared cover. The extra keys must match what that
            // activity reads.
            Intent intent=new Intent(context, ArticlePicDetailActivity.class);
            intent.putExtra("id",leaveMsgListBean.getArticle_id());
            intent.putExtra("type", "course");
            intent.putExtra("title",leaveMsgListBean.getArticle_title());
            intent.putExtra("isPaid",true);
            intent.putExtra("cover",cover_img);
            context.startActivity(intent);
        });

        // Visibility is set on every bind so that a reused row does not keep an earlier item's
        // reply. The reply text and time are filled in only when the block is shown.
        if (TextUtils.isEmpty(leaveMsgListBean.getReply_content())){
            holder.ll_author_replay.setVisibility(View.GONE);
        }else{
            holder.ll_author_replay.setVisibility(View.VISIBLE);
            holder.tv_author_replay_content.setText(leaveMsgListBean.getReply_content());
            holder.tv_tv_author_replay_date.setText(TimeUtils.getFormatDate(leaveMsgListBean.getReply_time(),"MM月dd日 HH:mm"));

        }


        // Passes the position captured at bind time to the delete listener, if one is set.
        holder.iv_del.setOnClickListener(v -> {
            if (onDelListener!=null){
                onDelListener.del(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the base class's listDatas.
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        ImageView iv_del;
        TextView tv_content;

        TextView tv_date;
        ImageView iv_cover;
        TextView tv_title;
        TextView tv_des;
        LinearLayout ll_course;

        TextView tv_author_replay_content;
        TextView tv_tv_author_replay_date;
        LinearLayout ll_author_replay;

        public MyViewHolder(View view) {
            super(view);
            iv_head=(ImageView)view.findViewById(R.id.iv_head);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            iv_del=(ImageView)view.findViewById(R.id.iv_del);
            tv_content=(TextView)view.findViewById(R.id.tv_content);
            tv_date=(TextView)view.findViewById(R.id.tv_date);
            iv_cover=(ImageView)view.findViewById(R.id.iv_cover);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            tv_des=(TextView)view.findViewById(R.id.tv_des);
            ll_course=(LinearLayout)view.findViewById(R.id.ll_course);
            tv_author_replay_content=(TextView)view.findViewById(R.id.tv_author_replay_content);
            tv_tv_author_replay_date=(TextView)view.findViewById(R.id.tv_tv_author_replay_date);
            ll_author_replay=(LinearLayout)view.findViewById(R.id.ll_author_replay);
        }
    }

    /**
     * Single callback for the delete icon, which receives the bound row position.
     */
    public interface OnDelListener{
        void del(int position);
    }

    /**
     * Null until setOnDelListener is called, and delete taps do nothing while it stays null.
     */
    OnDelListener onDelListener;

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

}
