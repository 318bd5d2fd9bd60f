package com.bellalia.dcenterpriseorg.interfaces;

import com.bellalia.dccommonlib.entity.BaseSearch;

import java.util.List;

/**
 * The screen that hosts the people pick fragments (BaseSelectFragment): the people to list, how
 * they may be picked, and what to do with a pick or a tap on the "pick doctors / colleagues /
 * friends" entries.
 */
public interface SelectPeopleActivityInterface {
    List<BaseSearch> getPeoples();

    BaseSearch checkBoxChanger(BaseSearch baseSearch);

    void toSelectDoctor();

    void toSelectColleague();

    void toSelectFriend();

    boolean isSingleSelect();

    boolean isSingleList();

    boolean isOnlySingleList();

    boolean isDoctorSingleSelect();

    boolean isColleagueSingleSelect();

    boolean isOnlyDoctorSingleSelect();

    boolean isOnlyColleagueSingleSelect();

    boolean isSelectAll();

    /** One of PeopleSelectView's SELECT_ kinds. */
    int selectMod();
}
