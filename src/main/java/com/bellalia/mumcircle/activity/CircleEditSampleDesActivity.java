/*
 * Lets the user edit a circle's description. It reads a CircleEntity from the "DETAILCIRCLE"
 * extra, preloads the edit box with that description and keeps an "n/500" counter in step with
 * every change. Tapping the title save button sends an update request built from the entity's logo
 * and name plus the new text. The screen closes once the update callback fires.
 */
package com.bellalia.mumcircle.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.CreateTeamRequest;
import com.bellalia.mumcircle.util.CircleInfoUtils;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;

/**
 * 编辑圈子简介
 */
public class CircleEditSampleDesActivity extends MumBaseActivity {
    CircleEntity entity;
    EditText request_edit;
    TextView yyr_pl_tv_textnum;
    public static final String UserTag = "userTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_editsampledes);
        setTitle("圈子简介");
        setRightText("保存");

        entity = (CircleEntity) getIntent().getSerializableExtra("DETAILCIRCLE");

        String description = entity.description;
        yyr_pl_tv_textnum = findViewById(R.id.yyr_pl_tv_textnum);
        request_edit = findViewById(R.id.request_edit);
        if (!TextUtils.isEmpty(description)) {
            // For example, a 12-character description shows "12/500". The same format is rebuilt
            // by the text watcher below.
            yyr_pl_tv_textnum.setText(description.length() + "/" + 500);
        } else {
            yyr_pl_tv_textnum.setText(0 + "/" + 500);
        }
        request_edit.setText(description);
        // Puts the caret after the preloaded text. A null description falls back to position 0,
        // since the box is then empty.
        request_edit.setSelection(description == null ? 0 : description.length());

        // Sets the field's maximum width in ems. The counter text is maintained separately by the
        // watcher.
        request_edit.setMaxEms(500);

        request_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the count from the whole current text on every change, so typing,
                // pasting and deleting all land on the same number. Null or empty text shows
                // "0/500".
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    yyr_pl_tv_textnum.setText(0 + "/" + 500);
                } else {
                    yyr_pl_tv_textnum.setText(s.toString().length() + "/" + 500);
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
        // The title save view is the right-hand text set to "保存" in onCreate.
        if (v.getId() == R.id.tv_title_save) {
            //保存数据
            changeDes();
        }
    }

    public void changeDes() {
        CreateTeamRequest request = new CreateTeamRequest();
        // Logo and name are copied from the entity passed in, so the update carries them alongside
        // the new description.
        request.logo = entity.logo;
        String description = "";
        // If getText() returns null, an empty description is sent.
        if(request_edit.getText() != null){
            description = request_edit.getText().toString();
        }
        request.name = entity.name;
        request.description = description;
        CircleInfoUtils.upDateCircleInfo(mThis, entity.id, request, new CircleInfoUtils.InResponseData() {
            @Override
            public void getResponse(Object data) {
                // The activity closes only when the update callback is invoked; otherwise it stays
                // open with the edited text.
                CircleEditSampleDesActivity.this.finish();
            }
        });
    }
}
