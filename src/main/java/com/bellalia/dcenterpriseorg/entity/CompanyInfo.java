package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.List;

/** A company's info (sxt-facade/company/info/{id}): its managers and the features it has. */
public class CompanyInfo implements Serializable {
    private List<CompanyAdminInfo> managerList;
    private List<String> functionList;

    public List<CompanyAdminInfo> getManagerList() {
        return managerList;
    }

    public List<String> getFunctionList() {
        return functionList;
    }
}
