package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;

/**
 * The friend requests of doctors (friendType "3"), on the friend-request list screen.
 */
public class YyrPlAllInviteDoctorToFriendActivity extends YyrPlAllInviteToFriendActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        friendType = "3";
        super.onCreate(savedInstanceState);
    }
}
