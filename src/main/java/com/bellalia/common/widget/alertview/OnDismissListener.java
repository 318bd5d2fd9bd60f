package com.bellalia.common.widget.alertview;

/** The dismissal of an AlertView (the same listener as the app module's alertview). */
public interface OnDismissListener extends com.ixvetix.jieyao.views.alertview.OnDismissListener {
}
