package com.bellalia.yiyaorencommon.Event;

/**
 * Between a post screen and its comments list: type 1 asks for the next page of comments,
 * type 2 tells that a page came back.
 */
public class LoadMoreComment {
    public int type;

    public LoadMoreComment(int type) {
        this.type = type;
    }
}
