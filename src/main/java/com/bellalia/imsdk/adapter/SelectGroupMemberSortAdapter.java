/*
 * Shows group members in a list view under first-letter headers, each header carrying that
 * letter's member count, with a role badge and either a check icon or a highlighted background per
 * row. updateListView replaces the data, counts members per sortLetters value and writes that
 * total into every member's count field. getView later reads count for the header text. getView
 * shows a header only where a row's uppercased first letter differs from the row above. The
 * SectionIndexer methods convert between row positions and first characters.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bellalia.common.widget.CircleImageView;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectGroupMemberSortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Stays null after either Activity constructor until updateListView assigns it; getCount
     * reports 0 in that state, so the list asks for no rows.
     */
    private List<GroupInfo2Bean.Data.UserInfo> list = null;
    private Context mContext;
    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * One holder field shared by all rows; each getView call points it at the holder of the row
     * being bound.
     */
    ViewHolder viewHolder = null;

    public SelectGroupMemberSortAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mActivity = mActivity;
    }

    // 是否显示checkbox的开关
    private boolean showCheckBoxStatus = true;
    public SelectGroupMemberSortAdapter(Context mContext, Activity mActivity, boolean showCheckBoxStatus) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mActivity = mActivity;
        this.showCheckBoxStatus = showCheckBoxStatus;
    }

    /**
     * This constructor leaves mActivity unset and replaces a null list with an empty one.
     */
    public SelectGroupMemberSortAdapter(Context mContext, List<GroupInfo2Bean.Data.UserInfo> list) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<GroupInfo2Bean.Data.UserInfo> list) {
        // A null argument becomes an empty list, so the counting loops and getCount still work.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        // 统计每个分组首字母下的成员数
        Map<String, Integer> countMap = new HashMap<>();
        // Counts members per sortLetters value, e.g. "A", "A", "B" gives {A=2, B=1}; a null
        // sortLetters is a legal HashMap key, so such members are counted together.
        for (int i = 0; i < this.list.size(); i++) {
            if (countMap.containsKey(this.list.get(i).sortLetters)) {
                countMap.put(this.list.get(i).sortLetters, countMap.get(this.list.get(i).sortLetters) + 1);
            } else {
                countMap.put(this.list.get(i).sortLetters, 1);
            }
        }
        // Copies each member's group total into its count field; with the map above, both "A"
        // members get count 2 and the "B" member gets 1.
        for (int i = 0; i < this.list.size(); i++) {
            for (int j = 0; j < countMap.size(); j++) {
                if (countMap.containsKey(this.list.get(i).sortLetters)) {
                    this.list.get(i).count = countMap.get(this.list.get(i).sortLetters);
                }
            }
        }
        // Refresh only after counts are written, so the headers rebuilt in getView show the new
        // totals.
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    public GroupInfo2Bean.Data.UserInfo getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the holder is stored as the tag so recycled rows skip the
            // findViewById lookups.
            convertView = mInflater.inflate(R.layout.item_all_group_contact, null);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvLetter = convertView.findViewById(R.id.tv_catalog);
            viewHolder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            viewHolder.lay_letter = convertView.findViewById(R.id.layout_letter);
            viewHolder.tv_manager = convertView.findViewById(R.id.tv_manager);
            viewHolder.ic_check = convertView.findViewById(R.id.ic_check);
            viewHolder.split_line = convertView.findViewById(R.id.split_line);
            viewHolder.user_info_ray = convertView.findViewById(R.id.user_info_ray);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry returns the row without rebinding any of its views.
        GroupInfo2Bean.Data.UserInfo mContent = list.get(position);
        if (mContent == null) {
            return convertView;
        }
        // 首字母与上一项不同时显示分组标题
        if (position == 0) {
            viewHolder.lay_letter.setVisibility(View.VISIBLE);
        } else {
            String sortStr = mContent.sortLetters;
            String lastCatelog = list.get(position - 1).sortLetters;
            if (getCharFromFirstLetter(sortStr) != getCharFromFirstLetter(lastCatelog)) {
                viewHolder.lay_letter.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lay_letter.setVisibility(View.GONE);
            }
        }
        // A single-space sortLetters selects the manager title, which takes only the count; any
        // other value fills the member title with the letter and count, e.g. "B" and 3.
        if (mContent.sortLetters != null) {
            if(mContent.sortLetters.equals(" ")){
                viewHolder.tvLetter.setText(mContext.getString(R.string.im_group_manager_title, mContent.count));
            } else {
                viewHolder.tvLetter.setText(mContext.getString(R.string.im_group_list_member_title, mContent.sortLetters, mContent.count));
            }
        }
        // The placeholder shows while loading and the error drawable if pic cannot be loaded.
        Glide.with(mContext)
                .load(mContent.pic)
                .placeholder(R.drawable.head_icon_men)
                .error(R.drawable.head_icon_men)
                .into(viewHolder.iv_avatar);
        viewHolder.tvName.setText(mContent.name);
        // Role 1 gets the owner badge and role 2 the manager badge; every other role hides it,
        // which clears a badge left on a recycled row.
        if (mContent.role == 1) {
            viewHolder.tv_manager.setText(mContext.getString(R.string.im_group_owner));
            viewHolder.tv_manager.setVisibility(View.VISIBLE);
            viewHolder.tv_manager.setBackgroundResource(R.drawable.im_corner_group_owner_bg);
        } else if (mContent.role == 2) {
            viewHolder.tv_manager.setText(mContext.getString(R.string.im_manager));
            viewHolder.tv_manager.setVisibility(View.VISIBLE);
            viewHolder.tv_manager.setBackgroundResource(R.drawable.im_corner_manager_bg);
        } else {
            viewHolder.tv_manager.setVisibility(View.GONE);
        }
        // In check mode, only canStatus 0 reflects the selected flag; any other canStatus shows
        // the disabled icon whatever selected is. Without check mode, selection is shown through
        // the row background.
        if(showCheckBoxStatus){
            viewHolder.ic_check.setVisibility(View.VISIBLE);
            if(mContent.canStatus == 0) {
                if(mContent.selected){
                    viewHolder.ic_check.setImageResource(R.drawable.share_icon_choice_h);
                } else {
                    viewHolder.ic_check.setImageResource(R.drawable.share_icon_choice);
                }
            } else {
                viewHolder.ic_check.setImageResource(R.drawable.share_icon_choice_disable);
            }
        } else {
            viewHolder.ic_check.setVisibility(View.GONE);
            if(mContent.selected){
                viewHolder.user_info_ray.setBackgroundColor(mContext.getResources().getColor(R.color.color_item_select_bg));
            } else {
                viewHolder.user_info_ray.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }
        return convertView;

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        //根据position获取分类的首字母的Char ascii值
        return list.get(position).sortLetters.charAt(0);
    }

    /**
     * Linear scan returning the first row whose uppercased first character equals section, e.g.
     * section 'B' (66) matches "bob"; -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives the uppercased first character as an int, or -1 for null or empty input or if the
     * conversion throws.
     */
    public int getCharFromFirstLetter(String username) {
        try {
            if (!StringUtils.isEmpty(username)) {
                char header = username.toUpperCase(Locale.CHINESE).charAt(0);
                return header;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        ImageView iv_avatar;
        LinearLayout lay_letter;
        TextView tv_manager;
        ImageView ic_check;
        View split_line;
        RelativeLayout user_info_ray;
    }

    /**
     * Returns the adapter's own list reference, so changes a caller makes to its items show on the
     * next refresh.
     */
    public List<GroupInfo2Bean.Data.UserInfo> getmList() {
        return list;
    }
}
