package com.bellalia.mumcircle.entity;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;

import java.io.Serializable;

/**
 * A circle as the circle calls return it (wjy-facade/circle/...), handed between the circle
 * screens under "DETAILCIRCLE". In the circle home list it is also a row: viewType picks the row,
 * showHeader/showFooter/islast its frame, entity the contact it stands for.
 */
public class CircleEntity extends BaseSearch implements Serializable {
    public String id;
    public String name;
    public String description;
    public String logo;
    public String leaderName;
    public String leaderUserId;
    public int memberCount;
    /** Whether the signed-in user is in the circle. */
    public boolean isMember;
    public int unreadnum;
    public int friendNum;

    public int viewType;
    public boolean showHeader;
    public boolean showFooter;
    public boolean islast;
    public CompanyContactListEntity entity;
}
