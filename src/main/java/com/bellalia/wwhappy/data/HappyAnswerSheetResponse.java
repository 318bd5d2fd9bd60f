package com.bellalia.wwhappy.data;

import com.bellalia.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/** A user's answer sheet of a quiz: the time taken, the score and each question with both answers. */
public class HappyAnswerSheetResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public String time;
        public String score;
        public ArrayList<MyAnswerQuestion> myAnswerQuestionVOList;

        public static class MyAnswerQuestion implements Serializable {
            public String question;
            public String myAnswer;
            public String rightAnswer;
        }
    }
}
