/*
 * Shows a title and a large editable text passed in through intent extras. openUI packs the extras
 * under key_title and key_text and starts this activity. onCreate binds the views, wires the back
 * and OK buttons, then calls init, which reads the extras into the title and text fields and
 * displays them. The OK button copies the editor contents back into text and passes them to
 * executeTask, an empty protected hook that subclasses can override.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;

public class BigEditViewUI extends PlBaseActivity {

    /**
     * Extra keys shared by openUI, which writes them, and init, which reads them.
     */
    public static final String key_title = "key_title";
    public static final String key_text = "key_text";
    private static final String TAG = BigEditViewUI.class.getSimpleName();

    /**
     * Both stay null until init runs, and stay null if the intent has no extras.
     */
    protected String title = null;
    protected String text = null;

    protected Button ui_my_introduce_back;
    protected TextView ui_my_introduce_title;
    protected EditText ui_my_introduce_editText;
    protected Button ui_my_introduce_button_ok;
    protected TextView ui_my_introduce_button_sumbit;
    protected TextView ui_my_introduce_zishu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_ui_big_editview);

        ui_my_introduce_back = (Button) findViewById(R.id.ui_my_introduce_back);
        ui_my_introduce_title = (TextView) findViewById(R.id.ui_my_introduce_title);
        ui_my_introduce_editText = (EditText) findViewById(R.id.ui_my_introduce_editText);
        ui_my_introduce_button_ok = (Button ) findViewById(R.id.ui_my_introduce_button_ok);
        ui_my_introduce_button_sumbit = (TextView) findViewById(R.id.ui_my_introduce_button_sumbit);
        ui_my_introduce_zishu = (TextView) findViewById(R.id.ui_my_introduce_zishu);

        ui_my_introduce_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stores the editor's current contents in text and hands them to executeTask. Nothing is
        // returned to the caller here.
        ui_my_introduce_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = ui_my_introduce_editText.getText().toString();
                executeTask(text);
            }
        });
        // Must run after the findViewById calls, because init writes into those views.
        init();
    }

    protected void executeTask(String text){

    }

    protected void init(){
        //获取intent
        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){

                //获取数据
                title = bundle.getString(key_title);
                text = bundle.getString(key_text);

            }
        }
        //初始化
        Log.w(TAG, "title:"+title);
        Log.w(TAG, "text:"+text);
        ui_my_introduce_title.setText(title);
        ui_my_introduce_editText.setText(text);
        //设置光标
        ui_my_introduce_editText.setSelection(ui_my_introduce_editText.getText().length());

    }

    public static void openUI(Context context, String title, String text){
        Intent intent = new Intent(context, BigEditViewUI.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BigEditViewUI.key_title, title);
        intent.putExtra(BigEditViewUI.key_text, text);
        context.startActivity(intent);
    }

}
