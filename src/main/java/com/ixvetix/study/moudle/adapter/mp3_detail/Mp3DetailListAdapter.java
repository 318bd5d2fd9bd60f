/*
 * Binds a list of ArticleBean rows, each with a title and a play icon, and highlights one row with
 * a blue title and an animated icon. The highlighted index is kept in mSelectedPos. convert claims
 * it for the row whose article the shared JieYaoPlayManagerInstance player is playing, and a tap
 * on a row's play area moves it. A tap posts an Mp3DetailEvent on the default EventBus, then flips
 * the beans' isSelected flags and rebinds the old and new rows so convert redraws them.
 */
package com.ixvetix.study.moudle.adapter.mp3_detail;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.player.IPlayer;
import com.aliyun.vodplayerview.widget.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3DetailEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Mp3详情 list adapter
 */
public class Mp3DetailListAdapter extends BaseDelegateAdapter<ArticleBean> {

    public Mp3DetailListAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    //选中的条目
    private int mSelectedPos = -1;

    /**
     * Index of the highlighted row, or -1 when no row is highlighted.
     */
    public int getmSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Only stores the index and rebinds no row, so the caller must notify the adapter for the
     * change to show.
     */
    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_mp3_detail_list, parent, false);
    }

    /**
     * Called on each bind and again after every notifyItemChanged, so the row is redrawn from the
     * player state and mSelectedPos at that moment.
     */
    @Override
    public void convert(final RecyclerHolder holder, final ArticleBean data, final int position) {
        holder.getView(R.id.line);
        holder.setText(R.id.textview_item_course_title, data.title);

        final TextView textviewTitle = holder.getView(R.id.textview_item_course_title);

        //当前正在播放mp3
        final ArticleBean nowPlayingBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        //获取当前播放器状态
        int playerState = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        //判断播放器是否正在播放
        boolean isPlaying = playerState == IPlayer.started;

        //拿到控件
        final ImageView imageviewIcon = holder.getView(R.id.imageview_item_course_play);
        // A null playing article, or any player state other than started such as paused, takes the
        // else branch.
        if (nowPlayingBean != null && isPlaying == true) {
            // Rows are matched to the playing article by _id, and a match claims mSelectedPos for
            // this row.
            if (nowPlayingBean._id.equals(data._id)) {
                //设置selected颜色
                mSelectedPos = position;
                textviewTitle.setTextColor(getActivity().getResources().getColor(R.color.cm_main_color_blue));
                imageviewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_play_freq));
                // The cast relies on alivc_play_freq being an animation-list drawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) imageviewIcon.getDrawable();
                animationDrawable.start();
            }
        } else {
            textviewTitle.setTextColor(getActivity().getResources().getColor(R.color.text_find_title_black));
            imageviewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_icon_play_course));
        }

        // This block sets the final look and overwrites what the block above drew: with
        // mSelectedPos 3, row 3 is blue and animated and every other row is black and static.
        if (mSelectedPos == position) {
            textviewTitle.setTextColor(getActivity().getResources().getColor(R.color.cm_main_color_blue));
            imageviewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_play_freq));
            AnimationDrawable animationDrawable = (AnimationDrawable) imageviewIcon.getDrawable();
            animationDrawable.start();
        } else {
            textviewTitle.setTextColor(getActivity().getResources().getColor(R.color.text_find_title_black));
            imageviewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_icon_play_course));
        }


        final LinearLayout linearlayoutCoursePlay = holder.getView(R.id.linearlayout_item_course_play);

        linearlayoutCoursePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mp3DetailEvent event = new Mp3DetailEvent();
                // The flag is copied only when true; otherwise the event keeps its own default.
                if (data.isFromHomeFree) {
                    event.isFromHomeFree = true;
                }
                event.position = position;
                EventBus.getDefault().post(event);
                // Tapping the already selected row changes nothing here. Example: with
                // mSelectedPos 2 and a tap on row 5, bean 2 is cleared and row 2 rebound, then
                // mSelectedPos becomes 5 and bean 5 is flagged and rebound.
                if (mSelectedPos == -1) {
                    mSelectedPos = position;
                    // Indexes getRealDatas() with the adapter position, so the two must line up.
                    getRealDatas().get(mSelectedPos).isSelected = true;
                    notifyItemChanged(mSelectedPos);
                } else if (mSelectedPos != position) {
                    getRealDatas().get(mSelectedPos).isSelected = false;
                    notifyItemChanged(mSelectedPos);

                    mSelectedPos = position;
                    getRealDatas().get(mSelectedPos).isSelected = true;
                    notifyItemChanged(mSelectedPos);
                }
            }
        });
    }

    @Override
    public ArticleBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
