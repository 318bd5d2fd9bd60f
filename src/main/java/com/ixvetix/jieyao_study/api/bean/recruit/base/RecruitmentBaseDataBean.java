/*
 * Holds six option tables for recruiting filters, each a list of string lists. The plain getters
 * and setters store and return the same list references without copying, and every table stays
 * null until its setter runs.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.base;

import java.util.List;

public class RecruitmentBaseDataBean {
    /**
     * Each outer entry is itself a list of strings, so one option row can carry several strings.
     * This class does not fix how many a row holds or what each position means.
     */
    private List<List<String>> position_natures;

    private List<List<String>> company_types;

    private List<List<String>> company_scales;

    private List<List<String>> salaries;

    private List<List<String>> degrees;

    private List<List<String>> years;

    /**
     * Returns the stored nested list, so changes made through it reach this bean and any other
     * holder of the same reference.
     */
    public List<List<String>> getPosition_natures() {
        return position_natures;
    }

    public void setPosition_natures(List<List<String>> position_natures) {
        this.position_natures = position_natures;
    }

    public List<List<String>> getCompany_types() {
        return company_types;
    }

    public void setCompany_types(List<List<String>> company_types) {
        this.company_types = company_types;
    }

    public List<List<String>> getCompany_scales() {
        return company_scales;
    }

    public void setCompany_scales(List<List<String>> company_scales) {
        this.company_scales = company_scales;
    }

    public List<List<String>> getSalaries() {
        return salaries;
    }

    public void setSalaries(List<List<String>> salaries) {
        this.salaries = salaries;
    }

    public List<List<String>> getDegrees() {
        return degrees;
    }

    public void setDegrees(List<List<String>> degrees) {
        this.degrees = degrees;
    }

    public List<List<String>> getYears() {
        return years;
    }

    public void setYears(List<List<String>> years) {
        this.years = years;
    }
}
