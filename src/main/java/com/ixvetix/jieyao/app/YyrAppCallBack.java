/*
 * Turns web-page requests for login and sharing into dialogs by sending messages to a Handler:
 * what 1 opens a LoginDialog for the given position, and what 2 opens the share dialog. Each call
 * first stores its context and, when sharing, its bean in fields that the handler reads later, so
 * a message uses whatever the most recent call stored.
 */
package com.ixvetix.jieyao.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.aliyun.vodplayerview.utils.CommonBottomDialog;
import com.bellalia.yiyaoren.login.utils.LoginDialog;
import com.bellalia.yiyaorencommon.entity.CommonShareBean;
import com.bellalia.yiyaorencommon.web.ui.AppCallBack;

public class YyrAppCallBack implements AppCallBack {

    /**
     * Overwritten by every call; if a second call comes before the first message is handled, both
     * dialogs use the newer context.
     */
    Context mContext;

    private CommonShareBean mShareBean;

    public YyrAppCallBack(Context context) {
    }

    @Override
    public void startLoginActivity(Context context, final int position) {
        this.mContext = context;

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = position;

        handle.sendMessage(msg);
    }

    @Override
    public void share(Context context, CommonShareBean bean) {

        this.mShareBean = bean;
        this.mContext = context;
        // The context is attached to the bean before it is stored, so the share dialog built later
        // gets both from mShareBean.
        bean.setContext(context);
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 12345;
        handle.sendMessage(msg);

    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this object, so both
     * dialogs are created and shown on that thread.
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {

                LoginDialog dialog = new LoginDialog(mContext, false);
                // The position passed to startLoginActivity reaches the dialog through msg.arg1.
                dialog.notToMain(msg.arg1);
                dialog.show();

            } else if (msg.what == 2) {
                //友盟分享
                CommonBottomDialog mShareDialog = new CommonBottomDialog(mShareBean);
                mShareDialog.showDialog();
            }
        }
    };


}
