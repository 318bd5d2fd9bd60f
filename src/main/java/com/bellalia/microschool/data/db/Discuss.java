/*
 * Pairs a message's text with its sender. Both start null and change only through the setters, and
 * the sender is held by reference, so later changes to that user object show here too.
 */
package com.bellalia.microschool.data.db;

import com.bellalia.microschool.data.bean.MicroSchoolUser;

/** A classroom discussion message: what was said and who said it. */
public class Discuss {
    private String content;
    private MicroSchoolUser microSchoolUser;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MicroSchoolUser getMicroSchoolUser() {
        return microSchoolUser;
    }

    public void setMicroSchoolUser(MicroSchoolUser microSchoolUser) {
        this.microSchoolUser = microSchoolUser;
    }
}
