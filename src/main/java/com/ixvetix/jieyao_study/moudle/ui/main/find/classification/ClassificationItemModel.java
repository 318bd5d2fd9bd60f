/*
 * Plain data holder for one classification list entry: course identity, titles, images, lecturer,
 * prices, phase count, publish state, times, search flags and purchase state. The fields are
 * public and filled by direct assignment, and isSelect carries per-entry selection.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.classification;

public class ClassificationItemModel{
    public String studyId;
    public String parentId;
    public String companyId;
    public String studyType;
    public String studyTypeName;
    public String title;
    public String sub_title;
    public String publishTime;
    public String cover_img;
    public String index_img;
    public String lecturer_name;
    public String lecturer_title;
    public String tags;
    public int original_price;
    public int price;
    public int phase_num;
    public boolean finished; // 完结状态
    public String publish_status;
    public int duration;
    public String intro;
    public long startTime;
    public String updateTime;
    public String createTime;
    public boolean isSelect;
    public String subType;
    public String subTypeName;
    public String type;
    public String typeName;
    public boolean labelSearch;
    public boolean fuzzySearch;
    public boolean purchased;

}
