/*
 * Builds two-entry ColorStateLists and sets them as a TextView's text color, one keyed on the
 * disabled state and one on the selected state.
 */
package com.bellalia.common.utils

import android.content.res.ColorStateList
import android.widget.TextView

class ColorStateListUtil {

    companion object {
        /**
         * 创建一个ColorStateList, 用来作为 TextView 的颜色
         * 如果disable 没有监听，则不改变颜色
         *
         * @param normalColor
         * 正常颜色
         * @param disableColor
         * 不可用状态的颜色
         */
        @JvmStatic
        fun setTextViewColorStatusList(textview: TextView, normalColor: Int, disableColor: Int) {
            // States are matched first to last, so the negated enabled entry must come before the
            // empty catch-all; swapped, normalColor would win in every state.
            val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
            val colors = intArrayOf(disableColor, normalColor)
            val csl = ColorStateList(states, colors)
            textview.setTextColor(csl)
        }


        @JvmStatic
        fun setTextViewColorStatusList2(textview: TextView, normalColor: Int, selectColor: Int) {
            val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
            val colors = intArrayOf(selectColor, normalColor)
            val csl = ColorStateList(states, colors)
            textview.setTextColor(csl)
        }
    }
}
