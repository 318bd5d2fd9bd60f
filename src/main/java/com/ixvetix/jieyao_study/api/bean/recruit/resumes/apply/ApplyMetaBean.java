/*
 * Holds the InterviewBean for the meta of an ApplyStatusLog entry; getInterviews returns null
 * until it is set.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.resumes.apply;

public class ApplyMetaBean {

    private InterviewBean interviews;

    public InterviewBean getInterviews() {
        return interviews;
    }

    public void setInterviews(InterviewBean interviews) {
        this.interviews = interviews;
    }
}
