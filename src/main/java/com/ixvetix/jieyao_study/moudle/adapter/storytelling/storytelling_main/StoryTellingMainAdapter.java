/*
 * Fills each audiobook row with its cover, title, subtitle, recommender, duration, and either the
 * price or a 已购/免费 label, plus a play button whose icon follows the shared player. Only the first
 * row can show a section header; setTopic and setShowTitle decide its text and whether it shows.
 * setPageName decides the page label sent with the row-click tracking event. Clicks open the
 * detail screen, the related article screen, the payment login flow or the topic list. Both the
 * play handler and the icon logic read the playing article and current action from the player
 * object returned by JieYaoPlayManagerInstance.newInstancePlayer(), so an icon changes only when
 * its row is bound again.
 */
package com.ixvetix.jieyao_study.moudle.adapter.storytelling.storytelling_main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.player.IPlayer;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_list_by_topic.StoryTellingListByTopicActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import bellalia.aspectjx.track.TrackProcessKt;

/**
 * 天天听书的列表适配器
 *
 */
public class StoryTellingMainAdapter extends BaseDelegateAdapter<StoryTellingBean> {

    /**
     * Defaults to true, so the first row shows its header unless setShowTitle(false) is called.
     */
    private boolean isShowTitle = true;
    /**
     * Header text at bind time, and the value the header click reads when it opens the topic list;
     * it is also compared with three string resources there to pick a tab index.
     */
    private String topic;
    /**
     * When null or empty, row-click tracking uses the fixed label 天天听书首页 instead.
     */
    private String pageName;


    public StoryTellingMainAdapter(Activity activity,LayoutHelper layoutHelper) {
        super(activity,layoutHelper);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }



    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_story_telling_main,parent,false);
    }


    private  int mSelectedPos = -1;
    private boolean isPlaying = false;
    /**
     * Each visibility, text and listener is set on every branch because holders are recycled; a
     * branch that skipped a view would leave the previous row's state showing.
     */
    @Override
    public void convert(RecyclerHolder holder, final StoryTellingBean storyTellingBean, final int position) {


        ImageView cover = holder.getView(R.id.imageview_item_course_index);
        ImageUtils.showImageRids(getActivity(), storyTellingBean.cover_img,cover,6);

        LinearLayout linearLayout_find_structure_title = holder.getView(R.id.linearlayout_find_structure_title);
        holder.setText(R.id.textview_item_course_price,storyTellingBean.getStrPrice()+"");

        // Only position 0 can show the header; every other path sets it GONE, so a recycled
        // first-row holder does not carry the header to a later row.
        if(position==0){
            if(isShowTitle){
                // With an empty topic the header keeps whatever text the layout or an earlier bind
                // left.
                if(!TextUtils.isEmpty(topic)){
                    holder.setText(R.id.textview_item_find_title,topic);
                }
                linearLayout_find_structure_title.setVisibility(View.VISIBLE);
                linearLayout_find_structure_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("topic",topic);
                        // Maps the topic to a tab index: qiye gives 0, touzijia gives 1 and
                        // kexuejia gives 2. Any other topic adds no "position" extra, so the
                        // receiving screen's default applies.
                        if(getActivity().getResources().getString(R.string.storytelling_topic_qiye).equals(topic)){
                            intent.putExtra("position",0);
                        }else if(getActivity().getResources().getString(R.string.storytelling_topic_touzijia).equals(topic)){
                            intent.putExtra("position",1);
                        }else if(getActivity().getResources().getString(R.string.storytelling_topic_kexuejia).equals(topic)){
                            intent.putExtra("position",2);
                        }
                        intent.setClass(getActivity(), StoryTellingListByTopicActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
            }else{
                linearLayout_find_structure_title.setVisibility(View.GONE);
            }
        }else{
            linearLayout_find_structure_title.setVisibility(View.GONE);
        }


        holder.setText(R.id.textview_item_course_title, storyTellingBean.title);
        TextView textview_item_course_intro = holder.getView(R.id.textview_item_course_intro);
        textview_item_course_intro.setText(storyTellingBean.sub_title);
        holder.setText(R.id.textview_item_referee_name, storyTellingBean.referee_name + "推荐");

        LinearLayout lin_storytelling_pay = holder.getView(R.id.linearlayout_item_storytelling_pay);
        LinearLayout linearlayout_paid = holder.getView(R.id.linearlayout_item_story_telling_paid);
        LinearLayout linearlayout_price = holder.getView(R.id.linearlayout_item_course_price);
        TextView tv_paid_click = holder.getView(R.id.textview_item_course_paid);
        // has_auth alone chooses between the paid block and the pay button block, independent of
        // the price label logic below.
        if(storyTellingBean.has_auth){
            linearlayout_paid.setVisibility(View.VISIBLE);
            lin_storytelling_pay.setVisibility(View.GONE);
        }else{
            linearlayout_paid.setVisibility(View.GONE);
            lin_storytelling_pay.setVisibility(View.VISIBLE);
        }

        // Purchased wins over free: a purchased item with price 0 shows 已购, not 免费. Only when all
        // three checks fail is the price block shown and the label hidden.
        if(storyTellingBean.purchased || storyTellingBean.price == 0 || storyTellingBean.is_free){
            tv_paid_click.setVisibility(View.VISIBLE);
            if(storyTellingBean.purchased){
                linearlayout_price.setVisibility(View.GONE);
                tv_paid_click.setText("已购");
                tv_paid_click.setTextColor(getActivity().getResources().getColor(R.color.color_FB7A30));
            }else{
                linearlayout_price.setVisibility(View.GONE);
                tv_paid_click.setText("免费");
                tv_paid_click.setTextColor(getActivity().getResources().getColor(R.color.color_FB7A30));
            }
            // The duration text is set in both branches, so it never keeps a value from a recycled
            // row.
            holder.setText(R.id.textview_item_story_telling_duration_paid, TimeUtils.secToTimeSimple(storyTellingBean.duration));
        }else{
            tv_paid_click.setVisibility(View.GONE);
            linearlayout_price.setVisibility(View.VISIBLE);
            holder.setText(R.id.textview_item_story_telling_duration_paid, TimeUtils.secToTimeSimple(storyTellingBean.duration));
            holder.setText(R.id.textview_item_course_price,storyTellingBean.getStrPrice()+"");
        }

        // The listener is attached even when the pay block is hidden, so it is always current for
        // the bound item.
        lin_storytelling_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               RouterUtils.loginByPay(storyTellingBean._id,"storytelling",getActivity());
            }
        });

        LinearLayout lin_storytelling_article = holder.getView(R.id.linearlayout_item_storytelling_article);
        lin_storytelling_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPaid mirrors has_auth. The title is read from storyTellingBean.article, so
                // that object must be non-null when the click happens.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ArticlePicDetailActivity.class);
                intent.putExtra("id",storyTellingBean.article_id);
                intent.putExtra("type","storytelling");
                if(storyTellingBean.has_auth){
                    intent.putExtra("isPaid",true);//是否有权限
                }else{
                    intent.putExtra("isPaid",false);//是否有权限
                }
                intent.putExtra("price",storyTellingBean.price);
                intent.putExtra("title",storyTellingBean.article.title);
                intent.putExtra("cover",storyTellingBean.cover_img);
                getActivity().startActivity(intent);
            }
        });


        View linearlayout_line = holder.getView(R.id.linearlayout_line);
        // The separator line shows only under the last row, judged by the item count at bind time.
        if(position==getItemCount()-1){
            linearlayout_line.setVisibility(View.VISIBLE); 
        }else{
            linearlayout_line.setVisibility(View.GONE);
        }

        LinearLayout linearLayout_item_find_master_course = holder.getView(R.id.linearlayout_item_find_master_course);

        linearLayout_item_find_master_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same id, name and pointVersion map; only the page label
                // differs, falling back to the fixed home label when pageName is empty.
                if(TextUtils.isEmpty(pageName)) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("id", storyTellingBean._id);
                    map.put("name", storyTellingBean.title);
                    map.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(v, "天天听书首页", "点击天天听书", map);
                }else{
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("id", storyTellingBean._id);
                    map.put("name", storyTellingBean.title);
                    map.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(v, pageName, "点击天天听书", map);
                }
                Intent intent = new Intent();
                intent.putExtra("id", storyTellingBean._id);
                // The purchased flag goes to the detail screen along with the id.
                intent.putExtra("purchased", storyTellingBean.purchased);
                intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });


        /**
         * 播放
         */
        final ImageView imageview_item_storytelling_play = holder.getView(R.id.imageview_item_storytelling_play);

        imageview_item_storytelling_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The playing article is read before "start" is posted, so the check below sees
                // the player as it was before this click.
                ArticleBean articleBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
                JieYaoPlayManagerInstance.newInstancePlayer().postAudioActionEvent("start");
                // Requests a rebind of this row, so the icon logic at the end of convert runs
                // again against the player's updated action.
                notifyItemChanged(position);
                // The player is reused only if an article is loaded and the state is started,
                // paused or completed. Any other state re-initialises the player and plays this
                // row's entry.
                if(articleBean!=null && (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState()==IPlayer.started || JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState()==IPlayer.paused
                        || JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState()==IPlayer.completion)){
                    // Same article toggles play and pause. For example, with article A loaded, a
                    // click on row A toggles it, while a click on row B restarts the player on B
                    // and logs the analytics event.
                    if(articleBean._id.equals(storyTellingBean.article_id)){
                        JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();
                    }else{
                        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
                        JieYaoPlayManagerInstance.newInstancePlayer().playUserStoryTellingList(storyTellingBean);
                        MobclickAgent.onEvent(getActivity(), "UM_1043");
                    }
                }else{
                    JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
                    JieYaoPlayManagerInstance.newInstancePlayer().playUserStoryTellingList(storyTellingBean);
                    MobclickAgent.onEvent(getActivity(), "UM_1043");
                }
            }
        });


        // The pause icon shows only when this row's article_id matches the playing article and the
        // current action is "goon" or "start". Every other case sets the play icon explicitly,
        // which also resets recycled holders.
        ArticleBean articleBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if(articleBean!=null && JieYaoPlayManagerInstance.newInstancePlayer().getActionCurrect()!=null){
            if (articleBean._id.equals(storyTellingBean.article_id)) {
                if((JieYaoPlayManagerInstance.newInstancePlayer().getActionCurrect().equals("goon") || JieYaoPlayManagerInstance.newInstancePlayer().getActionCurrect().equals("start"))){
                    imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_pause));
                }else{
                    imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
                }
            }else{
                imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
            }
        }else{
           imageview_item_storytelling_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_item_story_telling_play));
        }

    }
}
