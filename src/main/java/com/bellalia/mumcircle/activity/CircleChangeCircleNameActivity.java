/*
 * Edits a circle's name. It fills an editable field with the name from the "DETAILCIRCLE" extra
 * and checks the text when the title-bar save view is tapped. The new name is then sent through
 * CircleInfoUtils.upDateCircleInfo, with the circle's existing logo and description, and the
 * screen closes when that call answers.
 */
package com.bellalia.mumcircle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.CreateTeamRequest;
import com.bellalia.mumcircle.util.CircleInfoUtils;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;

/**
 * 功能：修改圈子名称
 */
public class CircleChangeCircleNameActivity extends MumBaseActivity {
    /**
     * Holds the text read at the last save tap; changeName sends it as the new name.
     */
    String des="";
    CircleEntity entity;
    Button add_send_btn2;
    String myName;
    ClearEditText request_edit;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_seyhello_to_other);
        add_send_btn2= (Button)findViewById(R.id.add_send_btn2);
        entity= (CircleEntity) getIntent().getSerializableExtra("DETAILCIRCLE");
        setTitle("编辑圈子名称");
        myName=entity.name;
        request_edit= (ClearEditText) findViewById(R.id.request_edit);
        request_edit.setText(myName);
        // Places the cursor after the prefilled name: for a 4-character name the selection index
        // is 4.
        request_edit.setSelection(myName.length());
        // setMaxEms limits the field's width in ems, not the number of characters. The
        // 30-character limit is checked in onClick.
        request_edit.setMaxEms(30);
        setRightText("保存");
        findViewById(R.id.yyr_pl_invitedes).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Only the save view triggers a save; every other click is left to the base class.
        if(v.getId()==R.id.tv_title_save){
            if(request_edit.getText()!=null){
                des=""+request_edit.getText();
                // Empty text gets its own message. After that the length must be between 2 and 30
                // inclusive: "A" is rejected, "AB" is accepted, and 31 characters get the same
                // length message.
                if(TextUtils.isEmpty(des)){
                    ToastUtil.showToast(CircleChangeCircleNameActivity.this,getResources().getString(R.string.yyr_pl_input_name_str));
                    return;
                }
                if(des.length()<2){
                    ToastUtil.showToast(CircleChangeCircleNameActivity.this,getResources().getString(R.string.yyr_pl_team_length_validate));
                    return;
                }
                if(des.length()>30){
                    ToastUtil.showToast(CircleChangeCircleNameActivity.this,getResources().getString(R.string.yyr_pl_team_length_validate));
                    return;
                }
                changeName();
            }
        }

    }

    public void changeName(){
        CreateTeamRequest request=new CreateTeamRequest();
        request.logo=entity.logo;
        request.name=des;
        request.description=entity.description;
        // finish runs inside the callback, so the screen stays open until upDateCircleInfo calls
        // back. The settings screen fetches again in onResume and shows the new name.
        CircleInfoUtils.upDateCircleInfo(mThis, entity.id, request, new CircleInfoUtils.InResponseData() {
            @Override
            public void getResponse(Object entity) {
                finish();
            }
        });

    }
}
