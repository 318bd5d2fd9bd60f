/*
 * A Parcelable and Serializable bean of card display data that nests an Author. It has getters but
 * no setters, so its fields change only by direct access to them. writeToParcel and the Parcel
 * constructor form one fixed sequence of twelve values, and both must be kept in step when a field
 * is added or moved.
 */
package com.bellalia.yiyaorencommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What a content card shows: its layout type (cardType), title, text, cover images, source,
 * counts, time, the news type it opens as, and for audio posts whether it has audio (1) and its
 * length in seconds.
 */
public class CardBean implements Parcelable, java.io.Serializable {
    public int cardType;
    public String title;
    public String content;
    public List<String> coverImgs;
    public String source;
    public int newsType;
    public long likeCount;
    public long commentCount;
    public long createTime;
    public int containAudio;
    public long mediaDuration;
    public Author author;

    public CardBean() {
    }

    public int getCardType() {
        return cardType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The getter's name differs from the field: it returns the whole coverImgs list, not one URL,
     * and may return null.
     */
    public List<String> getCoverUrl() {
        return coverImgs;
    }

    public String getSource() {
        return source;
    }

    public int getNewsType() {
        return newsType;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getContainAudio() {
        return containAudio;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public Author getAuthor() {
        return author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardType);
        dest.writeString(title);
        dest.writeString(content);
        // writeStringList writes a null list as length -1, and createStringArrayList reads that
        // back as null, so null and empty lists stay distinct after the round trip.
        dest.writeStringList(coverImgs);
        dest.writeString(source);
        dest.writeInt(newsType);
        dest.writeLong(likeCount);
        dest.writeLong(commentCount);
        dest.writeLong(createTime);
        dest.writeInt(containAudio);
        dest.writeLong(mediaDuration);
        // The author is written by Author's own writeToParcel, preceded by its class name; a null
        // author is written as a null marker and comes back null.
        dest.writeParcelable(author, flags);
    }

    protected CardBean(Parcel in) {
        cardType = in.readInt();
        title = in.readString();
        content = in.readString();
        coverImgs = in.createStringArrayList();
        source = in.readString();
        newsType = in.readInt();
        likeCount = in.readLong();
        commentCount = in.readLong();
        createTime = in.readLong();
        containAudio = in.readInt();
        mediaDuration = in.readLong();
        // Passes Author's class loader so the class name written with the author can be resolved
        // when the card is unparcelled.
        author = in.readParcelable(Author.class.getClassLoader());
    }

    /**
     * Used by readParcelable in ColumnHttpBean and by any other typed read to rebuild cards in the
     * same order writeToParcel produced.
     */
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
