package com.bellalia.openbridges.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.openbridges.entity.PayBridgeModel;

/**
 * Balance checks of the pay screens, with their messages.
 */
public class PayToastUtils {

    /** Whether the chosen balance covers the fee; a cash payment needs none. */
    public static boolean enougthMoney(Context context, PayBridgeModel model, boolean iscash) {
        if (iscash) {
            return true;
        }
        String left = model.choiceCompany ? model.leftCompanyPoint : model.leftPoint;
        int balance = 0;
        if (!TextUtils.isEmpty(left)) {
            try {
                balance = Integer.parseInt(left);
            } catch (NumberFormatException ignored) {
            }
        }
        if (balance < model.feeAmount) {
            ToastUtil.showToast(context, model.choiceCompany ? "企业币余额不足" : "积分余额不足");
            return false;
        }
        return true;
    }
}
