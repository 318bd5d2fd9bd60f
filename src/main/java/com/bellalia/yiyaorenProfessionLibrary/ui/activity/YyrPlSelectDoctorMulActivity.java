package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

/**
 * The doctor picker with several picks: my doctor friends with tick boxes and the bottom bar,
 * "确定" returning them all (YyrPlSelectDoctorActivity picks one with a tap).
 */
public class YyrPlSelectDoctorMulActivity extends YyrPlSelectDoctorActivity {

    @Override
    public void getShowAdd() {
        showAdd = true;
    }
}
