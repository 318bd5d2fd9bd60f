/*
 * Static helpers that open the login screen through LoginServices with request code 12345, after
 * setting the static purchase flags in BasePayActivity. Both showPopLogin overloads clear
 * isClickBuyWithNoLogin and isLoginSuccess. showPopLoginToPay sets isClickBuyWithNoLogin to true
 * and leaves isLoginSuccess as it was.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bellalia.yiyaoren.login.services.LoginServices;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.widget.dialog.LoginDialog;

public class PopLoginView {

    /**
     * Shared by every static helper; isShowing and dismissPopWindow treat null as no dialog.
     */
    private static LoginDialog loginDialog;

    public PopLoginView() {

    }

    public static void showPopLogin(Activity context, View view) {
        BasePayActivity.isClickBuyWithNoLogin = false;
        BasePayActivity.isLoginSuccess = false;
        //跳转到登录界面
        LoginServices.getService().startLoginActivity(context, 12345);
    }

    /**
     * Releases the dialog through clearDialog and drops the static reference, so isShowing returns
     * false afterwards.
     */
    private static void onDismissFromShowPopLogin(DialogInterface dialogInterface) {
        loginDialog.clearDialog();
        loginDialog = null;
    }

    public static void showPopLogin(Context context) {
        BasePayActivity.isClickBuyWithNoLogin = false;
        BasePayActivity.isLoginSuccess = false;
        //跳转到登录界面
        LoginServices.getService().startLoginActivity(context, 12345);
    }

    private static void onDismissFromShowPopLoginContext(DialogInterface dialogInterface) {
        loginDialog.clearDialog();
        loginDialog = null;
    }

    /**
     * Marks that login came from a purchase attempt; unlike showPopLogin, isLoginSuccess is not
     * reset here.
     */
    public static void showPopLoginToPay(Context context) {
        BasePayActivity.isClickBuyWithNoLogin = true;
        //跳转到登录界面
        LoginServices.getService().startLoginActivity(context, 12345);
    }

    private static void onDismissFromShowPopLoginToPay(DialogInterface dialogInterface) {
        loginDialog.clearDialog();
        loginDialog = null;
    }

    public static boolean isShowing() {
        // Returns false when no dialog is held, without calling into a null reference.
        return loginDialog != null ? loginDialog.isShowing() : false;
    }

    public static void dismissPopWindow() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

}
