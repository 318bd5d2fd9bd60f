/*
 * A base activity that gives subclasses a common title bar, a loading dialog and lifecycle
 * bookkeeping. Every setContentView(int) call runs initView, which looks up the title-bar views by
 * id and routes the back views to onClick. Helpers such as setTitle or setTitleBarColor therefore
 * work only after content is set, and they do nothing when the layout lacks the view. onCreate
 * registers the activity with MActivityManager and onDestroy removes it, while onResume and
 * onPause flip isActive and report to MobclickAgent. onIntercept consumes some BaseResponse result
 * codes after it closes the loading dialog.
 */
package com.bellalia.dccommonlib.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.config.GestureConfig;
import com.bellalia.common.media.utils.MActivityManager;
import com.bellalia.common.ui.DialogAlertActivity;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.Logger;
import com.bellalia.common.utils.SystemBarTintManager;
import com.bellalia.dccommonlib.R;
import com.bellalia.dccommonlib.views.CommentLoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends BellaLiaBaseActivity implements View.OnClickListener {
    public static final String TAG = "BaseActivity";
    protected BaseActivity mThis = this;
    /**
     * Starts true; it is false from onPause until the next onResume.
     */
    public boolean isActive = true;
    public int pageSize = 20;
    public GestureConfig gestureConfig;

    public RelativeLayout rl_titlebar;
    public ImageView iv_back;
    public RelativeLayout rl_back;
    public TextView title;
    public TextView tv_back;
    public TextView tv_title_save;
    public View line_titlebar;
    boolean changeTitlebarColor = false;
    long intoForwordTime;
    Activity mActivity;
    public CommentLoadingDialog mDialog;
    protected ProgressDialog mMeetingDialog;
    protected View mLoadingView;
    private AnimationDrawable mAnimationDrawable;
    private long mIntoBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //这个方法必须在setContentView前
        if (Build.VERSION_CODES.O == Build.VERSION.SDK_INT) {
            isPortrait = false;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Paired with popActivity in onDestroy, so the manager holds the activity only between
        // creation and destruction.
        MActivityManager.getInstance().pushActivity(this);
        mActivity = this;
        // Created for each activity but never shown here; subclasses show it, and onIntercept
        // dismisses it for the codes it handles.
        mDialog = new CommentLoadingDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("loading...");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MActivityManager.getInstance().popActivity(this);
    }

    /**
     * Lookups return null when the current layout has no title bar, which is why the back views
     * are checked before listeners are attached.
     */
    public void initView() {

        title = (TextView) findViewById(R.id.tv_title);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_back = (TextView) findViewById(R.id.tv_back);


        if (iv_back != null) {
            // Clicks land in onClick, which calls onBackPressed for both iv_back and rl_back.
            iv_back.setOnClickListener(this);
        }
        if(rl_back!=null) {
            rl_back.setOnClickListener(this);
        }
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        line_titlebar = findViewById(R.id.line_titlebar);

        if (changeTitlebarColor && rl_titlebar != null) {
            rl_titlebar.setBackgroundResource(R.color.color_3cbaff);
        }
    }


    public void hideBack() {

        if(rl_back!=null) {
            rl_back.setVisibility(View.GONE);
        }
    }

    public void setBackIrr(int id) {
        if (iv_back != null) {
            iv_back.setBackgroundResource(id);
        }
    }

    public void setTitleBarColor(int resId) {
        if (rl_titlebar != null) {
            rl_titlebar.setBackgroundResource(resId);
        }
    }

    /**
     * Turns the back control into a close control. The back icon shrinks to its own size on a
     * white background, the back text is hidden, and tv_des gets a close image.
     */
    public void setNewBackType() {
        if (iv_back != null) {
            ViewGroup.LayoutParams params = iv_back.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            iv_back.setImageResource(R.drawable.icon_base_back);
            iv_back.setLayoutParams(params);
            iv_back.setBackgroundColor(Color.WHITE);
        }
        if (tv_back != null) {
            tv_back.setVisibility(View.GONE);
        }

        TextView tv_des = (TextView) findViewById(R.id.tv_des);
        if (tv_des != null) {
            tv_des.setText("");
            tv_des.setTextColor(getResources().getColor(R.color.color_666666));
            // The single space is the anchor character: the ImageSpan over index 0 to 1 draws the
            // 32dp close drawable in its place.
            SpannableStringBuilder builder = new SpannableStringBuilder(" ");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_base_close);
            drawable.setBounds(0, 0, CommonUtils.dip2px(this, 32), CommonUtils.dip2px(this, 32));//设置边界
            ImageSpan span = new ImageSpan(drawable);
            builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_des.setText(builder);
        }
    }

    public void setTitle(String name) {
        if (title != null) {
            // Concatenating with an empty string makes a null name appear as the text "null".
            title.setText("" + name);
        }
    }

    /**
     * Replaces the listeners that initView set with direct onBackPressed calls, so the effect is
     * the same without passing through onClick.
     */
    public void enableBack() {
        if(rl_back!=null) {
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setBackInVisiable(){
        iv_back.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.rl_back) {
            onBackPressed();
        }
    }

    public void rightTitleOperation() {

    }

    @Override
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }


    public void setChangeTitlebarColor(boolean changeTitlebarColor) {
        this.changeTitlebarColor = changeTitlebarColor;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Needs a layout that contains iv_back and tv_back, because both are used without null checks.
     * It hides the divider, sets a white title and back text, makes the status bar translucent
     * from API 19 on, and tints it with color_3cbaff.
     */
    public void changerTitleBar() {

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        line_titlebar = findViewById(R.id.line_titlebar);

        if (changeTitlebarColor && rl_titlebar != null) {
            rl_titlebar.setBackgroundResource(R.color.color_3cbaff);
        }
        if (null != line_titlebar)
            line_titlebar.setVisibility(View.GONE);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setBackgroundResource(R.drawable.icon_back_n);

        setTitlecolor(R.color.white);
        if (Build.VERSION.SDK_INT >= 19)
            setTranslucentStatus(true);
        // 沉浸式状态栏
        TextView tv_back = (TextView) this.findViewById(R.id.tv_back);
        tv_back.setTextColor(Color.WHITE);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.color_3cbaff);
    }

    private void setTranslucentStatus(boolean on) {
        Window win = this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR sets the translucent bit and AND with its complement clears it, leaving the other
        // window flags alone; setAttributes then applies the change.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setTitlecolor(int resId) {
        if (title != null) {
            title.setTextColor(this.getResources().getColor(resId));
        }
    }

    public void setBackTextColor(int resId) {
        if (tv_back != null) {
            tv_back.setTextColor(this.getResources().getColor(resId));
        }
    }

    void doNothing() {

    }

    public void abcd() {

    }


    @Override
    public boolean onIntercept(int action, Object object) {
        super.onIntercept(action, object);
        Logger.e("TAG", "----------onIntercept-----------");
        if (object != null) {
            if (object instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) object;
                if ("1030101".equals(response.getResultCode()) || "1030102".equals(response.getResultCode())) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    return true;
                } else if ("101".equals(response.getResultCode())) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    DialogAlertActivity.openDialog(response.getResultMsg(), 3);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        MobclickAgent.onResume(this);
        // Runs on every resume after isActive is set; the body here is empty, so subclasses supply
        // the behaviour.
        getLockActive();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setRightText(String llStr) {

        // Looked up again on each call. Clearing the background shows text only, while
        // setRightImage does the reverse with a background image and empty text.
        tv_title_save = (TextView) findViewById(R.id.tv_title_save);
        if (tv_title_save != null) {
            tv_title_save.setVisibility(View.VISIBLE);
            tv_title_save.setText(llStr);
            tv_title_save.setOnClickListener(this);
            tv_title_save.setBackgroundResource(0);
        }
    }

    public void setRightImage(int v) {
        tv_title_save = (TextView) findViewById(R.id.tv_title_save);
        if (tv_title_save != null) {
            tv_title_save.setVisibility(View.VISIBLE);
            tv_title_save.setBackgroundResource(v);
            tv_title_save.setOnClickListener(this);
            tv_title_save.setText("");
        }
    }

    public void getLockActive() {
    }
}
