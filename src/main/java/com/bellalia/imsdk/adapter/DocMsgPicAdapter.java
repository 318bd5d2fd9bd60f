/*
 * Fills a grid of document-message pictures: each cell loads its item's URL through GlideUtils, or
 * the default picture when the item or its URL is missing. Tapping any cell opens
 * MultiImageViewerActivity with the tapped position and the URLs of every item in mData, so the
 * viewer pages through the whole set starting at that picture.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.ui.MultiImageViewerActivity;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.DocMsgParam;

import java.util.ArrayList;
import java.util.List;

public class DocMsgPicAdapter extends CommonAdapterV2<DocMsgParam.DocPicItem> {

    public DocMsgPicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.doc_msg_grid_pic_item, position);
        DocMsgParam.DocPicItem item = getItem(position);
        ImageView imageView = viewHolder.getView(R.id.iv_pic);

        if(null != item && !TextUtils.isEmpty(item.url) ){
            GlideUtils.loadItem(mContext,item.url,imageView,R.drawable.defaultpic);
        }else{
            // A null item or empty URL still loads the default picture, so the cell is never left
            // without an image request.
            GlideUtils.loadItem(mContext,"drawable://" + R.drawable.defaultpic,imageView,R.drawable.defaultpic);
        }

        // The listener is set on every call, replacing any listener from an earlier bind, so it
        // always captures this call's position.
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(mContext, MultiImageViewerActivity.class);
                intent.putExtra("position", position);
                // NEW_TASK is needed because mContext is a plain Context; starting an activity
                // from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putStringArrayListExtra("imageUrls", getArrayListUrls(mData));
                mContext.startActivity(intent);
            }
        });

        return viewHolder.getConvertView();
    }

    /**
     * Collects URLs in list order, so index i lines up with the position passed to the viewer; a
     * null or empty list gives an empty list, never null.
     */
    public ArrayList<String> getArrayListUrls(List<DocMsgParam.DocPicItem> mData) {
        ArrayList<String> doctorAvatarUrls = new ArrayList<>();
        if(mData == null || mData.size() == 0){
            return doctorAvatarUrls ;
        }
        for(DocMsgParam.DocPicItem item : mData){
            doctorAvatarUrls.add(item.url) ;
        }
        return doctorAvatarUrls ;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
