/*
 * Describes one module entry: name, icon, type and sub_type, category_type, bubble text, a
 * forward_to target with link_content, and bizTags. bizTags is declared as ArrayList rather than
 * List, and getBizTags returns that same list, so a caller's edits change the bean. Every other
 * getter returns its String field unchanged.
 */
package com.ixvetix.jieyao_study.api.bean.main.find;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class StudyModuleBean implements Serializable {
    public ArrayList<String> bizTags;
    public String bubble_text;
    public String category_type;
    public String forward_to;
    public String icon;
    public String link_content;
    public String name;
    public String sub_type;
    public String type;

    public ArrayList<String> getBizTags() {
        return bizTags;
    }

    public String getBubble_text() {
        return bubble_text;
    }

    public String getCategory_type() {
        return category_type;
    }

    public String getForward_to() {
        return forward_to;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink_content() {
        return link_content;
    }

    public String getName() {
        return name;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getType() {
        return type;
    }
}
