package com.bellalia.imsdk.utils;

import com.bellalia.imsdk.entity.GroupInfo2Bean;

import java.util.Comparator;

/** Orders members by their index letter: "@" first, "#" (and no letter) last, the rest A to Z. */
public class PinyinComparator implements Comparator<GroupInfo2Bean.Data.UserInfo> {

    @Override
    public int compare(GroupInfo2Bean.Data.UserInfo a, GroupInfo2Bean.Data.UserInfo b) {
        return Integer.compare(weight(a.sortLetters), weight(b.sortLetters)) != 0
                ? Integer.compare(weight(a.sortLetters), weight(b.sortLetters))
                : String.valueOf(a.sortLetters).compareTo(String.valueOf(b.sortLetters));
    }

    private static int weight(String letter) {
        if ("@".equals(letter)) return 0;
        if (letter == null || letter.trim().isEmpty() || "#".equals(letter)) return 2;
        return 1;
    }
}
