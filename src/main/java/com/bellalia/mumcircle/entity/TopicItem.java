package com.bellalia.mumcircle.entity;

import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;

import java.util.List;

/**
 * A row of a circle's detail list: viewType 6 the circle's header (circleEntity, its members in
 * teamMeambers), 3 the company info, 1 a topic (name, under a header headerDes when showHeader).
 * Rows are the same when their ids are.
 */
public class TopicItem {
    public String id;
    public String name;
    public int viewType;
    public boolean showHeader;
    public String headerDes;
    public CircleEntity circleEntity;
    public List<CompanyContactListEntity> teamMeambers;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicItem)) return false;
        return id != null && id.equals(((TopicItem) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
