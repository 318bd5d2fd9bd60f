/*
 * Group member entry: id, name and picture, with int userType and role.
 */
package com.ixvetix.jieyao.model.bean;

public class ImBussinessGroupUserPo {

    public String id;
    public String name;
    public int userType;
    public int role;
    public String pic;

}
