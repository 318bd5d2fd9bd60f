package com.ixvetix.study.utils;

/**
 * The study module's name for the screen and dp helpers; they stand in jieyao_study's SysUtils.
 */
public class SysUtils extends com.ixvetix.jieyao_study.utils.SysUtils {
}
