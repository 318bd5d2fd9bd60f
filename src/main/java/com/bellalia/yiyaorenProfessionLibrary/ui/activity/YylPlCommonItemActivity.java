package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

/**
 * The search screens whose rows are common items (doctors, hospitals, teams): the search screen
 * with its history, list and empty view.
 */
public class YylPlCommonItemActivity extends SearchRecordActivity {
}
