/*
 * Binds each row of an audio list of ArticleBean items, showing the title plus either an
 * accent-colored title with an animated icon or a black title with a static play icon. The look of
 * a row follows mSelectedPos. convert sets it from the shared player's current article while the
 * player is in the started state, and row clicks move it. A click posts an Mp3DetailEvent with the
 * row position on the default EventBus. It then flips isSelected on the old and new items and
 * rebinds both rows.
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
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3DetailEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;

import org.greenrobot.eventbus.EventBus;

public class Mp3DetailListAdapter extends BaseDelegateAdapter<ArticleBean> {

    /**
     * 当前选择的位置
     */
    private int mSelectedPos = -1;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    /**
     * A click on a different row calls getRealDatas().get(mSelectedPos), so a value set here
     * should be -1 or a valid index into the current data.
     */
    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public Mp3DetailListAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewTypeOfDelegate) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the root's layout params are resolved.
        return inflater.inflate(R.layout.item_mp3_detail_list, parent, false);
    }

    @Override
    public void convert(RecyclerHolder helper, final ArticleBean item, final int position) {
        helper.getView(R.id.line);
        helper.setText(R.id.textview_item_course_title, item.title);
        TextView textView_item_course_title = helper.getView(R.id.textview_item_course_title);
        //正在播放的文章
        ArticleBean playingPlayerContentBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();

        // Runs on every bind, after the playing article is read and before the state is queried.
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        int playerState = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        //播放相关的
        boolean isPlaying = false;
        //逐条视频鉴定播放状态
        if (playerState != IPlayer.idle && playerState != IPlayer.stopped && playerState != IPlayer.completion && playerState == IPlayer.started) {
            // isPlaying ends up true only when the state equals IPlayer.started; a paused,
            // prepared, stopped or completed player leaves it false.
            isPlaying = true;
        }

        final ImageView imageview_item_course_play = helper.getView(R.id.imageview_item_course_play);
        if (playingPlayerContentBean != null && isPlaying == true) {
            // Rows are matched to the playing article by _id, so a different bean instance with
            // the same id still counts as playing.
            if (playingPlayerContentBean._id.equals(item._id)) {
                mSelectedPos = position;
                textView_item_course_title.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
                imageview_item_course_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.audio_play_new));
                // The cast requires audio_play_new to be an AnimationDrawable; start runs its
                // frames.
                AnimationDrawable drable = (AnimationDrawable) imageview_item_course_play.getDrawable();
                drable.start();
            }
        } else {
            textView_item_course_title.setTextColor(getActivity().getResources().getColor(R.color.text_find_title_black));
            imageview_item_course_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alivc_icon_play_course));
        }

        // This block runs last and sets the same two views, so it decides the final look: a row is
        // highlighted exactly when its position equals mSelectedPos, whether that came from the
        // match above or from a click.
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
                Mp3DetailEvent mp3DetailEvent = new Mp3DetailEvent();
                // Only a true flag is copied; otherwise the event keeps whatever the new
                // Mp3DetailEvent holds.
                if (item.isFromHomeFree) {
                    mp3DetailEvent.isFromHomeFree = true;
                }
                // position is the value captured when this row was bound.
                mp3DetailEvent.position = position;
                // Posted before the selection changes below, so a subscriber invoked on this
                // thread still sees the old mSelectedPos.
                EventBus.getDefault().post(mp3DetailEvent);

                // First selection: mark only the clicked item and rebind its row.
                if (mSelectedPos == -1) {
                    mSelectedPos = position;
                    getRealDatas().get(mSelectedPos).isSelected = true;
                    notifyItemChanged(mSelectedPos);
                } else {
                    // Example: mSelectedPos 2, click on row 5, so item 2 loses isSelected and row
                    // 2 is rebound, then mSelectedPos becomes 5 and item 5 is marked and rebound.
                    // Clicking the already selected row only posts the event.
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
     * Plain pass-throughs to BaseDelegateAdapter.
     */
    @Override
    public ArticleBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
