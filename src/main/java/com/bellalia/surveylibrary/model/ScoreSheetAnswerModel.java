/*
 * Score-sheet answer results as public fields: each AnswersEntity holds a question name, every
 * option, and the option picked.
 */
package com.bellalia.surveylibrary.model;

import java.util.List;

/**
 * 评分表的答题结果
 */
public class ScoreSheetAnswerModel {
    public List<AnswersEntity> answers;

    public static class AnswersEntity {
        public String name;
        /** 我选的选项，未选为 null */
        public OptionsEntity myOption;
        public List<OptionsEntity> options;

        public static class OptionsEntity {
            public int seq;
            public String name;
            /** 1 为正确答案 */
            public int ifRight;
        }
    }
}
