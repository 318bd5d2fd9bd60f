/*
 * Wraps one SubjectBean together with favorite, purchased and free flags. These flags are separate
 * from the subject's own is_free field, so the two is_free values may disagree and setting one
 * never changes the other. Each flag is false until set.
 */
package com.ixvetix.jieyao_study.api.bean.reports;

public class SubjectDetailBean {

    private boolean is_favorite;
    private boolean purchased;
    private boolean is_free;
    private SubjectBean subject;

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }
}
