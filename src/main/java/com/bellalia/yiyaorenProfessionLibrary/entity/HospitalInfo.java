package com.bellalia.yiyaorenProfessionLibrary.entity;

import com.bellalia.dccommonlib.entity.BaseSearch;

/** A hospital found by name (/health/base/getHospitals). */
public class HospitalInfo extends BaseSearch {
    public String id;
    public String name;
}
