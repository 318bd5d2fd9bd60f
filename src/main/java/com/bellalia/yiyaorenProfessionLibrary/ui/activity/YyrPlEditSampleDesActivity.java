/*
 * Lets the user edit a team's description. The team record arrives as the pageInfo extra, and its
 * description pre-fills the editor with the cursor placed at the end. A live counter shows the
 * current length out of 500. Tapping the top-left text sends an UpdateTeamInfo with the edited
 * text and the team's id through TeamNetUtils.updateTeamInfo.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.request.UpdateTeamInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

public class YyrPlEditSampleDesActivity extends PlBaseActivity {
    public static final String UserTag = "userTag";
    EditText request_edit;      //设置团队简介
    TextView yyr_pl_tv_textnum;
    TeamHomePageResponse teamHome;
    UserInfoResponse userInfoResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_editsampledes);
        setTitle(R.string.yyr_pl_sampledes);
        setRightText(R.string.save);
        String tv_des = "";
        if(getIntent().getSerializableExtra("pageInfo")!=null){
            teamHome = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");    // 获取团队简介
            // A null description becomes an empty string, so the length-based counter and
            // setSelection below never see null.
            tv_des = teamHome.description != null ? teamHome.description : "";                   //    tv_des  获得团队简介
        }
        yyr_pl_tv_textnum =  (TextView) findViewById(R.id.yyr_pl_tv_textnum);
        request_edit = (EditText) findViewById(R.id.request_edit);
        // For a loaded description of "hello" the counter reads "5/500"; with no description it
        // reads "0/500".
        if(!TextUtils.isEmpty(tv_des)){
            yyr_pl_tv_textnum.setText(tv_des.length()+"/500");
        }else{
            yyr_pl_tv_textnum.setText("0/500");
        }
        request_edit.setText(tv_des);
        // Places the cursor after the last character. The index equals the length of the text just
        // set, so it stays in range.
        request_edit.setSelection(tv_des.length());
        request_edit.setMaxEms(500);
        request_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Recounts from the whole current text on each change, so deleting one character
                 // of "hello" shows "4/500".
                 if(s!=null&&!TextUtils.isEmpty(s.toString())){
                     yyr_pl_tv_textnum.setText(s.toString().length()+"/500");
                 }else{
                     yyr_pl_tv_textnum.setText("0/500");
                 }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the top-left text triggers the save; other clicks are handled by the parent alone.
        if (v.getId() == R.id.top_left_txt) {
            UpdateTeamInfo request = new UpdateTeamInfo();
            if(request_edit.getText()!=null){
                request.description = request_edit.getText().toString();
            }else{
                request.description  = "";
            }
            // Requires the pageInfo extra, because without it teamHome is null and this line
            // throws.
            request.teamId = teamHome.id;
            // Hands this activity to TeamNetUtils along with the request, and what follows the
            // update is left to that call.
            TeamNetUtils.updateTeamInfo(request,this);
        }
    }
}
