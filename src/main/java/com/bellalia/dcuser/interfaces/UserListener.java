package com.bellalia.dcuser.interfaces;

import com.bellalia.dcuser.model.bean.DcUser;

/**
 * Told by DcUserDB each time a user is saved or removed.
 */
public interface UserListener {
    void onUserChange(DcUser user);
}
