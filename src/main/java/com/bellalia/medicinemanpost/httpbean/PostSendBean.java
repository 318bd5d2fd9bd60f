package com.bellalia.medicinemanpost.httpbean;

import java.util.List;

/**
 * The body of yy-post/post/topic and yy-post/post/edit: a new or edited post (type 1 written
 * here, type 2 a shared link) with its column and content.
 */
public class PostSendBean {
    private String id;
    private String columnId;
    private int type;
    /** 1 text, 2 pictures, 3 a video, 5 a shared link. */
    private int contentType;
    private String title;
    private String text;
    private String contentUrl;
    private String shareIcon;
    private String shareWords;
    private List<String> pics;
    private List<VideosBean> videos;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getColumnId() { return columnId; }
    public void setColumnId(String columnId) { this.columnId = columnId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getContentUrl() { return contentUrl; }
    public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }
    public String getShareIcon() { return shareIcon; }
    public void setShareIcon(String shareIcon) { this.shareIcon = shareIcon; }
    public String getShareWords() { return shareWords; }
    public void setShareWords(String shareWords) { this.shareWords = shareWords; }
    public List<String> getPics() { return pics; }
    public void setPics(List<String> pics) { this.pics = pics; }
    public List<VideosBean> getVideos() { return videos; }
    public void setVideos(List<VideosBean> videos) { this.videos = videos; }

    public static class VideosBean {
        private String url;
        private String firstFrame;
        private String suffix;
        /** Milliseconds, from the file's metadata. */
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
}
