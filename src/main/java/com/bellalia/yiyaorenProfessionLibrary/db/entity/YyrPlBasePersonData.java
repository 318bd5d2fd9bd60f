/*
 * A person record used in two ways. Gson fills it from JSON, with several fields accepting
 * alternate key names, and ORMLite stores it in table tb_YyrPlBasePersonData. Only fields marked
 * with @DatabaseField are saved; the rest, such as the selection flags, team fields and letter,
 * live in memory only. Two records are equal when they share a non-empty userId or a non-empty id.
 */
package com.bellalia.yiyaorenProfessionLibrary.db.entity;

import android.text.TextUtils;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_YyrPlBasePersonData")
public class YyrPlBasePersonData extends BaseSearch implements Serializable {
    /**
     * JSON may give the picture under "headPicFileName", "avatar" or "logoImage"; any of them
     * fills this field.
     */
    @DatabaseField(columnName = "headPicFileName")
    @SerializedName(value = "headPicFileName", alternate = {"avatar", "logoImage"})
    public String headPicFileName;
    @DatabaseField(columnName = "name")
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "id")
    public String id;
    /**
     * The column is named orgList even though the field is departments, so queries must use the
     * column name.
     */
    @DatabaseField(columnName = "orgList")
    public String departments;
    /**
     * This field is filled from either "verifyMsg" or "applyInfo" in JSON, but it is not stored in
     * the database.
     */
    @SerializedName(value = "verifyMsg", alternate = "applyInfo")
    public String verifyMsg;
    @DatabaseField(columnName = "hospital")
    public String hospital;
    @DatabaseField(columnName = "hospitalId")
    public String hospitalId;

    public String orgName;
    public int applyType;
    public int roleType;
    public String position;

    @SerializedName(value = "workUnit", alternate = "companyName")
    public String workUnit;
    @DatabaseField(columnName = "title")
    public String title;
    @DatabaseField(columnName = "status")
    public String status;
    @DatabaseField(columnName = "goodat")
    public String goodat;
    /**
     * The primary key of the table, so saving a record with an existing userId replaces that row
     * rather than adding a new one.
     */
    @DatabaseField(columnName = "userId", id = true)
    public String userId;
    @DatabaseField(columnName = "telephone")    //联系方式
    public String telephone;

    @DatabaseField(columnName = "userloginid")
    public String userloginid;
    @DatabaseField(columnName = "appId")
    public String appId;
    public long applyTime;
    @DatabaseField(columnName = "userType")
    public String userType;
    //用户类型
    @DatabaseField(columnName = "type")
    public int type;
    public boolean isSelect;

    public boolean defaultSelect;
    public boolean haveSelect;//是否以选择

    public String des;

    public boolean existFriendApply;
    public boolean friendApply;

    public String teamId;
    public String teamName;
    public int canedit;
    public long createTime;
    public long updateTime;
    public int viewType;
    public int otherSelectType;
    public String uiType;

    public String responseStatus;  //团队通知标识
    public String userStatus;  //成员状态

    public String letter;//字母

    public String vipLevel;
    @DatabaseField(columnName = "isFriend")
    public boolean isFriend;
    public String showInfo;

    /**
     * Equal if userId matches and is non-empty, otherwise if id matches and is non-empty. For
     * example, userId "" on both sides is skipped, then id "7" against "7" returns true. If
     * neither matches, the inherited equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof YyrPlBasePersonData) {
            YyrPlBasePersonData user = (YyrPlBasePersonData)o;
            if (!TextUtils.isEmpty(user.userId) && TextUtils.equals(user.userId, userId)) {
                return true;
            }
            if (!TextUtils.isEmpty(user.id) && TextUtils.equals(user.id, id)) {
                return true;
            }
        }
        return super.equals(o);
    }

}
