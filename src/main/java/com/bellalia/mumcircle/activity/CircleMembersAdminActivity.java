/*
 * Opens the circle member screen in edit mode, setting the inherited edit flag before
 * super.onCreate so the base setup sees it, and wires the right title action to operaDialog.
 */
package com.bellalia.mumcircle.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.yiyaorenim.R;

/**
 * 圈子成员管理
 */
public class CircleMembersAdminActivity extends MumCircleMemberActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        edit = true;
        super.onCreate(savedInstanceState);
        setRightImage(R.drawable.circle_icon_more);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void rightTitleOperation() {
        operaDialog();
    }
}
