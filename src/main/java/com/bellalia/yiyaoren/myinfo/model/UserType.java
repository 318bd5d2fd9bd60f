/*
 * Integer user-role codes. The values are not contiguous: 4, 5, 9 and 11 to 15 are unused.
 */
package com.bellalia.yiyaoren.myinfo.model;

public class UserType {
    public static final int NotKnow = 0;
    public static final int Patient = 1;
    public static final int Assistant = 2;
    public static final int Doctor = 3;
    public static final int Customer = 7;
    public static final int Public = 8;
    public static final int MedCompany = 10;
    /**
     * Declared out of numeric order, between 10 and 16.
     */
    public static final int Doctor_Guide = 6;
    public static final int YiYaoRen = 16;
}
