package com.bellalia.dcenterpriseorg.interfaces;

/** What the app does for the organisation screens: open a chat with a member, and the user's name. */
public interface DCEnterpriseOrgInterface {
    void createIMSession(String memberId);

    String getUserName();
}
