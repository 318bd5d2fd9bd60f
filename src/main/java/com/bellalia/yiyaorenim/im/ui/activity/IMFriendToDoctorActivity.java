package com.bellalia.yiyaorenim.im.ui.activity;

/** The chat between a user and a doctor friend (gtype 3_16): a friend chat whose settings cannot be edited. */
public class IMFriendToDoctorActivity extends IMFriendActivity {
}
