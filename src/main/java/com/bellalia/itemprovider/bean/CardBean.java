/*
 * Carries one content card's data (type, title, text, cover image list, video link, like state,
 * counts, creation time and author) and can be passed through an Android Parcel. writeToParcel and
 * the Parcel constructor must list the fields in exactly the same order, because a Parcel is read
 * back by position. CREATOR is what the framework uses to rebuild instances from that stream.
 */
package com.bellalia.itemprovider.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellalia.yiyaorencommon.entity.Author;

import java.util.List;

public class CardBean implements Parcelable {
    public int cardType;
    public String title;
    public String content;
    public List<String> coverImgs;
    public String videoUrl;
    /**
     * The like state is kept as an int, not a boolean, and is copied through the Parcel unchanged
     * with writeInt and readInt.
     */
    public int isLiked;
    public long commentCount;
    public long likeCount;
    public long createTime;
    public Author author;

    @Override
    public String toString() {
        // The cover list is labelled coverUrl here even though the field is coverImgs, which
        // matches the getter and setter names.
        return "CardBean{" +
                "cardType=" + cardType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", coverUrl='" + coverImgs + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", isLiked=" + isLiked +
                ", commentCount=" + commentCount +
                ", likeCount=" + likeCount +
                ", createTime=" + createTime +
                ", author=" + author +
                '}';
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int type) {
        this.cardType = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<String> getCoverUrl() {
        return coverImgs;
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setCoverUrl(List<String> coverUrl) {
        this.coverImgs = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }


    public CardBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: cardType, title, content, coverImgs, videoUrl,
        // isLiked, the three longs, then author. A new field must be added at the same position in
        // the Parcel constructor.
        dest.writeInt(this.cardType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // writeStringList also accepts a null list, which createStringArrayList gives back as
        // null.
        dest.writeStringList(this.coverImgs);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.isLiked);
        dest.writeLong(this.commentCount);
        dest.writeLong(this.likeCount);
        dest.writeLong(this.createTime);
        dest.writeParcelable(this.author, flags);
    }

    protected CardBean(Parcel in) {
        this.cardType = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.coverImgs = in.createStringArrayList();
        this.videoUrl = in.readString();
        this.isLiked = in.readInt();
        this.commentCount = in.readLong();
        this.likeCount = in.readLong();
        this.createTime = in.readLong();
        // Author's class loader is passed so the nested Parcelable, written with writeParcelable,
        // can be unmarshalled.
        this.author = in.readParcelable(Author.class.getClassLoader());
    }

    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel source) {
            return new CardBean(source);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };
}
