/*
 * Renders a recommended story-telling item in a vlayout delegate list: createView inflates the
 * item layout and convert fills it from one StoryTellingBean. Convert sets the text and cover,
 * chooses which pay, price and duration views are visible from the bean's access and price flags,
 * and wires four click targets. These start the pay flow through RouterUtils, open the article or
 * detail screen, or either toggle the shared player or post a StoryTellingPlayEvent on EventBus.
 * The play icon is read from the player's state at bind time, so it changes only when the row is
 * bound again.
 */
package com.ixvetix.jieyao_study.moudle.adapter.storytelling.storytelling_main;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.player.IPlayer;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.storytelling.StoryTellingPlayEvent;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import org.greenrobot.eventbus.EventBus;

/**
 * Typed on StoryTellingBean, so convert receives one bean per row; the Activity given here is what
 * getActivity returns for resources and for starting screens.
 */
public class RecommendFirstAdapter extends BaseDelegateAdapter<StoryTellingBean> {

    public RecommendFirstAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {

        // attachToRoot is false because the list attaches the row itself; the parent is passed
        // only so the root's layout params are applied.
        return inflater.inflate(R.layout.item_story_telling_recommend_first, parent, false);
    }

    @Override
    public void convert(final RecyclerHolder holder, final StoryTellingBean storyTellingBean, int position) {

        ImageView courseIndexImage = holder.getView(R.id.imageview_item_course_index);
        holder.setText(R.id.textview_item_course_title, storyTellingBean.title);
        holder.setText(R.id.textview_item_course_intro, storyTellingBean.sub_title);
        holder.setText(R.id.textview_item_course_price, storyTellingBean.getStrPrice() + "");
        ImageUtils.showImageRids(getActivity(), storyTellingBean.cover_img, courseIndexImage, 6f);
        holder.setText(R.id.textview_item_referee_name, storyTellingBean.referee_name + "推荐");

        LinearLayout payLayout = holder.getView(R.id.linearlayout_item_storytelling_pay);
        LinearLayout paidLayout = holder.getView(R.id.linearlayout_item_story_telling_paid);
        LinearLayout coursePriceLayout = holder.getView(R.id.linearlayout_item_course_price);
        TextView paidText = holder.getView(R.id.textview_item_course_paid);

        // has_auth alone chooses between the paid and pay layouts; it is read independently of
        // purchased and is_free, which drive the price area below.
        if (storyTellingBean.has_auth){
            paidLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
        }else {
            paidLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
        }

        // The price is shown only when all three hold: not purchased, nonzero price and not free.
        // For example, purchased=false, price=0 and is_free=false fails the price test and falls
        // to the else branch, which shows 免费.
        if (!storyTellingBean.purchased && storyTellingBean.price != 0 && !storyTellingBean.is_free){
            paidText.setVisibility(View.GONE);
            coursePriceLayout.setVisibility(View.VISIBLE);

            holder.setText(R.id.textview_item_story_telling_duration_paid, TimeUtils.secToTimeSimple(storyTellingBean.duration));
            holder.setText(R.id.textview_item_course_paid, storyTellingBean.getStrPrice() + "");
        }else {
            // Both sub-branches hide the price layout and use the same label and color; only the
            // text differs, and purchased wins over free.
            paidText.setVisibility(View.VISIBLE);
            if (storyTellingBean.purchased){
                coursePriceLayout.setVisibility(View.GONE);
                paidText.setText("已购");
                paidText.setTextColor(getActivity().getResources().getColor(R.color.color_FB7A30));
            }else {
                coursePriceLayout.setVisibility(View.GONE);
                paidText.setText("免费");
                paidText.setTextColor(getActivity().getResources().getColor(R.color.color_FB7A30));
            }
            // Duration is set in both branches, so it appears whatever the price state.
            holder.setText(R.id.textview_item_story_telling_duration_paid, TimeUtils.secToTimeSimple(storyTellingBean.duration));
        }

        // Listeners are set again on each bind so that a recycled holder's clicks act on the
        // current bean rather than on the one it showed before.
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.loginByPay(storyTellingBean._id, "storytelling", getActivity());
            }
        });

        LinearLayout articleLayout = holder.getView(R.id.linearlayout_item_storytelling_article);
        articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ArticlePicDetailActivity.class);
                intent.putExtra("id", storyTellingBean.article_id);
                intent.putExtra("type","storytelling");
                // isPaid is true when the story is free or bought, which is a different test from
                // the has_auth flag used for the layouts above.
                if (storyTellingBean.is_free || storyTellingBean.purchased){
                    intent.putExtra("isPaid",true);
                }else {
                    intent.putExtra("isPaid",false);
                }
                intent.putExtra("price",storyTellingBean.price);
                // article may be null, in which case a null title is put and the receiving screen
                // gets no title value.
                intent.putExtra("title", storyTellingBean.article != null ? storyTellingBean.article.title : null);
                intent.putExtra("cover", storyTellingBean.cover_img);
                getActivity().startActivity(intent);
            }
        });

        LinearLayout findRecommendCourse = holder.getView(R.id.linearlayout_item_find_recommend_course);
        findRecommendCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayMap<String, String> hashMap = new ArrayMap<>();
                hashMap.put("id", storyTellingBean._id);
                hashMap.put("name", storyTellingBean.title);
                hashMap.put("pointVersion", "1");
                // The tracking call runs before the detail screen starts and sends the story id
                // and title with pointVersion 1.
                TrackProcessKt.trackInfo(view, "天天听书首页", "点击天天听书", hashMap);
                Intent intent = new Intent();
                intent.putExtra("id", storyTellingBean._id);
                intent.putExtra("purchased",storyTellingBean.purchased);
                intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });

        ImageView playImage = holder.getView(R.id.imageview_item_storytelling_play);
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
                // started or paused: the current article can be toggled directly
                if (playingArticle != null &&
                        (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started ||
                                JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.paused)){
                    // When the player holds this row's article, the tap goes to the player's own
                    // toggle instead of posting an event.
                    if (playingArticle._id.equals(storyTellingBean.article_id)){
                        JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();
                    }else {
                        // A different article is loaded, so the bean is posted as an event for a
                        // subscriber to start this story.
                        StoryTellingPlayEvent storyTellingPlayEvent = new StoryTellingPlayEvent();
                        storyTellingPlayEvent.storyTellingBean = storyTellingBean;
                        EventBus.getDefault().post(storyTellingPlayEvent);
                    }
                }else {
                    // Same event as the branch above: with no article, or a player that is neither
                    // started nor paused, a tap on any row posts its bean.
                    StoryTellingPlayEvent storyTellingPlayEvent = new StoryTellingPlayEvent();
                    storyTellingPlayEvent.storyTellingBean = storyTellingBean;
                    EventBus.getDefault().post(storyTellingPlayEvent);
                }
            }
        });

        // The icon is re-chosen on every bind because the holder may be recycled from another row.
        // It reflects the player only at bind time, so the row must be rebound to change it. Only
        // started on this row's article shows pause; any other state, another article or no
        // article shows play.
        ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        // Example: with the player started on article A, A's row shows pause and every other row
        // shows play; with the player paused on A, A's row shows play.
        if (playingArticle != null){
            if (playingArticle._id
                    .equals(storyTellingBean.article_id)){
                // started: this article is playing, so offer pause
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started){
                    playImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_pause));
                }else {
                    playImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
                }
            }else {
                playImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
            }
        }else {
            playImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
        }
    }
}
