/*
 * An ArrayAdapter that binds each department's departments field into a row of a caller-supplied
 * layout, reusing recycled rows.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.entity.SearchDeptInfo;

import java.util.List;

/** The departments of a hospital, one name a row. */
public class SearchDoctorDepAdapter extends ArrayAdapter<SearchDeptInfo> {

    /**
     * Kept here for inflating; the layout must contain a TextView with id tv_dept.
     */
    private final int layout;

    public SearchDoctorDepAdapter(Context context, int layout, List<SearchDeptInfo> list) {
        super(context, layout, list);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; the text is rewritten on every call so
        // reused rows show the right name.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_dept)).setText(getItem(position).departments);
        return convertView;
    }
}
