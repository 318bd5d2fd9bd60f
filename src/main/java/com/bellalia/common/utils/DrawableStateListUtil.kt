/*
 * Builds a StateListDrawable that shows one drawable while its view is disabled and another in
 * every other state.
 */
package com.bellalia.common.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class DrawableStateListUtil {

    companion object {

        /**
         * 创建一个StateListDrawable ，作为View的背景，
         * 如果disable 没有监听，则不改变背景色
         *
         * @param normalDrawable  默认颜色
         * @param disableDrawable 无效及不可点击
         * @return 背景 Drawable
         */
        @JvmStatic
        fun createDrawableStateList(normalDrawable: Drawable, disableDrawable: Drawable): StateListDrawable {
            val drawable = StateListDrawable()
            // Added before the empty state set, which matches anything; the first matching entry
            // wins, so reversing these calls would never show disableDrawable.
            drawable.addState(intArrayOf(-android.R.attr.state_enabled), disableDrawable)
            drawable.addState(intArrayOf(), normalDrawable)
            return drawable
        }
    }
}
