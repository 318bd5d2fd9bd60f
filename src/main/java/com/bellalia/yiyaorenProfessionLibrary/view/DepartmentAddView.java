/*
 * A FrameLayout that inflates yyr_pl_add_view into itself and lets callers set the department
 * label text. The one- and two-argument constructors chain to the three-argument one, so every
 * creation path inflates.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;

public class DepartmentAddView extends FrameLayout {

    Context mContext;
    private TextView mDepartmentTxt;

    private void assignViews(){
        mDepartmentTxt = (TextView) findViewById(R.id.department_txt);
    }

    public DepartmentAddView(Context context) {
        this(context, null);
    }

    public DepartmentAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartmentAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflation must come before assignViews, since department_txt exists only after it.
        // Otherwise mDepartmentTxt would be null and setDepartmentTxt would throw.
        initView(context);
        assignViews();
    }

    private void initView(Context context){
        View.inflate(context, R.layout.yyr_pl_add_view, this);
    }

    public void setDepartmentTxt(String departmentTxt){
        mDepartmentTxt.setText(departmentTxt);
    }

}
