/*
 * Plain data holder for one comment, with public fields and no methods; the posting user is kept
 * as a nested UserBean.
 */
package com.ixvetix.jieyao_study.api.bean.article.leave_message;

import com.ixvetix.jieyao_study.api.bean.users.UserBean;

public class CommentBean {
    public int __v;
    public String _id;
    public String article_id;
    public String content;
    public long created;
    public int fav_count;
    public String object_id;
    public String object_type;
    public boolean show;
    public UserBean user;
}
