/*
 * Pairs an album bean with an action code, where DELETE is 1 and ADD is 2.
 */
package com.ixvetix.jieyao_study.moudle.event.resume;

import com.ixvetix.jieyao_study.api.bean.recruit.resumes.AlbumBean;

public class AlbumEvent {

    // 删除
    public final static int DELETE = 1;
    // 增加
    public final static int ADD = 2;

    public AlbumBean albumBean;
    public int action;

    public AlbumEvent(AlbumBean albumBean, int action) {
        this.albumBean = albumBean;
        this.action = action;
    }

    /**
     * Leaves albumBean null and action 0, which matches neither code.
     */
    public AlbumEvent() {

    }
}
