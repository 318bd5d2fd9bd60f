/*
 * Binds each row of an audio list of PlayerContentBean items, coloring the title and choosing an
 * animated or static play icon from mSelectedPos. mSelectedPos is set during binding when the
 * shared player is in the started state on the content with this row's id. Row clicks also change
 * it. A click posts an Mp3DetailEvent carrying only the row position. It then moves the isSelected
 * flag from the previous item to the clicked one and rebinds both rows so their icons update.
 */
package com.ixvetix.jieyao_study.moudle.adapter.mp3_detail;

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
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3DetailEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;

import org.greenrobot.eventbus.EventBus;

public class Mp3DetailListAdapter_ extends BaseDelegateAdapter<PlayerContentBean> {

    /**
     * 当前选择的位置
     */
    private int mSelectedPos = -1;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Since a click on another row reads getRealDatas().get(mSelectedPos), only -1 or an index
     * inside the current data should be set.
     */
    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public Mp3DetailListAdapter_(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewTypeOfDelegate) {
        // The row is inflated without attaching, letting the RecyclerView add it while parent
        // supplies layout params.
        return inflater.inflate(R.layout.item_mp3_detail_list, parent, false);
    }

    @Override
    public void convert(RecyclerHolder helper, final PlayerContentBean item, final int position) {
        helper.getView(R.id.line);
        helper.setText(R.id.textview_item_course_title, item.getTitle());
        TextView textView_item_course_title = helper.getView(R.id.textview_item_course_title);
        //正在播放的内容
        PlayerContentBean playingPlayerContentBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
        // Called on each bind, between reading the playing content and reading the player state.
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        int playerState = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        //播放相关的
        boolean isPlaying = false;
        //逐条视频鉴定播放状态
        if (playerState != IPlayer.idle && playerState != IPlayer.stopped && playerState != IPlayer.completion && playerState == IPlayer.started) {
            // Reached only for IPlayer.started; any other state, paused included, leaves isPlaying
            // false.
            isPlaying = true;
        }

        final ImageView imageview_item_course_play = helper.getView(R.id.imageview_item_course_play);
        if (playingPlayerContentBean != null && isPlaying == true) {
            // Content is compared by get_id(), not by reference, so the playing row is recognised
            // even after the list is rebuilt.
            if (playingPlayerContentBean.get_id().equals(item.get_id())) {
                mSelectedPos = position;
                textView_item_course_title.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
                imageview_item_course_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.audio_play_new));
                // Casting assumes audio_play_new is an AnimationDrawable; start begins its frame
                // animation.
                AnimationDrawable drable = (AnimationDrawable) imageview_item_course_play.getDrawable();
                drable.start();
            }
        } else {
            textView_item_course_title.setTextColor(getActivity().getResources().getColor(R.color.text_find_title_black));
            imageview_item_course_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_icon_play_course));
        }

        // Because it runs after the block above and overwrites the same views, this test alone
        // fixes the row's final look: highlighted if and only if position equals mSelectedPos.
        if (mSelectedPos == position) {
            textView_item_course_title.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
            imageview_item_course_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.audio_play_new));
            AnimationDrawable animationDrawable = (AnimationDrawable) imageview_item_course_play.getDrawable();
            animationDrawable.start();
        } else {
            textView_item_course_title.setTextColor(getActivity().getResources().getColor(R.color.text_find_title_black));
            imageview_item_course_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_icon_play_course));
        }

        ((LinearLayout) helper.getView(R.id.linearlayout_item_course_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mp3DetailEvent _Mp3DetailEvent = new Mp3DetailEvent();
                // position is fixed at bind time; no home-free flag is set on this event.
                _Mp3DetailEvent.position = position;
                // Subscribers called on this thread run before mSelectedPos is updated below.
                EventBus.getDefault().post(_Mp3DetailEvent);
                // Nothing selected yet: mark the clicked item and rebind just that row.
                if (mSelectedPos == -1) {
                    mSelectedPos = position;
                    getRealDatas().get(mSelectedPos).isSelected = true;
                    notifyItemChanged(mSelectedPos);
                } else {
                    // Example: with mSelectedPos 0 and a click on row 3, item 0 is unmarked and
                    // row 0 rebound, then mSelectedPos becomes 3 and row 3 is marked and rebound.
                    // A click on the current row changes nothing here.
                    if (mSelectedPos != position) {
                        getRealDatas().get(mSelectedPos).isSelected = false;
                        notifyItemChanged(mSelectedPos);

                        mSelectedPos = position;
                        getRealDatas().get(mSelectedPos).isSelected = true;
                        notifyItemChanged(mSelectedPos);
                    }
                }
            }
        });
    }

    /**
     * Both overrides only delegate to BaseDelegateAdapter.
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
