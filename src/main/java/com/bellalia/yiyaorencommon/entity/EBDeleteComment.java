package com.bellalia.yiyaorencommon.entity;

/**
 * The event that the comment and post screens post and receive (the same as
 * com.bellalia.itemprovider.bean.EBDeleteComment, which none of them imports).
 */
public class EBDeleteComment {
    public int type;
    public String commentId;
    public String replyId;

    @Override
    public String toString() {
        return "EBDeleteComment{" +
                "type=" + type +
                ", commentId='" + commentId + '\'' +
                ", replyId='" + replyId + '\'' +
                '}';
    }

    public EBDeleteComment(int type) {
        this.type = type;
    }

    public EBDeleteComment(int type, String commentId) {
        this.type = type;
        this.commentId = commentId;
    }

    public EBDeleteComment(int type, String commentId, String replyId) {
        this.type = type;
        this.commentId = commentId;
        this.replyId = replyId;
    }
}
