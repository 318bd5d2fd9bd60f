/*
 * Callback that reports a clicked item's object and its position.
 */
package com.ixvetix.jieyao.views.alertview;

public interface OnItemClickListener {
     void onItemClick(Object o, int position);
}
