package com.bellalia.wwhappy.data;

/**
 * A quiz as its editor loads it: the name, the answer duration (answerAsTime), the sign-up duration
 * (answerAtTime) and the chosen score table (answerId, answerName).
 */
public class Editdetailbean {
    private String name;
    private int answerAsTime;
    private int answerAtTime;
    private String answerId;
    private String answerName;

    public String getName() {
        return name;
    }

    public int getAnswerAsTime() {
        return answerAsTime;
    }

    public int getAnswerAtTime() {
        return answerAtTime;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerName() {
        return answerName;
    }
}
