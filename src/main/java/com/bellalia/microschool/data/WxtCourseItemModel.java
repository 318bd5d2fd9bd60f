package com.bellalia.microschool.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A lesson as the lists and the create screen hold it: its class and course ids, theme, teacher
 * (owner), kind (liveType 0 recorded, 1 live), state (status "0" not started, "1" in progress,
 * "2" ended) and begin time (ms; 0 or -1 unset).
 */
public class WxtCourseItemModel implements Serializable {
    public String classId;
    public String courseId;
    public String theme;
    public WxtCreatorModel owner;
    public int liveType;
    public String status;
    public long beginTime;
    public String coverImgUrl;
    public String introduce;
    /** The lesson's tags. */
    public List<String> lables;
    /** Who may see it; "2" is not limited to circles. */
    public String publishType;
    /** The circles it is published to (unless publishType is "2"). */
    public ArrayList<WxtCourseRangeModel> courseRange;
    public String signUpCount;
    /** The server's time when the lesson was listed (ms), to tell its state against. */
    public long currentTime;

    /** Zero and -1 both count as unset. */
    public boolean hasValidBeginTime() {
        return beginTime != 0 && beginTime != -1;
    }

    /** Published lessons have a publish type (who may see them); unpublished ones none. */
    public boolean hasPublish() {
        return publishType != null && !publishType.isEmpty();
    }
}
