package com.bellalia.yiyaorencommon;

/**
 * The user's company as company/user/queryUserCompanyInfo answers it.
 */
public class CompanyResponse {
    public String id;
    public String name;
}
