/*
 * Callback that receives a marker object when a dismiss occurs.
 */
package com.ixvetix.jieyao.views.alertview;

public interface OnDismissListener {
     void onDismiss(Object marker);

}
