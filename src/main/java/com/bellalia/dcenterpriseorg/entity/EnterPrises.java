package com.bellalia.dcenterpriseorg.entity;

import java.util.ArrayList;

/** A person (user info by id) with the organisations it belongs to. */
public class EnterPrises extends CompanyContactListEntity {
    /** The organisations (companyId, orgName, deptName, position...) the person belongs to. */
    public ArrayList<CompanyContactListEntity> orgInfo;
}
