/*
 * Shows group members in the @-mention picker as rows of avatar and name, with a letter header
 * above the first member of each letter group. A header appears only when the member's letter is
 * non-zero and differs from the previous row's letter. getPositionForSection finds the first row
 * with a given letter, so an index bar can jump to it.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AtChatMemberAdapter extends CommonAdapterV2<GroupInfo2Bean.Data.UserInfo> implements
        SectionIndexer {
    public AtChatMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.at_member_item, position);
        View view = holder.getConvertView();
        GroupInfo2Bean.Data.UserInfo member = mData.get(position);
        // A letter of '\0' means the member has no letter, so it never gets a header.
        if(member.letter =='\0'){
            holder.setVisible(R.id.tv_catalog,false);
        }else if(position>0&&  member.letter== getItem(position-1).letter){
            holder.setVisible(R.id.tv_catalog,false);
        }else{
            holder.setVisible(R.id.tv_catalog,true);
            holder.setText(R.id.tv_catalog,String.valueOf(member.letter).toUpperCase());
        }
        ImageLoader.getInstance().displayImage(member.pic, (ImageView) holder.getView(R.id.img),
                ImUtils.getAvatarCircleImageOptions());
        holder.setText(R.id.title, member.name);
        return view;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section index 33 jumps to the top. Any other index returns the first member whose letter
        // equals it exactly, so index 97 ('a') does not match 'A'; -1 if none match.
        if(sectionIndex == 33){
            return 0;
        }else{
            for(int i = 0;i<getCount();i++){
                if(getItem(i).letter == sectionIndex){
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always 0, regardless of position.
        return 0;
    }

}
