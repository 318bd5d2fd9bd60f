/*
 * A plain data bean for one questionnaire entry. QuestionListModel uses this same type both for
 * the question and for each of its options, and type holds the kind of question.
 */
package com.bellalia.surveylibrary.model;

import java.util.List;

/**
 * 问卷的题目或选项
 */
public class AnswerModel {
    private int seq;
    /** 题型：1 单选，2 填空，3 问答，4 多选 */
    private int type;
    private String name;
    private int ifRight;
    /**
     * The getter hands back the stored list itself, and null if setPicUrls was never called.
     */
    private List<String> picUrls;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIfRight() {
        return ifRight;
    }

    public void setIfRight(int ifRight) {
        this.ifRight = ifRight;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }
}
