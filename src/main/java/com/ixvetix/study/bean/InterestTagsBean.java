/*
 * Serializable data holder for one activity and its list of interest tags. Each tag carries its
 * own id, name, icon, the owning activity id and a selection flag. It holds no logic beyond
 * getters and setters, and the nested tag class is Serializable too, so the whole tree serializes
 * together.
 */
package com.ixvetix.study.bean;

import java.io.Serializable;
import java.util.List;

public class InterestTagsBean implements Serializable {

    private String id;
    private String activityName;
    /**
     * Never initialized here, so it stays null until setInterestTagsList is called; callers should
     * not assume an empty list.
     */
    private List<InterestTagsListBean> interestTagsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<InterestTagsListBean> getInterestTagsList() {
        return interestTagsList;
    }

    public void setInterestTagsList(List<InterestTagsListBean> interestTagsList) {
        this.interestTagsList = interestTagsList;
    }

    /**
     * Declared static, so each tag serializes without carrying a reference to an outer
     * InterestTagsBean.
     */
    public static class InterestTagsListBean implements Serializable{

        /**
         * Defaults to false; the getter keeps the field name isSelect, while the setter drops the
         * prefix as setSelect.
         */
        private boolean isSelect;
        private String activityId;
        private String interestTagId;
        private String interestTagName;
        private String interestTagNameIcon;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getInterestTagId() {
            return interestTagId;
        }

        public void setInterestTagId(String interestTagId) {
            this.interestTagId = interestTagId;
        }

        public String getInterestTagName() {
            return interestTagName;
        }

        public void setInterestTagName(String interestTagName) {
            this.interestTagName = interestTagName;
        }

        public String getInterestTagNameIcon() {
            return interestTagNameIcon;
        }

        public void setInterestTagNameIcon(String interestTagNameIcon) {
            this.interestTagNameIcon = interestTagNameIcon;
        }


    }
}
