/*
 * Lets the user gather files picked in MyFilesActivity into a list before starting. Tapping the
 * add-file entry opens the picker for a result, and each OK result appends the returned
 * "checked_list" items to the adapter. Rows show a type icon and name, and their delete button
 * removes that item from the list.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.activities.MyFilesActivity;
import com.bellalia.imsdk.archive.ArchiveUtils;
import com.bellalia.imsdk.archive.entity.ArchiveItem;

import java.util.ArrayList;

public class VMeetingStartFileActivity extends ImBaseActivity implements View.OnClickListener {
    /**
     * Matches the picker's result back to this screen in onActivityResult.
     */
    private final int REQ_CODE_PAN = 11001;

    private ListView lvPan;
    private PanAdapter mPanAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_start_file);


        lvPan = findViewById(R.id.lv_pan);
        mPanAdapter = new PanAdapter(mThis);
        lvPan.setAdapter(mPanAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_add_pan) {
            Intent intent = new Intent(mThis, MyFilesActivity.class);
            startActivityForResult(intent, REQ_CODE_PAN);
        } else if (v.getId() == R.id.btn_start) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CODE_PAN:
                // A missing list is treated as empty. Items are appended without checking for ones
                // already present, so picking the same file twice lists it twice.
                ArrayList<ArchiveItem> list = (ArrayList<ArchiveItem>) data.getSerializableExtra("checked_list");
                if (list == null) {
                    list = new ArrayList<>();
                }
                mPanAdapter.getData().addAll(list);
                mPanAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Renders ArchiveItem rows. getItemId returns 0 for every row, so rows are not told apart by
     * id.
     */
    private class PanAdapter extends CommonAdapterV2<ArchiveItem> {

        public PanAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_file_pan, position);
            ArchiveItem item = getItem(position);
            holder.setImageResource(R.id.iv_type, ArchiveUtils.getFileIcon(item.suffix));
            holder.setText(R.id.tv_name, item.name);
            holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item captured for this row, not the index, and redraws, so
                    // positions shift for the rows below.
                    mData.remove(item);
                    notifyDataSetChanged();
                }
            });

            return holder.getConvertView();
        }

    }
}
