/*
 * Binds PlayerContentBean rows, showing each title with a play icon, and draws one row as selected
 * with the alivc_blue title and an animated icon. mSelectedPos holds that row. While the player is
 * started, convert sets it to the row whose get_id() matches the item the shared
 * JieYaoPlayManagerInstance player reports as playing. Tapping a row's play area posts an
 * Mp3DetailEvent with the position on the default EventBus, moves mSelectedPos, updates isSelected
 * on the beans and rebinds the affected rows.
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
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3DetailEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Mp3详情 list adapter
 */
public class Mp3DetailListAdapter_ extends BaseDelegateAdapter<PlayerContentBean> {

    public Mp3DetailListAdapter_(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    //选中的条目
    private int mSelectedPos = -1;

    /**
     * A value of -1 means no row is selected.
     */
    public int getmSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Changes no view by itself; notify the adapter afterwards so convert redraws the rows.
     */
    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_mp3_detail_list, parent, false);
    }

    /**
     * Invoked for every bind, including the rebinds the click handler below triggers, so each
     * row's look follows mSelectedPos at the moment it is bound.
     */
    @Override
    public void convert(final RecyclerHolder holder, final PlayerContentBean data, final int position) {
        holder.getView(R.id.line);
        holder.setText(R.id.textview_item_course_title, data.getTitle());

        final TextView textviewTitle = holder.getView(R.id.textview_item_course_title);

        //当前正在播放mp3
        final PlayerContentBean nowPlayingBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        //获取当前播放器状态
        int playerState = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        //判断播放器是否正在播放
        boolean isPlaying = playerState == IPlayer.started;

        //拿到控件
        final ImageView imageviewIcon = holder.getView(R.id.imageview_item_course_play);
        // Unless an item is playing and the state equals IPlayer.started, the row is reset to the
        // black title and static play icon.
        if (nowPlayingBean != null && isPlaying == true) {
            // A match on get_id() moves mSelectedPos to this row, so a row bound while its item is
            // playing becomes the selected one.
            if (nowPlayingBean.get_id().equals(data.get_id())) {
                //设置selected颜色
                mSelectedPos = position;
                textviewTitle.setTextColor(getActivity().getResources().getColor(R.color.alivc_blue));
                imageviewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_play_freq));
                // getDrawable() returns the drawable just set, which must be an AnimationDrawable
                // for this cast to succeed.
                AnimationDrawable animationDrawable = (AnimationDrawable) imageviewIcon.getDrawable();
                animationDrawable.start();
            }
        } else {
            textviewTitle.setTextColor(getActivity().getResources().getColor(R.color.text_find_title_black));
            imageviewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_icon_play_course));
        }

        // Overrides the block above, so only the row equal to mSelectedPos ends blue and animated;
        // with mSelectedPos -1, every row gets the static icon.
        if (mSelectedPos == position) {
            textviewTitle.setTextColor(getActivity().getResources().getColor(R.color.alivc_blue));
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
                // The event carries only the position captured when the row was bound.
                event.position = position;
                EventBus.getDefault().post(event);
                // A first tap with nothing selected just flags and rebinds the tapped row, and a
                // tap on the selected row skips both branches.
                if (mSelectedPos == -1) {
                    mSelectedPos = position;
                    getRealDatas().get(mSelectedPos).isSelected = true;
                    notifyItemChanged(mSelectedPos);
                } else if (mSelectedPos != position) {
                    // The old row is unflagged and notified before mSelectedPos moves. For
                    // example, going from 4 to 1 clears bean 4 and rebinds row 4, then flags bean
                    // 1 and rebinds row 1. getRealDatas() must be indexed like the adapter
                    // positions.
                    getRealDatas().get(mSelectedPos).isSelected = false;
                    notifyItemChanged(mSelectedPos);

                    mSelectedPos = position;
                    getRealDatas().get(mSelectedPos).isSelected = true;
                    notifyItemChanged(mSelectedPos);
                }
            }
        });
    }

    /**
     * Both overrides pass straight through to BaseDelegateAdapter.
     */
    @Override
    public PlayerContentBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
