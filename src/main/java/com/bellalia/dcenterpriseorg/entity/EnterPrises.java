package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** A person with the organisations it belongs to (user info by id). */
public class EnterPrises implements Serializable {
    public String userId;
    public String name;
    public String headPicFileName;
    public String telephone;
    /** "9" cancelled. */
    public String status;
    /** The organisations (id, orgName) the person belongs to. */
    public ArrayList<CompanyContactListEntity> orgInfo;
}
