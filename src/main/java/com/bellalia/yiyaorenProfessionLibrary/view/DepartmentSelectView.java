package com.bellalia.yiyaorenProfessionLibrary.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can be registered as an AdapterView item click listener but ignores clicks.
 * With only a Context constructor it cannot be inflated from XML.
 */
public class DepartmentSelectView extends LinearLayout implements AdapterView.OnItemClickListener {

    public DepartmentSelectView(Context context) {
        super(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // no action on item click
    }
}
