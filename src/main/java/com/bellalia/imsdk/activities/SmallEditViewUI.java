/*
 * Single-line edit screen for a group name or a group nickname, started through openUI. onCreate
 * binds the views and click handlers, then init reads the title, starting text, input type and
 * mType from the Intent extras and pushes them into the views. The hint is chosen after init
 * because it depends on mType. Submitting trims the text, rejects an empty value with a toast,
 * posts a GroupNameEvent when mType is 0 or a GroupNickNameEvent otherwise on the default
 * EventBus, and closes; the back button just closes. Members are protected so a subclass can
 * change init or the submit step.
 */
package com.bellalia.imsdk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.event.GroupNameEvent;
import com.bellalia.imsdk.entity.event.GroupNickNameEvent;

import bellalia.aspectjx.track.TrackProcessKt;
import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class SmallEditViewUI extends BellaLiaBaseActivity {
    protected String title = null;
    protected String text = null;
    // inputtype 可指定任意类型的软键盘
    protected int inputtype = InputType.TYPE_CLASS_TEXT;
    
    /**
     * 0 means group-name editing; the submit step treats any other value as nickname editing.
     */
    protected int mType = 0;
    private static final String TAG = SmallEditViewUI.class.getSimpleName();
    public final static String key_type = "key_type";
    public final static String key_title = "key_title";
    public final static String key_text = "key_text";
    public final static String key_inputtype = "key_inputtype";
    public final static int observer_what_change_text = 111;
    public final static int observer_what_update_nickname_text = 112;

    /**
     * Android creates activities through a public no-argument constructor.
     */
    public SmallEditViewUI() {

    }

    protected Button ui_my_introduce_back;
    protected TextView ui_my_introduce_title;
    protected EditText ui_my_introduce_editText;
    protected Button ui_my_introduce_button_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Uses ajc$tjp_0, declared further down; the static initializer has already filled it when
    	// the class loaded.
    	JoinPoint joinPoint=Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
    	ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_ui_small_editview);

        ui_my_introduce_back = (Button) findViewById(R.id.ui_my_introduce_back);
        ui_my_introduce_title = (TextView) findViewById(R.id.ui_my_introduce_title);
        ui_my_introduce_editText = (EditText) findViewById(R.id.ui_my_introduce_editText);
        ui_my_introduce_button_ok = (Button) findViewById(R.id.ui_my_introduce_button_ok);

        ui_my_introduce_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	 JoinPoint joinPoint=Factory.makeJP(ajc$tjp_1, this, this, v);
             	try{
             		finish();
             	}finally{
             		ViewTrack.aspectOf().onClick(joinPoint);
             	}

            }
        });

        ui_my_introduce_button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint= Factory.makeJP(ajc$tjp_2, this, this, v);
            	try{
            		// Delegates to the protected submit step so a subclass can replace it while
            		// keeping the click tracking.
            		Override_onClick(v);
            	}finally{
            		ViewTrack.aspectOf().onClick(joinPoint);
            	}
          
            }
        });
        // Must run after the findViewById calls, since setTitle and setText write into the bound
        // views.
        init();
        
		// Only mType 1 gets the nickname hint; every other value gets the group name hint.
		if (mType == 1) {
			ui_my_introduce_editText.setHint(getString(R.string.im_please_input_group_nickname));
		} else {
			ui_my_introduce_editText.setHint(getString(R.string.im_please_input_group_name));
		}
    }

    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {

                title = bundle.getString(key_title);
                text = bundle.getString(key_text);
                
                // Defaults to 0, the group-name mode, when the key is absent.
                mType = bundle.getInt(key_type, 0);

                // No default is given here, so an Intent with extras but no input type sets 0
                // rather than keeping TYPE_CLASS_TEXT. Without any extras the field keeps
                // TYPE_CLASS_TEXT.
                inputtype = bundle.getInt(key_inputtype);
            }

        }

        ui_my_introduce_editText.setInputType(inputtype);
        this.setTitle(title);
        this.setText(text);

    }// end init()
    
    private static JoinPoint.StaticPart ajc$tjp_0;
    // 返回按钮的点击埋点
    private static JoinPoint.StaticPart ajc$tjp_1;
    // 提交按钮的点击埋点
    private static JoinPoint.StaticPart ajc$tjp_2;
	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("SmallEditViewUI.java", SmallEditViewUI.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.imsdk.activities.SmallEditViewUI",
				"android.os.Bundle", "savedInstanceState", "", "void"), 50);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.imsdk.activities.SmallEditViewUI$1",
				"android.view.View", "v", "", "void"), 62);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.imsdk.activities.SmallEditViewUI$2",
				"android.view.View", "v", "", "void"), 70);
	}


    protected void Override_onClick(View v) {
    	// 提交事件被调用
        text = getText();
          
          // mType 0 posts a group name and any other value posts a nickname. In both cases getText
          // has trimmed the text, so input of only spaces is rejected as empty and the screen
          // stays open.
          if (mType == 0) {
      		if (TextUtils.isEmpty(text)) {
      			ToastUtil.showToast(this, R.string.im_group_name_empty);
      			return;
      		}
      		EventBus.getDefault().post(new GroupNameEvent(text));
      	} else {
      		if (TextUtils.isEmpty(text)) {
      			ToastUtil.showToast(this, R.string.im_group_nike_name_empty);
      			return;
      		}
      		EventBus.getDefault().post(new GroupNickNameEvent(text));
      		// The tracking call runs only in the nickname branch, after the event is posted.
      		TrackProcessKt.trackInfo(v, "编辑群昵称页", "提交");
      	}
        
        // Reached only after an event was posted.
        finish();
    }

    protected void setTitle(String _title) {
        title = _title;
        ui_my_introduce_title.setText(_title);
    }// end setTitle()

    protected void setText(String _text) {
        text = _text;
        ui_my_introduce_editText.setText(_text);
        // Moves the cursor to the end of the prefilled text; the length comes from the EditText
        // rather than _text, so a null argument gives length 0.
        ui_my_introduce_editText.setSelection(ui_my_introduce_editText.getText().length());
    }// end setText()

    protected String getText() {
        // Trims the input and also stores it in text, so the field holds the last value read.
        text = ui_my_introduce_editText.getText().toString().trim();
        return text;
    }// end getText()


    /*
    * 方式进入界面
    * */
    public static void openUI(Context context, String title, String text, int inputType) {
        // Defaults mType to 0, the group-name mode.
        openUI(context, title, text, inputType, 0);
    }

    /*
    * 方式进入界面
    * */
    public static void openUI(Context context, String title, String text, int inputType, int mType) {
        Intent intent = new Intent();

        intent.setClass(context, SmallEditViewUI.class);
        // NEW_TASK lets the screen start from a context that is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(key_title, title);
        intent.putExtra(key_text, text);
        intent.putExtra(key_type, mType);
        intent.putExtra(key_inputtype, inputType);
        context.startActivity(intent);
    }// end openUI
    
    
}
