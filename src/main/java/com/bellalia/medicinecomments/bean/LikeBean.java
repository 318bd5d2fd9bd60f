package com.bellalia.medicinecomments.bean;

/**
 * Public field names match the JSON keys userId and userName.
 */
public class LikeBean {
    /*
        userId : userId
        userName : userName
    *
    * */

    public String userId;
    public String userName;
}
