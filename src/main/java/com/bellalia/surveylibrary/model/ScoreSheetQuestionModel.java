/*
 * A score-sheet question with public fields; each option keeps its own selected flag.
 */
package com.bellalia.surveylibrary.model;

import java.util.List;

/**
 * 评分表的一道题及其选项
 */
public class ScoreSheetQuestionModel {
    public int seq;
    public String name;
    public List<Options> options;

    public static class Options {
        public int seq;
        public String name;
        public boolean selected;
    }
}
