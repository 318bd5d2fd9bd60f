/*
 * Event object carrying the index of the bottom tab to switch to.
 */
package com.ixvetix.study.moudle.ui;

/**
 * 切换底边栏
 */

public class TabFreshEvent {
    public int tabIndex;
}
