/*
 * Binds each string of a selection list to a row. A tap on a row copies its text into the target
 * TextView and into the ColumnListBean's column value, then posts SignUpSelectCloseEvent on the
 * default EventBus. The target view and bean come from setters, and both must be set before the
 * first click.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.main.live.SignUpSelectCloseEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectListAdapter extends BaseDelegateAdapter<String> {
    /**
     * This starts at -1, and only its getter and setter touch it; convert neither reads nor writes
     * it.
     */
    private int mSelectedPos = -1;
    TextView tv_select_value;
    SignUpTemplateBean.ColumnListBean columnListBean;
    public SelectListAdapter(Activity activity, LayoutHelper helper) {
        super(activity, helper);
    }

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public void setColumnListBean(SignUpTemplateBean.ColumnListBean columnListBean) {
        this.columnListBean = columnListBean;
    }

    public TextView getTv_select_value() {
        return tv_select_value;
    }

    public void setTv_select_value(TextView tv_select_value) {
        this.tv_select_value = tv_select_value;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_select_list, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, String str, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(str);

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tv_select_value is null-checked, so columnListBean must also be set
                // whenever tv_select_value is. PopwindowSelectListUtils sets both before showing
                // the list.
                if(tv_select_value != null){
                    // The value is read back from the TextView at click time, so it is the text of
                    // the row as currently bound, not the string captured when the listener was
                    // made.
                    tv_select_value.setText(tv_name.getText().toString());
                    columnListBean.setColumnValue(tv_name.getText().toString());
                    EventBus.getDefault().post(new SignUpSelectCloseEvent());
                }

            }
        });
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
