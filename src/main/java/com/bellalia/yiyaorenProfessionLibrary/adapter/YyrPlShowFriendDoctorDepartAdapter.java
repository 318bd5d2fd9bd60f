/*
 * Draws one search-result row for any BaseSearch item, taking the text and the picture from
 * whichever concrete type the item turns out to be. Past searches show plain text with no picture.
 * For every other type, the part of the name that matches the current key is drawn in blue. The
 * picture is shown only when the adapter was built with showHead.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.HospitalDes;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.SearchRecords;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.entity.HospitalInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;

import java.util.List;

/**
 * The rows of the search screens: past searches, doctors, hospitals, teams and people, each with
 * its name (the search word marked) and, when showHead, its picture.
 */
public class YyrPlShowFriendDoctorDepartAdapter<T extends BaseSearch> extends BaseAdapter {

    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so the caller's later edits show up after
     * notifyDataSetChanged.
     */
    private final List<T> list;
    private final boolean showHead;
    /**
     * The search word to mark. Set it before refreshing, because getView reads it on every row.
     */
    private String key;
    private int type;

    public YyrPlShowFriendDoctorDepartAdapter(Context context, List<T> list, boolean showHead) {
        this.context = context;
        this.list = list;
        this.showHead = showHead;
    }

    /** The row type of the screen (YyrPlPeopleAdapter.Type). */
    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so both the text and the picture visibility are reset on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yyr_pl_search_result_item, parent, false);
        }
        ImageView head = (ImageView) convertView.findViewById(R.id.head_img);
        TextView name = (TextView) convertView.findViewById(R.id.name_txt);
        BaseSearch item = list.get(position);
        String text = "";
        String pic = null;
        boolean record = false;
        // The first matching type decides the text and the picture. An item of any other type
        // shows an empty name. Hospitals have no picture, so pic stays null for them.
        if (item instanceof SearchRecords) {
            text = ((SearchRecords) item).searchresult;
            record = true;
        } else if (item instanceof Doctor) {
            text = ((Doctor) item).name;
            pic = ((Doctor) item).headPicFileName;
        } else if (item instanceof HospitalInfo) {
            text = ((HospitalInfo) item).name;
        } else if (item instanceof HospitalDes) {
            text = ((HospitalDes) item).name;
        } else if (item instanceof TeamHomePageResponse) {
            text = ((TeamHomePageResponse) item).teamName;
            pic = ((TeamHomePageResponse) item).logoImage;
        } else if (item instanceof YyrPlBasePersonData) {
            text = ((YyrPlBasePersonData) item).name;
            pic = ((YyrPlBasePersonData) item).headPicFileName;
        }
        // Some of the name fields can be null, and contains and replace below need a string.
        if (text == null) {
            text = "";
        }
        // Every occurrence of the key is wrapped in a coloured font tag and the result is rendered
        // through Html.fromHtml. For "Li Li" with key "Li", both "Li" turn blue. Past searches are
        // never highlighted.
        if (!record && !TextUtils.isEmpty(key) && text.contains(key)) {
            name.setText(Html.fromHtml(text.replace(key, "<font color=\"#2594ff\">" + key + "</font>")));
        } else {
            name.setText(text);
        }
        // History rows always hide the picture, even when showHead is true.
        if (showHead && !record) {
            head.setVisibility(View.VISIBLE);
            ImageUtils.showHeadPic(head, pic, context);
        } else {
            head.setVisibility(View.GONE);
        }
        return convertView;
    }
}
