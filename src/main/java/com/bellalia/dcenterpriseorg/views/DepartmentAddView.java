/*
 * A frame holding one text label from the org_add_view layout in the shared common library, which
 * a caller labels through setDepartmentTxt.
 */
package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalia.dccommonlib.R;

/**
 * 选择机构页面的添加科室组件
 */
public class DepartmentAddView extends FrameLayout {

    private TextView mDepartmentTxt;
    Context mContext;

    private void assignViews() {
        mDepartmentTxt = (TextView) findViewById(R.id.department_txt);
    }

    public DepartmentAddView(Context context) {
        this(context, null);
    }

    public DepartmentAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate must run before assignViews, since the label is looked up among the inflated
     * children.
     */
    public DepartmentAddView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        initView(mContext);
        assignViews();
    }

    private void initView(Context context) {

        View.inflate(context, R.layout.org_add_view, this);
    }

    public void setDepartmentTxt(String departmentStr){
        mDepartmentTxt.setText(departmentStr);
    }
}
