package com.bellalia.medicinecomments.bean;

/**
 * Public fields match the JSON keys listed above; all are strings.
 */
public class CommentsReplyBean {
    /*
    *   "replyFromId": "string",
        "replyFromName": "string",
        "replyText": "string",
        "replyToId": "string",
        "replyToName": "string"
        */
    public String replyFromId;
    public String replyFromName;
    public String replyText;
    public String replyToId;
    public String replyToName;
}
