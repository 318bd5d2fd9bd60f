package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;

/** A manager of a company. */
public class CompanyAdminInfo implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
