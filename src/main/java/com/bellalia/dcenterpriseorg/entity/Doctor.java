package com.bellalia.dcenterpriseorg.entity;

/**
 * A doctor of the organisation's screens: the contacts library's Doctor record (one class under
 * two names), with whether the doctor is my friend.
 */
public class Doctor extends com.bellalia.yiyaorenProfessionLibrary.entity.Doctor {
    public boolean isFriend;
}
