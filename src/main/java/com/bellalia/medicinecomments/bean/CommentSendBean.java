/*
 * Plain holder of a new comment's target id and type, its text and its picture list, set and read
 * through getters and setters with no checks. setPics keeps the caller's own list.
 */
package com.bellalia.medicinecomments.bean;

import java.util.List;

/** The body of yy-post/comment/addComment: a comment on a post (targetId, targetType) with its pictures. */
public class CommentSendBean {
    private String targetId;
    private int targetType;
    private String text;
    private List<String> pics;

    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public List<String> getPics() { return pics; }
    public void setPics(List<String> pics) { this.pics = pics; }
}
