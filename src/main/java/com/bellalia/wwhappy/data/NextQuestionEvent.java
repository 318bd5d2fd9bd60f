package com.bellalia.wwhappy.data;

/** Posted when an answer was chosen: the quiz moves on from that question. */
public class NextQuestionEvent {
    public int questionSeq;
    public int answerSeq;

    public NextQuestionEvent(int questionSeq, int answerSeq) {
        this.questionSeq = questionSeq;
        this.answerSeq = answerSeq;
    }
}
