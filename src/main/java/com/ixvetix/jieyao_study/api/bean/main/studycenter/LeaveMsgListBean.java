/*
 * One comment record: the article and course it belongs to, its id, its text and the sender's
 * nickname, plus a reply text with its own time. The class has getters only and no setters.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LeaveMsgListBean implements Serializable {
    public String article_id;
    public String article_title;
    public String comment_id;
    public String content;
    public String course_title;
    public String reply_content;
    /**
     * reply_time and time are separate longs, so the comment and the reply each keep their own
     * moment; a long never assigned reads 0 and a String reads null.
     */
    public long reply_time;
    public long time;
    public String user_nickname;

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getReply_content() {
        return reply_content;
    }

    public long getReply_time() {
        return reply_time;
    }

    public long getTime() {
        return time;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
