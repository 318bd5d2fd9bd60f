/*
 * Reuses the circle member list in edit mode as a single-choice picker for a new circle master and
 * returns the chosen person to the caller.
 */
package com.bellalia.mumcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.yiyaorenim.R;

public class ChangeCircleMasterActivity extends MumCircleMemberActivity{

    CompanyContactListEntity personData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so edit mode is already on during the inherited setup.
        edit = true;
        super.onCreate(savedInstanceState);
        setRightText("完成");
        tv_title_save.setBackground(null);
    }

    @Override
    public void onRadionButtonClick(int posstion) {
        for(int i=0;i<peopleList.size();i++){
            peopleList.get(i).select = false;
        }
        personData = peopleList.get(posstion);
        personData.select = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.tv_title_save){
            Intent intent = new Intent();
            // If no row was tapped, personData is still null and the caller gets a null data
            // extra.
            intent.putExtra("data", personData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
