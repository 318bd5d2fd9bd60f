package com.bellalia.common.ui.toast;

/**
 * The plain answer type of calls whose data nobody reads.
 */
public class T {
}
