/*
 * Shows a popup that offers to phone the official number, which is read once from CommonInfoUtils
 * when the content view is built. Cancel only dismisses the popup. Tapping the number first asks
 * for the call permission through RequesPermission. Only when it is granted does the popup build a
 * tel: URI, start the call and dismiss itself.
 */
package com.bellalia.yiyaoren.myinfo.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.utils.RequesPermission;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaorencommon.utils.CommonInfoUtils;

import razerdp.basepopup.BasePopupWindow;

public class CallPopu extends BasePopupWindow{




    /**
     * Bound in onCreateContentView, so they are null until the popup content has been created.
     */
    TextView call_num,dialog_cancle;

    String mOfficialPhone;

    Context mContext;

    public CallPopu(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.call_popu_layout);
        call_num= view.findViewById(R.id.call_num);
        dialog_cancle=view.findViewById(R.id.dialog_cancle);
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Captured once here, so the number shown and the number dialled are the same value, even
        // if the stored number changes while the popup is open.
        mOfficialPhone = CommonInfoUtils.getOfficialPhone();
        call_num.setText("通话 " + mOfficialPhone);
        call_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is refused, the callback does nothing and the popup stays
                // open.
                RequesPermission.requestCallPhone(mContext, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isPass, boolean useDeniedDontNotify, boolean refusePermission) {
                        if (isPass) {
                            Uri uri;
                            // "转" separates the main number from the extension; dial the extension after a pause
                            String[] split = mOfficialPhone.split("转");
                            if (split.length > 1) {
                                // Only the first two pieces are used, so "A转B" becomes "tel:A,B"
                                // and any text after a second 转 is dropped.
                                String phone = split[0] + "," + split[1];
                                uri = Uri.parse("tel:" + phone);
                            } else {
                                uri = Uri.parse("tel:" + mOfficialPhone);
                            }
                            // ACTION_CALL places the call directly rather than opening the
                            // dialler, which is why the permission check above must pass first.
                            Intent intent = new Intent("android.intent.action.CALL", uri);
                            mContext.startActivity(intent);
                            dismiss();
                        }
                    }
                });
            }
        });
        return view;
    }


}
