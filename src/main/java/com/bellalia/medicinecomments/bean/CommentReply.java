package com.bellalia.medicinecomments.bean;

/** The body of yy-post/comment/replyComment: a reply to a comment. */
public class CommentReply {
    private String commentId;
    private String text;

    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
