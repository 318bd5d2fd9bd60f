/*
 * Carries one playable item's data as public mutable fields, with getters and setters for part of
 * them; an accessor only reads or writes its field, so field and accessor access are
 * interchangeable. Several fields are one-sided: describe has a getter but no setter, favorite,
 * free, price, puchased and share_title have setters but no getter, and isSelected has neither, so
 * code reaches those through the field. The class implements Serializable, so serializing an
 * instance also needs the audio bean's type to be serializable.
 */
package com.ixvetix.jieyao_study.tools.player;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PlayerContentBean implements Serializable {
    public String _id;
    public int accesstype;
    /**
     * Null until set; the getter returns it as is, null included.
     */
    public com.ixvetix.jieyao_study.api.bean.article.AudioBean audioBean;
    public String cover;
    public String describe;
    public boolean favorite;
    /**
     * No accessor; only direct field access reads or sets it, and like every boolean here it
     * starts false.
     */
    public boolean isSelected;
    public boolean free;
    public boolean is_trial;
    public String logo;
    public int newsType;
    public int price;
    public boolean puchased;
    public String share_content;
    public String share_img;
    public String share_title;
    public String title;
    public String type;

    public int getAccesstype() {
        return accesstype;
    }

    public com.ixvetix.jieyao_study.api.bean.article.AudioBean getAudioBean() {
        return audioBean;
    }

    public String getCover() {
        return cover;
    }

    /**
     * With no matching setter, describe is filled only by assigning the field.
     */
    public String getDescribe() {
        return describe;
    }

    public String getLogo() {
        return logo;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_trial() {
        return is_trial;
    }

    public void setAccesstype(int accesstype) {
        this.accesstype = accesstype;
    }

    public void setAudioBean(com.ixvetix.jieyao_study.api.bean.article.AudioBean audioBean) {
        this.audioBean = audioBean;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setIs_trial(boolean is_trial) {
        this.is_trial = is_trial;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPuchased(boolean puchased) {
        this.puchased = puchased;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
