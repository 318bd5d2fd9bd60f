package com.bellalia.common.widget.alertview;

/** The item click of an AlertView (the same listener as the app module's alertview). */
public interface OnItemClickListener extends com.ixvetix.jieyao.views.alertview.OnItemClickListener {
}
