/*
 * Shows a popup that confirms leaving the current account. Cancel only dismisses it. Confirm first
 * records the setting_logout event through UmengUtils and then branches on UserInfo.isGuest(). A
 * guest has no account to leave, so a guest is shown the login dialog instead. Any other user is
 * logged out through the application callback, using the activity currently on top from
 * AppManager.
 */
package com.bellalia.yiyaoren.myinfo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.AppManager;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaorencommon.UmengParam;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.utils.ShowLoginDialog;

import razerdp.basepopup.BasePopupWindow;

public class QuiteLoginPopu extends BasePopupWindow {



    TextView quite_cancle,quite_login;
    Context mContext;

    public QuiteLoginPopu(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.quite_login_layout);
        quite_cancle = view.findViewById(R.id.quite_cancle);
        quite_login = view.findViewById(R.id.quite_login);
        quite_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        quite_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded before the guest check, so guests are counted too.
                UmengUtils.UmengEvent(UmengParam.setting_logout);
                if (UserInfo.isGuest()) {
                    ShowLoginDialog.show(mContext);
                } else {
                    // Takes the activity from AppManager rather than mContext, so the logout acts
                    // on whichever activity is in front when the button is tapped.
                    BellaLiaApplication.getCallBackInstance().LoginOutApp(AppManager.getAppManager().currentActivity());
                }
            }
        });
        return view;
    }




}
