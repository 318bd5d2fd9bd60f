package com.bellalia.wwhappy.data;

import java.io.Serializable;

/** The user's result in a finished quiz: the prize amount, the rank (seq) and the score. */
public class HappyActResult implements Serializable {
    public int amount;
    public int seq;
    public int score;
    public int winnerCount;

    public int getAmount() { return amount; }
    public int getSeq() { return seq; }
    public int getWinnerCount() { return winnerCount; }
}
