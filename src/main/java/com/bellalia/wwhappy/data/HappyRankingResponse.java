package com.bellalia.wwhappy.data;

import com.bellalia.common.http.BaseResponse;

import java.util.ArrayList;

/** The ranking of a quiz: each member with rank (seq), name, avatar, score and prize amount. */
public class HappyRankingResponse extends BaseResponse {
    public ArrayList<Item> data;

    public static class Item {
        public int seq;
        public String name;
        public String headPic;
        public int score;
        public int amount;
    }
}
