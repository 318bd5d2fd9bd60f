/*
 * Backs a contacts list with a letter header over the first contact of each initial, and answers
 * the list's fast-scroll lookups from the same letters. The caller fills the adapter's own list
 * through removeAll and addData. getView then asks getPositionForSection whether the row being
 * drawn is the first one of its letter. The header logic assumes the caller has already sorted the
 * contacts so that each letter's contacts sit together.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.ContactsInfo;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, sorted by letter: a letter header over the first contact of each letter,
 * then head, name and number; contacts who use the app (status "2") are marked.
 */
public class YyrPlSelectPeopleByPhoneAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    /**
     * The adapter's own copy, filled only through addData, so the caller's lists are never held.
     */
    private final List<ContactsInfo> list = new ArrayList<>();

    public YyrPlSelectPeopleByPhoneAdapter(Context context) {
        this.context = context;
    }

    /**
     * Neither this nor addData calls notifyDataSetChanged, so the caller must do that after
     * changing the data.
     */
    public void removeAll() {
        list.clear();
    }

    public void addData(List<ContactsInfo> data) {
        if (data != null) {
            list.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, but getView and getSectionForPosition do no such
        // check.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view below is set on each call, including
        // visibility, so that no state from an earlier contact is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yyr_pl_phone_contact_item, parent, false);
        }
        ContactsInfo info = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
        String l = info.getLetter() == null ? "#" : info.getLetter();
        // A header shows only at the first index whose letter matches. For letters A, A, B,
        // position 0 and position 2 show "A" and "B", and position 1 hides its header because
        // lookup of 'A' returns 0.
        if (position == getPositionForSection(l.isEmpty() ? '#' : l.charAt(0))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(l);
        } else {
            letter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.name_txt)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.phone_txt)).setText(info.getPhone());
        // TextUtils.equals accepts a null status, which simply hides the mark.
        convertView.findViewById(R.id.status_txt).setVisibility(TextUtils.equals(info.status, "2") ? View.VISIBLE : View.GONE);
        ImageUtils.showHeadPic((ImageView) convertView.findViewById(R.id.head_img), info.getBitmap(), context);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // There is no section array; sections are identified by character codes, and
        // getPositionForSection and getSectionForPosition work with those codes.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, so each getView costs up to one pass over the list.
        for (int i = 0; i < list.size(); i++) {
            String l = list.get(i).getLetter();
            // The comparison ignores case, so "a" and "A" count as one section. Contacts with a
            // null or empty letter never match.
            if (l != null && !l.isEmpty() && Character.toUpperCase(l.charAt(0)) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        // When no contact starts with that letter the result is -1, and no row index equals -1.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String l = list.get(position).getLetter();
        // The section is the character code of the first letter, or '#' when the letter is missing
        // or empty, so 'B' gives 66.
        return l == null || l.isEmpty() ? '#' : l.charAt(0);
    }
}
