/*
 * A mutable model of one post comment, with two nested types for its counts and its replies. It
 * declares no constructor, so object fields start null and numbers start at zero until they are
 * set. Unlike Author and CardBean it is neither Parcelable nor Serializable, so it cannot be put
 * into an Intent or Bundle as it is.
 */
package com.bellalia.yiyaorencommon.entity;

import java.util.List;

/**
 * A comment on a post (yy-post/comment/*): its author, text, pictures, counts, the users who liked
 * it and a preview of its replies.
 */
public class CommentData {
    private String id;
    private String postId;
    /** The type of the post the comment is on (the post screen's dataType). */
    private int postDataType;
    private Author author;
    private String text;
    private List<String> pics;
    private long createTime;
    /**
     * Like, collect and delete states are int flags rather than booleans, and each setter changes
     * only its own field.
     */
    private int isLiked;
    private int isCollected;
    private int isdel;
    /**
     * Can be null because no default object is created, so callers must check it before reading
     * likeCount or replyCount.
     */
    private StatisticsBean statistics;
    /**
     * Each liker is stored as an Author. The getter returns the stored list itself, so changes
     * made through it change this comment.
     */
    private List<Author> likeUsers;
    /**
     * Holds the replies this comment carries. Nothing in this class keeps its size equal to
     * statistics.replyCount.
     */
    private List<ReplysBean> replys;

    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public int getPostDataType() {
        return postDataType;
    }

    public Author getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public List<String> getPics() {
        return pics;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsLiked() {
        return isLiked;
    }

    /**
     * Sets only the flag; the like count in statistics and the likeUsers list must be updated
     * separately to stay consistent.
     */
    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getIsdel() {
        return isdel;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public List<Author> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<Author> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<ReplysBean> getReplys() {
        return replys;
    }

    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostDataType(int postDataType) {
        this.postDataType = postDataType;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    /** The comment's counts. */
    public static class StatisticsBean {
        /**
         * These counts are int, while CardBean uses long for its counts, so values above
         * Integer.MAX_VALUE cannot be held here.
         */
        private int likeCount;
        private int replyCount;

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }
    }

    /** A reply to a comment; type 3 answers another reply, whose author is toUserName. */
    public static class ReplysBean {
        private String id;
        private String commentId;
        private Author author;
        /**
         * Holds a display name, not an id; per the class comment it applies when type is 3.
         */
        private String toUserName;
        private String text;
        /**
         * A raw int with no constants declared here; 3 is the only value whose meaning is
         * documented.
         */
        private int type;

        public String getId() {
            return id;
        }

        public String getCommentId() {
            return commentId;
        }

        public Author getAuthor() {
            return author;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
