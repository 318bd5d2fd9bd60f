package com.bellalia.common.widget;

import android.view.View;
import android.view.ViewGroup;

/** A page frame with a title bar (back, title, right button, badge) and a loading dialog. */
public interface BaseView {
    void setTitle(String title);

    void setTitle(int resId);

    void setTitleBarStatus(int visibility);

    void setTitleBarColr(int color);

    void showLoadingDialog(String message, boolean cancelable);

    void dimissLoadingDialog();

    ViewGroup getTitleContainer(int position);

    void setBackButton(String title, int res, View.OnClickListener listener, int visibility);

    void setRightButton(int res, View.OnClickListener listener, int visibility);

    void setNotificationCount(int count, int visibility);

    View getImplView();

    void addIcon(int position, int index, View child);
}
