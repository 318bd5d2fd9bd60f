/*
 * Binds purchased storytelling items into rows showing title, cover, subtitle, recommender,
 * duration and listening progress, and wires up three tap targets. Each bind marks the item
 * purchased and copies its progress onto the nested article, so PlayProgressManager can format it.
 * The play button checks the shared JieYaoPlayManagerInstance. If this row's article is already
 * loaded, it defers to the player's own play control. Otherwise it resets the player and starts
 * this item's list. The play icon is picked from the same shared player state at bind time.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.paid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.player.IPlayer;
import com.bellalia.common.BellaLiaApplication;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

/**
 * 我购买的
 */
public class PaidStoryTellingAdapter extends BaseDelegateAdapter<StoryTellingBean> {

    private StructureBean structureBean;

    public PaidStoryTellingAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    public void setStructureBean(StructureBean structureBean) {
        this.structureBean = structureBean;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_paid_storytelling, parent, false);
    }

    @Override
    public void convert(RecyclerHolder mHolder, final StoryTellingBean o, int position) {
        // Marking each bound item purchased makes the isPaid check in the article listener pass.
        o.purchased = true;
        mHolder.setText(R.id.textview_item_paid_course_title, o.title);

        TextView textview_item_paid_storytelling_percent = (TextView) mHolder.getView(R.id.textview_item_storytelling_percent);
        // Rows whose article is null skip this block and show the "no progress" text instead.
        if(o.article!=null) {
            // showArticleProgress receives only the article, so the row's progress is copied onto
            // it first.
            o.article.progress = o.progress;
            // endTime is the finished label. currentTime starts as the no-progress label and is
            // replaced only when the article has an id.
            final String endTime = BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
            String currentTime = BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.progress_none);
            if (o.article != null && o.article._id != null)
                currentTime = PlayProgressManager.newInstancePlayer().showArticleProgress(o.article);

            // A finished result is shown in gray, and any other non-empty result in the accent
            // color. An empty result is set as is, without changing the color, so the view keeps
            // the color from its last bind.
            if (!TextUtils.isEmpty(currentTime)) {
                if (endTime.equals(currentTime)) {
                    textview_item_paid_storytelling_percent.setText(endTime);
                    textview_item_paid_storytelling_percent.setTextColor(getActivity().getResources().getColor(R.color.alivc_gray_9));
                } else {
                    textview_item_paid_storytelling_percent.setText(currentTime);
                    textview_item_paid_storytelling_percent.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
                }
            } else {
                textview_item_paid_storytelling_percent.setText(currentTime);
            }
        } else {
            textview_item_paid_storytelling_percent.setText(R.string.progress_none);
            textview_item_paid_storytelling_percent.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
        }

        RoundImageView imageview_item_storytelling_index = (RoundImageView) mHolder.getView(R.id.imageview_item_storytelling_index);
        ImageUtils.showImage(getActivity(), o.cover_img, imageview_item_storytelling_index);

        mHolder.setText(R.id.textview_item_storytelling_subtitle, o.sub_title);

        // A name N shows as N followed by "推荐".
        mHolder.setText(R.id.textview_item_storytelling_referee_name, o.referee_name + "推荐");

        // duration is formatted by TimeUtils.secToTimeSimple.
        mHolder.setText(R.id.textview_item_storytelling_duration, TimeUtils.secToTimeSimple(o.duration));

        LinearLayout linearlayout_item_storytelling_article = (LinearLayout) mHolder.getView(R.id.linearlayout_item_storytelling_article);
        // The article row opens the picture detail screen for article_id with the type
        // "storytelling". It works even when the nested article object is absent.
        linearlayout_item_storytelling_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ArticlePicDetailActivity.class);
                intent.putExtra("cover", o.cover_img);
                intent.putExtra("id", o.article_id);
                intent.putExtra("type", "storytelling");
                // isPaid is true when the item is free or marked purchased.
                if (o.is_free || o.purchased) {
                    intent.putExtra("isPaid", true);
                } else {
                    intent.putExtra("isPaid", false);
                }

                // This reads o.article.title when the article is present.
                intent.putExtra("title", o.article != null ? o.article.title : null);
                // The price is sent whatever the paid state, so the detail screen receives it in
                // both cases.
                intent.putExtra("price", o.price);
                getActivity().startActivity(intent);
            }
        });

        LinearLayout linearlayout_item_paid_storytelling = (LinearLayout) mHolder.getView(R.id.linearlayout_item_paid_storytelling);
        linearlayout_item_paid_storytelling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item with an empty cover_img ignores the tap and opens nothing.
                if (TextUtils.isEmpty(o.cover_img))
                    return;
                Intent intent = new Intent();
                // The detail screen gets the item's own _id, while the article row above sends
                // article_id.
                intent.putExtra("id", o._id);
                intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });

        final ImageView imageview_item_storytelling_play = (ImageView) mHolder.getView(R.id.imageview_item_storytelling_play);
        imageview_item_storytelling_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared player is read fresh at tap time, not taken from what was seen at
                // bind.
                ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
                // started, paused or completion (finished)
                if ((playingArticle != null && (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started ||
                        JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.paused ||
                        JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.completion))) {
                    // A different loaded article is replaced: the player is reinitialized and this
                    // item's list plays, and an analytics event is logged through MobclickAgent.
                    // When the article is already loaded, ClickControlViewPlay handles the tap on
                    // the current playback.
                    if (!playingArticle._id.equals(o.article_id)) {
                        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
                        JieYaoPlayManagerInstance.newInstancePlayer().playUserStoryTellingList(o);
                        MobclickAgent.onEvent(getActivity(),"UM_1043");
                    } else {
                        JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();
                    }
                } else {
                    // Nothing loaded, or a player state outside started, paused and completion,
                    // starts playback of this item from scratch.
                    JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
                    // This takes the same start path as the replace branch above, including the
                    // analytics event, so a first play and a switch are counted alike.
                    JieYaoPlayManagerInstance.newInstancePlayer().playUserStoryTellingList(o);
                    MobclickAgent.onEvent(getActivity(),"UM_1043");
                }
            }
        });

        JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        // The icon reflects the player only at bind time. It shows pause only when this row's
        // article is loaded and the state is started, and play otherwise. Rows refresh only when
        // they are rebound.
        ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if (playingArticle != null) {
            // The loaded article's _id is compared with this row's article_id, the same key the
            // play button compares.
            if (playingArticle._id.equals(o.article_id)) {
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started) {
                    // The pause icon appears only for the started state. Paused, completed and
                    // every other state show the play icon.
                    imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_pause));
                } else {
                    imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
                }
            } else {
                imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
            }
        } else {
            imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
        }

    }
}
