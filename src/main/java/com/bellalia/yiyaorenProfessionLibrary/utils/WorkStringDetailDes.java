/*
 * Builds a one-line work description for a person from either a stored person record or a
 * user-info response. Both methods follow the same three steps. First they pick a position string
 * and a work-unit string based on userType. Then they cut each string to 12 characters. Finally
 * they join whichever parts are non-empty.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import android.text.TextUtils;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;

public class WorkStringDetailDes {

    /**
     * Reads the flat record's fields directly, so a null personData throws NullPointerException at
     * the first userType check.
     */
    public static String getWorkDes(YyrPlBasePersonData personData) {
        String workUnit = "";
        String position = "";
        // For userType "16", a missing value is replaced with fixed placeholder text, so both
        // parts are always non-empty and the result always has the form "position | workUnit".
        if (TextUtils.equals(personData.userType, "16")) {
            if(!TextUtils.isEmpty(personData.position)){
                 position = personData.position;
            } else {
                position = "暂无职位";
            }
            if (!TextUtils.isEmpty(personData.workUnit)) {
                workUnit = personData.workUnit;
            } else {
                workUnit = "暂无企业";
            }
        } else if(TextUtils.equals(personData.userType, "3")){
            if(!TextUtils.isEmpty(personData.departments)){
                position = personData.departments;
            } else {
                position = "";
            }
            if (!TextUtils.isEmpty(personData.title)) {
                workUnit = personData.title;
            } else {
                workUnit = "";
            }
        } else {
            position = "暂无职位";
            workUnit = "暂无企业";
        }

        // Strings over 12 chars keep their first 12 and gain "...". For example, a 20-char unit
        // becomes 15 chars, while a 12-char unit is left unchanged.
        if(workUnit.length() > 12){
            workUnit = workUnit.substring(0, 12) + "...";
        }

        if(position.length() > 12){
            position = position.substring(0, 12) + "...";
        }

        String detail = "";
        // If both parts are present the result is "position | workUnit", if only one is present it
        // is that part alone, and if neither is present it is "".
        if(!TextUtils.isEmpty(position) && !TextUtils.isEmpty(workUnit)){
            detail = position + " | " + workUnit;
        } else if(!TextUtils.isEmpty(position) && TextUtils.isEmpty(workUnit)){
            detail = position;
        } else if(TextUtils.isEmpty(position) && !TextUtils.isEmpty(workUnit)){
            detail = workUnit;
        }

        return detail;
    }

    /**
     * Same rules as getWorkDes, but for userType "3" the values come from the nested doctor
     * object. When doctor is null both parts stay empty and the method returns "".
     */
    public static String setWorkUnit(UserInfoResponse userInfoResponse) {
        String position = "";
        String workUnit = "";
        if (TextUtils.equals(userInfoResponse.userType, "16")) {
            if(!TextUtils.isEmpty(userInfoResponse.position)){
                position = userInfoResponse.position;
            } else {
                position = "暂无职位";
            }
            if (!TextUtils.isEmpty(userInfoResponse.workUnit)) {
                workUnit = userInfoResponse.workUnit;
            } else {
                workUnit = "暂无企业";
            }
        } else if(TextUtils.equals(userInfoResponse.userType, "3")){
            if(userInfoResponse.doctor != null){
                if(!TextUtils.isEmpty(userInfoResponse.doctor.departments)){
                    position = userInfoResponse.doctor.departments;
                } else {
                    position = "";
                }
                if (!TextUtils.isEmpty(userInfoResponse.doctor.title)) {
                    workUnit = userInfoResponse.doctor.title;
                } else {
                    workUnit = "";
                }
            }
        } else {
            position = "暂无职位";
            workUnit = "暂无企业";
        }

        if(workUnit.length() > 12){
            workUnit = workUnit.substring(0, 12) + "...";
        }

        if(position.length() > 12){
            position = position.substring(0, 12) + "...";
        }

        String detail = "";
        if(!TextUtils.isEmpty(position) && !TextUtils.isEmpty(workUnit)){
            detail = position + " | " + workUnit;
        } else if(!TextUtils.isEmpty(position) && TextUtils.isEmpty(workUnit)){
            detail = position;
        } else if(TextUtils.isEmpty(position) && !TextUtils.isEmpty(workUnit)){
            detail = workUnit;
        }

        return detail;
    }

}
