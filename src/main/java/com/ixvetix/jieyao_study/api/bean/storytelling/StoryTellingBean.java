/*
 * Describes one story session: lecturer, text, cover images, counters, status, ownership and
 * permission flags, nested lecturer and article objects, prices and tags. The fields are public
 * and read directly. Three methods turn values into display strings: the progress fraction becomes
 * a percentage, the current price goes through TextUtil.getReportPrice, and the original price is
 * divided by 100 here and rounded to two decimals.
 */
package com.ixvetix.jieyao_study.api.bean.storytelling;

import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.LecturerBean;
import com.ixvetix.study.moudle.TagLibVOSBean;
import com.ixvetix.study.utils.TextUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Java serialization also writes lecturer, article and each tagLibVOS entry, so those types must
 * be Serializable whenever the fields are non-null, or writeObject throws
 * NotSerializableException.
 */
public class StoryTellingBean implements Serializable{
    public String lecturer_id;
    public String referee_name;	//讲师名
    public String referee_avatar;	//头像
    public String topic;
    public String classification_id;
    public String title;
    public String sub_title;	//副标题
    public String intro;	// 简介
    public String index_img;	//方形封面
    public String share_img;	//分享封面
    public String cover_img;		//原视频封面
    public int duration;
    public int sub_num;
    public int display_sub_num;		//展示用（真实+快速开班数）
    public int fav_num;
    public int order;
    public String status;
    public String article_id;
    public long created;
    public String _id;
    public LecturerBean lecturer;
    public boolean purchased;
    public boolean is_free;
    public ArticleBean article;
    public String classification;
    /**
     * getProgress treats this as a fraction and multiplies it by 100, so 0.5 displays as "50%".
     */
    public double progress;
    public boolean has_auth;			// 是否有权限查看
    public double price;
    public double original_price;//可以单独购买的故事会才有的价格


    /**
     * toString does not print this field; its output ends at original_price.
     */
    public List<TagLibVOSBean> tagLibVOS;

    @Override
    public String toString() {
        return "StoryTellingBean{" +
                "lecturer_id='" + lecturer_id + '\'' +
                ", referee_name='" + referee_name + '\'' +
                ", referee_avatar='" + referee_avatar + '\'' +
                ", topic='" + topic + '\'' +
                ", classification_id='" + classification_id + '\'' +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", intro='" + intro + '\'' +
                ", index_img='" + index_img + '\'' +
                ", share_img='" + share_img + '\'' +
                ", cover_img='" + cover_img + '\'' +
                ", duration=" + duration +
                ", sub_num=" + sub_num +
                ", display_sub_num=" + display_sub_num +
                ", fav_num=" + fav_num +
                ", order=" + order +
                ", status='" + status + '\'' +
                ", article_id='" + article_id + '\'' +
                ", created=" + created +
                ", _id='" + _id + '\'' +
                ", lecturer=" + lecturer +
                ", purchased=" + purchased +
                ", is_free=" + is_free +
                ", article=" + article +
                ", classification='" + classification + '\'' +
                ", progress=" + progress +
                ", has_auth=" + has_auth +
                ", price=" + price +
                ", original_price=" + original_price +
                '}';
    }

    /**
     * Scales to a percentage, then rounds half up to a whole number: 0.125 becomes 12.5 and then
     * "13%", and 0 gives "0%". Rounding works on the exact binary value of progress*100.
     */
    public String getProgress() {
        return new BigDecimal(progress*100).setScale(0,   BigDecimal.ROUND_HALF_UP).toString()+"%";
    }

    /**
     * Uses TextUtil from com.ixvetix.study.utils, not the one SubjectRowBean imports.
     */
    public String getStrPrice(){
        return TextUtil.getReportPrice(price);
    }
    public String getStrOriginalPrice(){
        // Divides by 100, then rounds half up to two places, whereas getStrPrice hands price to
        // TextUtil undivided: 1990 gives "19.90" and 0 gives "0.00".
        return new BigDecimal(original_price/100).setScale(2,   BigDecimal.ROUND_HALF_UP).toString();
    }
}
