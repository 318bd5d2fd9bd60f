/*
 * One questionnaire question: an AnswerModel for the question text paired with the list of
 * AnswerModel options; either is null until set.
 */
package com.bellalia.surveylibrary.model;

import java.util.List;

/**
 * 问卷详情的一道题：题目和它的选项
 */
public class QuestionListModel {
    private AnswerModel question;
    private List<AnswerModel> options;

    public AnswerModel getQuestion() {
        return question;
    }

    public void setQuestion(AnswerModel question) {
        this.question = question;
    }

    public List<AnswerModel> getOptions() {
        return options;
    }

    public void setOptions(List<AnswerModel> options) {
        this.options = options;
    }
}
