/*
 * Bundles one playback state change for an audio article into a value object whose fields are all
 * public and mutable. The action field is meant to hold one of the four constants, while the two
 * times, title and cover are kept as the strings given. The two constructors fill different
 * subsets: the first sets the article count but not the type or trial flag, and the second sets
 * the type and trial flag but not the count.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class AudioActionEvent {
    /**
     * Values meant for the action field; nothing here checks that action actually holds one of
     * them.
     */
    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_GOON = "goon";
    public static final String ACTION_OVER = "over";
    public String action;
    public String article_id;
    public String current_time;
    public String total_time;
    public String title;
    public String cover;
    public String type;

    public long articleIndex;
    public long articleNumber;

    public boolean is_trial = false;

    /**
     * Leaves type null and is_trial at its default false.
     */
    public AudioActionEvent(String action, String article_id, String current_time, String total_time, String title, String cover, long articleIndex, long articleNumber) {
        this.action = action;
        this.article_id = article_id;
        this.current_time = current_time;
        this.total_time = total_time;
        this.title = title;
        this.cover = cover;
        this.articleIndex = articleIndex;
        this.articleNumber = articleNumber;
    }

    /**
     * Leaves articleNumber at its default 0, so an unset count looks the same as zero.
     */
    public AudioActionEvent(String action, String article_id, String current_time, String total_time, String title, String cover, String type, boolean is_trial, long articleIndex) {
        this.action = action;
        this.article_id = article_id;
        this.current_time = current_time;
        this.total_time = total_time;
        this.title = title;
        this.cover = cover;
        this.type = type;
        this.is_trial = is_trial;
        this.articleIndex = articleIndex;
    }

    @Override
    public String toString() {
        // Prints every field, so strings a constructor did not set show as null.
        return "AudioActionEvent{" +
                "action='" + action + '\'' +
                ", article_id='" + article_id + '\'' +
                ", current_time='" + current_time + '\'' +
                ", total_time='" + total_time + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", type='" + type + '\'' +
                ", articleIndex=" + articleIndex +
                ", articleNumber=" + articleNumber +
                ", is_trial=" + is_trial +
                '}';
    }
}
