package com.bellalia.wwhappy.data;

import com.bellalia.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One quiz as the detail call answers it: its name and prize, its state (status 1 not started,
 * 2 answering, 3 ended), the answering window (times in ms, answerAsTime in seconds), the
 * questions, and the user's part in it (hasSubmit, ifManager, result).
 */
public class HappyActDetailResponse extends BaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public String id;
        public String name;
        public String slogan;
        public int totalIntegral;
        public String status;
        public long currentTime;
        public long beginTimeForAnswer;
        public long answerAsTime;
        public int submitPaperCount;
        public int hasSubmit;
        public int ifManager;
        public HappyActResult result;
        public ArrayList<Question> questions;
    }

    /** A question: its number, the score it gives when answered right, and its options. */
    public static class Question implements Serializable {
        public int seq;
        public String name;
        public int score;
        public ArrayList<Option> options;
    }

    /** An option of a question; ifRight 1 marks the right one. */
    public static class Option implements Serializable {
        public int seq;
        public String name;
        public int ifRight;
    }
}
