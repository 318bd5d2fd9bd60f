/*
 * Models one job listing entry with its company, tags, location and salary behind getters and
 * setters. Salary exists in two forms: a ready string, and a numeric minimum and maximum. The two
 * string getters format the numbers through TextUtil.getSalary on every call rather than caching
 * the result, and nothing keeps the string and numeric forms consistent. The nested TagBean holds
 * an id and tag text for each tag.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.model;

import com.ixvetix.jieyao_study.utils.TextUtil;

import java.util.List;

/**
 * 职位信息
 */

public class PositionBean {
    private String _id;
    /**
     * Shared CompanyBean reference; getCompany hands back the same object, so edits through it are
     * visible to every holder.
     */
    private CompanyBean company;
    private boolean applied;//是否已经申请过该职位 true 已申请 ，false 未申请
    /**
     * Each entry is a TagBean nested below; the list is stored and returned by reference and is
     * null until set.
     */
    private List<TagBean> position_tags;
    private String status;
    private String position_type;// 职位类型
    private String position_name;// 职位名称
    private String position_short_name;// 短职位名称
    /**
     * Kept apart from the numeric bounds below, so setting one form does not update the other.
     */
    private String position_salary;// 工资
    /**
     * Stored as double and passed unchanged to TextUtil.getSalary by the string getters; when
     * never set it is 0.0.
     */
    private double position_salary_min;// 工资下限
    private double position_salary_max;// 工资上限
    private String position_year;// 经验
    private String position_degree;// 学历
    /**
     * city, province and area are three free strings, and nothing here checks that the area lies
     * in the city or the city in the province.
     */
    private String city;
    private String province;
    private String area;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }


    /**
     * Formats the minimum on each call. If the bound was never set, the field is 0.0 and that
     * value is what gets formatted.
     */
    public String getStrPosition_salary_min() {
        return TextUtil.getSalary(position_salary_min);
    }


    /**
     * Raw numeric form of the same bound that getStrPosition_salary_min formats.
     */
    public double getPosition_salary_min() {
        return position_salary_min;
    }

    public double getPosition_salary_max() {
        return position_salary_max;
    }

    public void setPosition_salary_min(double position_salary_min) {
        this.position_salary_min = position_salary_min;
    }

    /**
     * Called by this exact name, geStrPosition_salary_max. It formats the upper bound through
     * TextUtil.getSalary on each call, just as the minimum's string getter does.
     */
    public String geStrPosition_salary_max() {
        return TextUtil.getSalary(position_salary_max);
    }

    public void setPosition_salary_max(double position_salary_max) {
        this.position_salary_max = position_salary_max;
    }


    public String getPosition_type() {
        return position_type;
    }

    public void setPosition_type(String position_type) {
        this.position_type = position_type;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getPosition_short_name() {
        return position_short_name;
    }

    public void setPosition_short_name(String position_short_name) {
        this.position_short_name = position_short_name;
    }

    public String getPosition_salary() {
        return position_salary;
    }

    public void setPosition_salary(String position_salary) {
        this.position_salary = position_salary;
    }

    public String getPosition_year() {
        return position_year;
    }

    public void setPosition_year(String position_year) {
        this.position_year = position_year;
    }

    public String getPosition_degree() {
        return position_degree;
    }

    public void setPosition_degree(String position_degree) {
        this.position_degree = position_degree;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public List<TagBean> getPosition_tags() {
        return position_tags;
    }

    public void setPosition_tags(List<TagBean> position_tags) {
        this.position_tags = position_tags;
    }

    /**
     * Static nested, so a TagBean can be created without an enclosing PositionBean instance.
     */
    public static class TagBean {

        private String _id;
        private String tag;

        /**
         * Explicit no-argument constructor that does nothing beyond leaving both fields null.
         */
        public TagBean() {
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * status is a free string, and this class defines no set of allowed values for it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
