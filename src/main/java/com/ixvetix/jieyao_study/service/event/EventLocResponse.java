/*
 * Holds a province bean and a city bean as one event payload, each readable and replaceable
 * through its own getter and setter.
 */
package com.ixvetix.jieyao_study.service.event;

import com.ixvetix.jieyao_study.api.bean.recruit.base.AreaCityBean;
import com.ixvetix.jieyao_study.api.bean.recruit.base.AreaProvinceBean;

/**
 * 位置信息，回调
 */
public class EventLocResponse {
    private AreaProvinceBean  areaProvinceBean ;
    private AreaCityBean areaCityBean;

    /**
     * Leaves both beans null until the setters fill them.
     */
    public EventLocResponse( ) {

    }

    public EventLocResponse(AreaProvinceBean areaProvinceBean, AreaCityBean areaCityBean) {
        this.areaProvinceBean = areaProvinceBean;
        this.areaCityBean = areaCityBean;
    }

    public AreaProvinceBean getAreaProvinceBean() {
        return areaProvinceBean;
    }

    public void setAreaProvinceBean(AreaProvinceBean areaProvinceBean) {
        this.areaProvinceBean = areaProvinceBean;
    }

    public AreaCityBean getAreaCityBean() {
        return areaCityBean;
    }

    public void setAreaCityBean(AreaCityBean areaCityBean) {
        this.areaCityBean = areaCityBean;
    }

}
