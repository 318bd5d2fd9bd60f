/*
 * Groups the full province list with a separate hot-city list. The two lists are set
 * independently, and nothing here links a hot city to its province entry.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.base;

import java.util.List;

public class AreasBean {
    private List<AreaProvinceBean> areas;// 所有省份信息

    private List<AreaCityBean> hotCities;// 热门城市

    public List<AreaProvinceBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaProvinceBean> areas) {
        this.areas = areas;
    }

    public List<AreaCityBean> getHotCities() {
        return hotCities;
    }

    public void setHotCities(List<AreaCityBean> hotCities) {
        this.hotCities = hotCities;
    }
}
