package com.bellalia.medicinemanpost.httpbean;

/** What yy-post/post/topic answers: the new post's id. */
public class PostSendResult {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
