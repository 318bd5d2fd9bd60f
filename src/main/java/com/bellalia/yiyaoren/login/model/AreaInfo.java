package com.bellalia.yiyaoren.login.model;

/**
 * One row of the country dialling-code list: Chinese and English name and the code without "+".
 * A node row (isNode) is a group key ("A", "B", ...) shown as a header, not a choice.
 */
public class AreaInfo {
    private String cname;
    private String ename;
    private String code;
    private boolean isNode;

    public AreaInfo() {
    }

    public AreaInfo(String cname, String ename, String code, boolean isNode) {
        this.cname = cname;
        this.ename = ename;
        this.code = code;
        this.isNode = isNode;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isNode() {
        return isNode;
    }

    @Override
    public String toString() {
        return cname + "+" + code;
    }
}
