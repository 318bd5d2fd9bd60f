package com.ixvetix.study.utils.image;

/**
 * The study module's name for the bitmap helpers; they stand in jieyao_study's BitmapUtils.
 */
public class BitmapUtils extends com.ixvetix.jieyao_study.utils.image.BitmapUtils {
}
