package com.bellalia.common.utils

import android.graphics.drawable.GradientDrawable

/**
 * Every call builds a new drawable, so a caller may change the result without affecting others.
 * Radii and widths are in pixels.
 */
class BackgroudDrawableUtil {

    companion object {
        /**
         * 生成一个GradientDrawable ，用来作为 View 的背景
         *
         * @param radius          圆角半径
         * @param backgroudColor  填充色
         * @return 背景 Drawable
         */
        @JvmStatic
        fun createGradientDrawable(radius: Float, backgroudColor: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE  // 矩形
            drawable.setColor(backgroudColor)
            drawable.cornerRadius = radius

            return drawable
        }

        /** The same with a whole-pixel radius (as DisplayUtil.dip2px gives it). */
        @JvmStatic
        fun createGradientDrawable(radius: Int, backgroudColor: Int): GradientDrawable {
            return createGradientDrawable(radius.toFloat(), backgroudColor)
        }

        /**
         * 生成一个GradientDrawable ，用来作为 View 的背景
         *
         * @param radius         圆角半径，顺序为左上角，右上角，右下角，左下角
         * @param backgroudColor 填充色
         * @return 背景 Drawable
         */
        @JvmStatic
        fun createGradientDrawable(radius: FloatArray, backgroudColor: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE  // 矩形
            drawable.setColor(backgroudColor)
            // The array needs eight floats, an x and a y radius per corner. For example,
            // [8,8,8,8,0,0,0,0] rounds only the top two corners.
            drawable.cornerRadii = radius    // 顺序为左上角，右上角，右下角，左下角
            return drawable
        }

        /**
         * @param radius          圆角半径
         * @param backgroudColor  填充色
         * @param width           边框宽度
         * @param borderColor     边框颜色
         * @return 背景 Drawable
         */
        @JvmStatic
        fun createGradientDrawable(radius: Float, backgroudColor: Int,
                                   width: Int, borderColor: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE  // 矩形
            // width is the stroke width in pixels, not dp.
            drawable.setStroke(width, borderColor)
            drawable.setColor(backgroudColor)
            drawable.cornerRadius = radius
            return drawable
        }

        /**
         * Same as the bordered version, but the border is dashed: dashes dashWidth long, separated
         * by dashGap, both in pixels.
         */
        @JvmStatic
        fun createGradientDrawable(radius: Float, backgroudColor: Int,
                                   width: Int, borderColor: Int,
                                   dashWidth: Float, dashGap: Float): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE  // 矩形
            // With dashWidth of 0 the stroke is drawn as a solid line.
            drawable.setStroke(width, borderColor, dashWidth, dashGap)
            drawable.setColor(backgroudColor)
            drawable.cornerRadius = radius
            return drawable
        }

        /**
         * 生成一个渐变色的 GradientDrawable ，用来作为 View 的背景
         *
         * @param radius               圆角半径
         * @param startBackgroudColor  渐变色的起始颜色
         * @param endBackgroundColor   渐变色的结束颜色
         * @return 背景 GradientDrawable
         */
        @JvmStatic
        fun createLinearGradientDrawable(radius: Float, startBackgroudColor: Int, endBackgroundColor: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE  // 矩形
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT  // 默认为线性渐变
            // No orientation is set, so the default TOP_BOTTOM applies: startBackgroudColor at the
            // top edge, endBackgroundColor at the bottom.
            drawable.colors = intArrayOf(startBackgroudColor, endBackgroundColor)
            drawable.cornerRadius = radius

            return drawable
        }

        /**
         * @param startBackgroudColor 左侧颜色
         * @param midBackGroundColor  中间颜色
         * @param endBackgroundColor  右侧颜色
         * @return 背景 Drawable
         */
        @JvmStatic
        fun createLinearGradientDrawable(radius: Float, startBackgroudColor: Int,
                                         midBackGroundColor: Int, endBackgroundColor: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE  // 矩形
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT  // 默认为线性渐变
            drawable.colors = intArrayOf(startBackgroudColor, midBackGroundColor, endBackgroundColor)
            drawable.cornerRadius = radius
            // With RIGHT_LEFT the first array entry is drawn at the right edge and the last at the
            // left.
            drawable.orientation = GradientDrawable.Orientation.RIGHT_LEFT  // 从右侧开始设置渐变色，可以设置不同的 Orientation
            return drawable
        }

        /**
         *
         * @param colors      起始色 结束色 及中间颜色
         * @param orientation 渐变方向
         * @return 背景 Drawable
         */
        @JvmStatic
        fun createLinearGradientDrawable(radius: Float, colors: IntArray, orientation: GradientDrawable.Orientation): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE  // 矩形
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT  // 默认为线性渐变
            // Colors are laid out in array order along orientation, from its start edge to its end
            // edge.
            drawable.colors = colors
            drawable.cornerRadius = radius
            drawable.orientation = orientation
            return drawable
        }
    }
}
