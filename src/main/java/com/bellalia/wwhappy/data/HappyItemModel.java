package com.bellalia.wwhappy.data;

import java.io.Serializable;

/**
 * A quiz as the lists show it: its name, its state (status 1 not started, 2 answering, 3 ended),
 * when answering starts (ms), the prize and how many answer sheets were handed in.
 */
public class HappyItemModel implements Serializable {
    public String id;
    public String name;
    public String status;
    public long beginTimeForAnswer;
    public int totalIntegral;
    public int submitPaperCount;
}
