/*
 * Screen that creates a new record or edits an existing one. When the launching intent carries a
 * "happyData" bean, the screen is in edit mode: company and group ids come from that bean, and the
 * saved values are fetched to prefill the form. Otherwise a fresh bean is used. A score table is
 * picked in SelectScoreActivity and comes back through onActivityResult. The submit button
 * validates the form, copies it into mCreatHappyBean and posts it to the create or update
 * endpoint; on success it returns RESULT_OK with a state flag and finishes.
 */
package com.bellalia.wwhappy.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.BellaliaProgressDialog;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.data.CreatHappyBean;
import com.bellalia.wwhappy.data.Editdetailbean;
import com.bellalia.wwhappy.utils.HappyConstants;
import com.bellalia.wwhappy.utils.OnLimitClickHelper;
import com.bellalia.wwhappy.utils.OnLimitClickListener;
import com.google.gson.Gson;

public class CreatHappyActivity extends BellaLiaBaseActivity {
    private TextView happyCreatSure;
    private ImageView backBtn;
    private EditText happyName,happyTime,happyAnswerTime;
    private TextView happyAnswerList,selectList;
    /**
     * Id of the chosen score table, set from the edit detail or from the picker result; submit is
     * refused while it is empty.
     */
    private String scoreListId ,scoreListName;
    /**
     * Bean sent on submit: the one from the intent in edit mode, else a new one. Only the form
     * fields, ids and app type are overwritten before sending, so any other fields of an edited
     * bean go out unchanged.
     */
    CreatHappyBean mCreatHappyBean ;
    /**
     * True when a bean arrived in the intent; decides update over create on submit.
     */
    private boolean editType;
    private ProgressDialog mDialog; //加载数据对话框
    /**
     * Sent with the bean, and the company id is also passed to the score picker. In edit mode the
     * bean's own values replace the intent extras.
     */
    private String userCompanyId ,groupID;
    private  int appType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_happy);
        userCompanyId = getIntent().getStringExtra("userCompanyId");
        groupID = getIntent().getStringExtra("groupID");
        // Defaults to 1 when the extra is missing; it is stored in the bean's application field on
        // submit.
        appType = getIntent().getIntExtra("appType" ,1);
        mDialog = new BellaliaProgressDialog(this);
        mDialog.setCanceledOnTouchOutside(false);

        // Views must exist before geteditdata runs, because its callback writes the fetched values
        // straight into them.
        initView();
        mCreatHappyBean = getIntent().getParcelableExtra("happyData");
        if (mCreatHappyBean ==null){
            mCreatHappyBean = new CreatHappyBean();
            editType = false ;
        }else {
            editType= true ;
            userCompanyId =mCreatHappyBean.getCompanyId();
            groupID =mCreatHappyBean.getGroupId();
            geteditdata(mCreatHappyBean.getId());
        }
    }
    /**
     * Loads saved details by appending the id to the detail URL. On result code 1 it fills the
     * form; otherwise it only shows the message. The progress dialog is not shown here, so the
     * form stays editable while loading.
     */
    private void geteditdata(String id) {
        String url = HappyConstants.getUrleditdetail();
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl(url + id );
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String s, ResponseBean<String> responseBean) {
                if(responseBean.resultCode ==1){
                    Gson gson = new Gson();
                    Editdetailbean bean = gson.fromJson(responseBean.data , Editdetailbean.class);
                    happyName.setText(bean.getName());
                    // Answer-as time goes to the answer duration field and answer-at time to the
                    // sign-up duration field, the same pairing submit uses when reading them back.
                    happyAnswerTime.setText(bean.getAnswerAsTime() +"");
                    happyTime.setText(bean.getAnswerAtTime() +"");
                    happyAnswerList.setText(bean.getAnswerName());
                    // Only the id is kept here. The list label already shows the name, so an edit
                    // can be submitted without opening the picker.
                    scoreListId = bean.getAnswerId();
                }else {
                    ToastUtil.show(CreatHappyActivity.this ,s);
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<String> responseBean) {
                ToastUtil.show(CreatHappyActivity.this ,s);
            }
        });

    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        happyName = findViewById(R.id.happy_name);
        happyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() >= 15){
                    ToastUtil.show(CreatHappyActivity.this ,"字符不能超过15个");
                }
            }
        });
        happyTime = findViewById(R.id.happy_time);
        happyAnswerTime = findViewById(R.id.happy_answer_time);
        happyAnswerList = findViewById(R.id.happy_answer_list);
        selectList = findViewById(R.id.select_list);
        selectList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(CreatHappyActivity.this ,
                        SelectScoreActivity.class);
                intent.putExtra("userCompanyId" ,userCompanyId);
                // Request code 1; onActivityResult reads the chosen table from whatever intent
                // comes back, without checking this code.
                startActivityForResult(intent ,1);
            }
        });
        happyCreatSure = findViewById(R.id.happy_creat_sure);
        happyCreatSure.setOnClickListener(new OnLimitClickHelper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order title, sign-up duration, answer duration, score table;
                // the first failure shows its prompt and stops. The title is checked trimmed but
                // stored as typed.
                if(TextUtils.isEmpty(happyName.getText().toString().trim())){
                    ToastUtil.show(CreatHappyActivity.this,"请输入标题");
                    return ;
                }
                // A duration must be a whole number of at least 1. For example, "0" parses to 0,
                // which is below 1, so the prompt is shown, while "5" passes.
                if(TextUtils.isEmpty(happyTime.getText()) ||
                        Integer.parseInt(happyTime.getText().toString())<1){
                    ToastUtil.show(CreatHappyActivity.this,"请输入报名时长");
                    return ;
                }
                if(TextUtils.isEmpty(happyAnswerTime.getText()) ||
                        Integer.parseInt(happyAnswerTime.getText().toString())<1){
                    ToastUtil.show(CreatHappyActivity.this,"请输入答题时长");
                    return ;
                }
                if (TextUtils.isEmpty(scoreListId)){
                    ToastUtil.show(CreatHappyActivity.this,"请选择得分表");
                    return ;
                }
                mCreatHappyBean.setName(happyName.getText().toString());
                mCreatHappyBean.setAnswerAsTime(Integer.parseInt( happyAnswerTime.getText().toString()));
                mCreatHappyBean.setAnswerAtTime(Integer.parseInt( happyTime.getText().toString()));
                mCreatHappyBean.setAnswerId(scoreListId);
                mCreatHappyBean.setCompanyId(userCompanyId);
                mCreatHappyBean.setApplication(appType);
                mCreatHappyBean.setGroupId(groupID);

                // editType, fixed in onCreate, chooses the update or the create endpoint.
                if (editType){
                    updateHappyData(mCreatHappyBean);
                }else {
                    CreatHappyData(mCreatHappyBean);
                }
            }
        }));

    }
    /**
     * Posts the bean as fastjson JSON to the update URL while the progress dialog shows, and
     * dismisses the dialog on every outcome. Result code 1 means success: the screen returns
     * RESULT_OK (-1) with updateState true and closes. Any other code or a failure leaves the form
     * open and shows the message.
     */
    private void updateHappyData(CreatHappyBean bean) {
        mDialog.show();
        String url = HappyConstants.getUrlUpdateHappy();
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl(url)
                .putParamJson(JSON.toJSONString(bean));
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String s, ResponseBean<String> responseBean) {
                mDialog.dismiss();
                if (responseBean.resultCode == 1){
                    ToastUtil.show(CreatHappyActivity.this,"编辑成功");
                    Intent intent = new Intent() ;
                    intent.putExtra("updateState" ,true);
                    setResult(RESULT_OK ,intent);
                    finish();
                }else {
                    ToastUtil.show(CreatHappyActivity.this,s);
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<String> responseBean) {
                mDialog.dismiss();
                ToastUtil.show(CreatHappyActivity.this,s);
            }
        });
    }

    /**
     * Same flow as updateHappyData but against the create URL, returning createState true instead,
     * so the caller can tell which action finished.
     */
    private void CreatHappyData(CreatHappyBean bean) {
        mDialog.show();
        String url = HappyConstants.getUrlCreateHappy();
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl(url)
                .putParamJson(JSON.toJSONString(bean));
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String s, ResponseBean<String> responseBean) {
                mDialog.dismiss();
                if (responseBean.resultCode == 1){
                    ToastUtil.show(CreatHappyActivity.this,"创建成功");
                    Intent intent = new Intent() ;
                    intent.putExtra("createState" ,true);
                    setResult(RESULT_OK ,intent);
                    finish();
                }else {
                    ToastUtil.show(CreatHappyActivity.this,s);
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<String> responseBean) {
                mDialog.dismiss();
                ToastUtil.show(CreatHappyActivity.this,s);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent with extras replaces the selected table. If "scoreId" is absent the
        // id becomes null, and submit then asks for a table again.
        if (data!=null){
            if(data.getExtras() !=null){
                scoreListId = data.getExtras().getString("scoreId");
                scoreListName = data.getExtras().getString("scoreName");
                happyAnswerList.setText(scoreListName);
            }
        }
    }

}
