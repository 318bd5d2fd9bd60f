/*
 * Sorts a copy of the list, so the caller's list keeps its order, using KeySearchComparator for
 * where the key stands in each name and the name length to break ties.
 */
package com.bellalia.imsdk.utils;

import com.bellalia.imsdk.entity.GroupInfo2Bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Orders search hits by where the key stands in each name (from offset), then by the shorter name. */
public class KeyWordComparator {
    private final KeySearchComparator searchComparator;

    public KeyWordComparator(KeySearchComparator searchComparator) {
        this.searchComparator = searchComparator;
    }

    public List<GroupInfo2Bean.Data.UserInfo> compare(List<GroupInfo2Bean.Data.UserInfo> list, final String key, final int offset) {
        List<GroupInfo2Bean.Data.UserInfo> out = new ArrayList<>(list);
        Collections.sort(out, new Comparator<GroupInfo2Bean.Data.UserInfo>() {
            @Override
            public int compare(GroupInfo2Bean.Data.UserInfo a, GroupInfo2Bean.Data.UserInfo b) {
                // Names without the key rank Integer.MAX_VALUE and sink to the end; with key "li",
                // "Li Na" (0) comes before "Ali" (1).
                int r = Integer.compare(searchComparator.rank(a.name, key, offset), searchComparator.rank(b.name, key, offset));
                if (r != 0) return r;
                // A null name counts as length 0 here.
                return Integer.compare(a.name == null ? 0 : a.name.length(), b.name == null ? 0 : b.name.length());
            }
        });
        return out;
    }
}
