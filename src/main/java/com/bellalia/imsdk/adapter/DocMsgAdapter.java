/*
 * Renders the entries of a doc message, choosing the layout per item. Type 1 items use a picture
 * layout with a title line and a GridView of pictures; all other items use a plain text layout.
 * Declaring two view types makes the list recycle a row only into the same layout.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.DocMsgParam;

public class DocMsgAdapter extends CommonAdapterV2<DocMsgParam.DocMsgItem> {

    public DocMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DocMsgParam.DocMsgItem item = getItem(position);
        // Any type other than 1 maps to view type 0, the text layout.
        return item.type == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        DocMsgParam.DocMsgItem item = getItem(position);
        if(item.type ==1){
            viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.doc_msg_item_pic, position);
            // Example: title "Note" and content "see" gives "Note: see"; with an empty title only
            // the content is shown.
            String title = "";
            if (!TextUtils.isEmpty(item.title)) {
                title = item.title + ": ";
            }
            if (!TextUtils.isEmpty(item.content)) {
                title += item.content;
            }
            viewHolder.setText(R.id.tv_title,title);
            GridView gridView = (GridView) viewHolder.getView(R.id.gridView);
            // A new picture adapter is built and filled with item.pic on every bind, so a recycled
            // grid never shows the previous item's pictures.
            DocMsgPicAdapter adapter = new DocMsgPicAdapter(mContext);
            gridView.setAdapter(adapter);
            adapter.update(item.pic);
        }else {
            viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.doc_msg_item_text, position);
            // The text layout uses two spaces after the colon, unlike the picture layout's one.
            if(TextUtils.isEmpty(item.title)){
                viewHolder.setText(R.id.text_view,item.content);
            }else{
                viewHolder.setText(R.id.text_view,item.title+":  "+item.content);
            }
        }
        return viewHolder.getConvertView();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
