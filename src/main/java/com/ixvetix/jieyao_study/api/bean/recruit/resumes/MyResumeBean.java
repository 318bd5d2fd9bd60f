/*
 * Wraps one ResumeBean; getResume returns null until setResume has been called.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.resumes;

public class MyResumeBean {
    private ResumeBean resume;

    public ResumeBean getResume() {
        return resume;
    }

    public void setResume(ResumeBean resume) {
        this.resume = resume;
    }
}
