/*
 * Answer to a follow-check: whether a record exists, and its id.
 */
package com.ixvetix.jieyao_study.api.bean.users;

public class IsFavoriteBean {
    public boolean exsit ;//boolean是（是否关注当前讲师）
    public String id;//	对应记录的id（用于取消关注）
}
