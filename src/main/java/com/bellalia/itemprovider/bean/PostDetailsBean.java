/*
 * Holds the post detail reply as a fastjson bean: top-level fields for the author, column, state
 * and flags, with StatisticsBean and ContentBean nested for the counts and the media. Parceling
 * writes the whole object as one JSON string and reads it back with fastjson. Only what passes
 * through the public getters and setters survives the trip between screens.
 */
package com.bellalia.itemprovider.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.bellalia.yiyaorencommon.entity.Author;

import java.util.List;

/**
 * A post as the detail call returns it (yy-post/post/detail): who wrote it, its column, state and
 * counts, and its content (text, pictures, videos, audios or a shared link). It is handed to the
 * editors as a parcelable, written as its JSON form.
 */
public class PostDetailsBean implements Parcelable {
    /**
     * fastjson maps JSON keys to these fields through the public getters and setters, so each key
     * is the property name; for example getIsdel is read from "isdel".
     */
    private String id;
    private String columnId;
    private String creator;
    private String source;
    private String reason;
    private String shareWords;
    private String shareIcon;
    /** 1 an original post, 2 a shared link. */
    private int type;
    private int targetType;
    private int newsType;
    /** The review state; a post of another user is shown only once it passed. */
    private int status;
    /**
     * isdel, isLiked, isCollected and openComment are kept as ints exactly as received; the bean
     * gives them no meaning of its own.
     */
    private int isdel;
    private int isLiked;
    private int isCollected;
    private int openComment;
    /**
     * Times are longs as the reply gives them; the bean does no conversion.
     */
    private long createTime;
    private long updateTime;
    /**
     * List fields stay null, not empty, when the reply lacks their key.
     */
    private List<String> coverImgs;
    /**
     * Author comes from the common module and is written and read inside the same JSON string, so
     * it has to survive fastjson too.
     */
    private Author author;
    /**
     * statistics and content stay null if the reply omits them, so reading a count or the text
     * needs a null check first.
     */
    private StatisticsBean statistics;
    private ContentBean content;

    /**
     * The no-argument constructor lets fastjson create the bean when parsing either a reply or a
     * parcel.
     */
    public PostDetailsBean() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getColumnId() { return columnId; }
    public void setColumnId(String columnId) { this.columnId = columnId; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getShareWords() { return shareWords; }
    public void setShareWords(String shareWords) { this.shareWords = shareWords; }
    public String getShareIcon() { return shareIcon; }
    public void setShareIcon(String shareIcon) { this.shareIcon = shareIcon; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public int getNewsType() { return newsType; }
    public void setNewsType(int newsType) { this.newsType = newsType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getIsdel() { return isdel; }
    public void setIsdel(int isdel) { this.isdel = isdel; }
    public int getIsLiked() { return isLiked; }
    public void setIsLiked(int isLiked) { this.isLiked = isLiked; }
    public int getIsCollected() { return isCollected; }
    public void setIsCollected(int isCollected) { this.isCollected = isCollected; }
    public int getOpenComment() { return openComment; }
    public void setOpenComment(int openComment) { this.openComment = openComment; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public List<String> getCoverImgs() { return coverImgs; }
    public void setCoverImgs(List<String> coverImgs) { this.coverImgs = coverImgs; }
    public Author getAuthor() { return author; }
    public void setAuthor(Author author) { this.author = author; }
    public StatisticsBean getStatistics() { return statistics; }
    public void setStatistics(StatisticsBean statistics) { this.statistics = statistics; }
    public ContentBean getContent() { return content; }
    public void setContent(ContentBean content) { this.content = content; }

    /**
     * Static nested so fastjson can create it without an outer instance; the counts default to 0
     * when absent.
     */
    public static class StatisticsBean {
        private int likeCount;
        private int readCount;

        public int getLikeCount() { return likeCount; }
        public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
        public int getReadCount() { return readCount; }
        public void setReadCount(int readCount) { this.readCount = readCount; }
    }

    /**
     * Holds every kind of content in one object; the lists and contentUrl are independent fields,
     * and the bean itself never checks them against contentType.
     */
    public static class ContentBean {
        /** 1 text, 2 pictures, 3 a video, 5 a shared link. */
        private int contentType;
        private String title;
        private String text;
        private String summary;
        private String contentUrl;
        private List<String> pics;
        private List<VideosBean> videos;
        private List<AudiosBean> audios;

        public int getContentType() { return contentType; }
        public void setContentType(int contentType) { this.contentType = contentType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getSummary() { return summary; }
        public void setSummary(String summary) { this.summary = summary; }
        public String getContentUrl() { return contentUrl; }
        public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }
        public List<String> getPics() { return pics; }
        public void setPics(List<String> pics) { this.pics = pics; }
        public List<VideosBean> getVideos() { return videos; }
        public void setVideos(List<VideosBean> videos) { this.videos = videos; }
        public List<AudiosBean> getAudios() { return audios; }
        public void setAudios(List<AudiosBean> audios) { this.audios = audios; }

        /**
         * One video entry; its size is held as an int, while AudiosBean's is a long.
         */
        public static class VideosBean {
            private String url;
            private String firstFrame;
            private String suffix;
            private int longTime;
            private int size;

            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getFirstFrame() { return firstFrame; }
            public void setFirstFrame(String firstFrame) { this.firstFrame = firstFrame; }
            public String getSuffix() { return suffix; }
            public void setSuffix(String suffix) { this.suffix = suffix; }
            public int getLongTime() { return longTime; }
            public void setLongTime(int longTime) { this.longTime = longTime; }
            public int getSize() { return size; }
            public void setSize(int size) { this.size = size; }
        }

        public static class AudiosBean {
            private String url;
            /** Seconds. */
            private int longTime;
            private long size;

            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public int getLongTime() { return longTime; }
            public void setLongTime(int longTime) { this.longTime = longTime; }
            public long getSize() { return size; }
            public void setSize(long size) { this.size = size; }
        }
    }

    @Override
    public int describeContents() {
        // 0, since the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean, nested beans included, goes into the parcel as one JSON string; flags
        // are not used.
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild the bean from a parcel, for
     * example when it is read back from an Intent extra.
     */
    public static final Creator<PostDetailsBean> CREATOR = new Creator<PostDetailsBean>() {
        @Override
        public PostDetailsBean createFromParcel(Parcel source) {
            // Reading parses that one string back, so a field fastjson cannot write or read is
            // lost on the way.
            return JSON.parseObject(source.readString(), PostDetailsBean.class);
        }

        @Override
        public PostDetailsBean[] newArray(int size) {
            // Sized for Parcelable arrays; the slots start null.
            return new PostDetailsBean[size];
        }
    };
}
