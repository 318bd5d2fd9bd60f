package com.bellalia.yiyaorenProfessionLibrary.db.entity;

import com.bellalia.dccommonlib.entity.BaseSearch;

/** A hospital as a search row shows it. */
public class HospitalDes extends BaseSearch {
    public String name;
}
