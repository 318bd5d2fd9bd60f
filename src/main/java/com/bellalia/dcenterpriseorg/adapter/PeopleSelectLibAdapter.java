/*
 * Backs a ListView of mixed BaseSearch items from a list the caller owns, with two kinds of tick
 * state. A colleague's tick lives in its own select flag, and haveSelect or defaultSelect lock it;
 * any other item is ticked by being in chosenDoctors. toggle and toggleAll change that state,
 * redraw the list and report each changed item to the listener. The optional select-all row sits
 * at position 0 and shifts every other row by offset(); getItem returns null for it, which is how
 * getView tells it apart.
 */
package com.bellalia.dcenterpriseorg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.Doctor;
import com.bellalia.dcenterpriseorg.interfaces.OnCheckBoxChangedListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The people of a pick list (colleagues and doctors), each with a tick box; a tap ticks or
 * unticks the person and tells the listener. Colleagues keep their tick in select (haveSelect:
 * chosen before, locked); doctors in this adapter. In single select (for all, or for doctors or
 * colleagues only) a tick unticks the others of that kind. showSelectAll adds a first row that
 * ticks everyone; hidePeopleSelect hides the tick boxes (the list is only looked through).
 */
public class PeopleSelectLibAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    private final List<BaseSearch> list;
    /**
     * Tick state for items other than colleagues, which have no select flag; membership uses the
     * items' own equals and hashCode.
     */
    private final Set<BaseSearch> chosenDoctors = new HashSet<>();
    private OnCheckBoxChangedListener listener;
    private boolean singleSelect;
    private boolean doctorSingleSelect;
    private boolean colleagueSingleSelect;
    private boolean selectAll;
    /**
     * False hides the tick boxes, makes toggle do nothing and removes the select-all row.
     */
    private boolean peopleSelect = true;

    public PeopleSelectLibAdapter(Context context, List<BaseSearch> list) {
        this.context = context;
        this.list = list;
    }

    public void setChangedListener(OnCheckBoxChangedListener listener) {
        this.listener = listener;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setDoctorSingleSelect(boolean singleSelect) {
        this.doctorSingleSelect = singleSelect;
    }

    public void setColleagueSingleSelect(boolean singleSelect) {
        this.colleagueSingleSelect = singleSelect;
    }

    public void showSelectAll() {
        selectAll = true;
        notifyDataSetChanged();
    }

    public void hideSelectAll() {
        selectAll = false;
        notifyDataSetChanged();
    }

    public void hidePeopleSelect() {
        peopleSelect = false;
        notifyDataSetChanged();
    }

    /** The department shown changed: the rows are shown again. */
    public void changeDept() {
        notifyDataSetChanged();
    }

    /**
     * The select-all row exists only when both flags allow it, so hidePeopleSelect removes it
     * without clearing selectAll.
     */
    private int offset() {
        return selectAll && peopleSelect ? 1 : 0;
    }

    @Override
    public int getCount() {
        return list.size() + offset();
    }

    @Override
    public Object getItem(int position) {
        int at = position - offset();
        // With the select-all row present, position 0 gives at = -1 and so null, the marker
        // getView uses for that row.
        return at >= 0 && at < list.size() ? list.get(at) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isSelected(BaseSearch item) {
        if (item instanceof CompanyContactListEntity) {
            CompanyContactListEntity c = (CompanyContactListEntity) item;
            // A locked colleague reads as ticked, so it counts toward the select-all state.
            return c.select || c.haveSelect || c.defaultSelect;
        }
        return chosenDoctors.contains(item);
    }

    private void setSelected(BaseSearch item, boolean selected) {
        if (item instanceof CompanyContactListEntity) {
            ((CompanyContactListEntity) item).select = selected;
        } else if (selected) {
            chosenDoctors.add(item);
        } else {
            chosenDoctors.remove(item);
        }
    }

    /**
     * Locked colleagues are left as they are by toggle, by toggleAll and by the single-select
     * clearing.
     */
    private boolean locked(BaseSearch item) {
        return item instanceof CompanyContactListEntity
                && (((CompanyContactListEntity) item).haveSelect || ((CompanyContactListEntity) item).defaultSelect);
    }

    /** Ticks or unticks the person (unless locked or the tick boxes are hidden) and tells the listener. */
    public void toggle(BaseSearch item) {
        if (!peopleSelect || locked(item)) {
            return;
        }
        boolean select = !isSelected(item);
        if (select && (singleSelect || (doctorSingleSelect && item instanceof Doctor)
                || (colleagueSingleSelect && item instanceof CompanyContactListEntity))) {
            for (BaseSearch other : list) {
                // Plain single-select clears every other unlocked person, while the doctor-only or
                // colleague-only mode clears only items of the same class. Example: with
                // colleagueSingleSelect, ticking colleague B while colleague A and a doctor are
                // ticked unticks A and keeps the doctor. Unticking never clears anyone.
                if (other != item && !locked(other) && (singleSelect || other.getClass() == item.getClass())) {
                    setSelected(other, false);
                }
            }
        }
        // The item is set after the loop, which skips it by identity, so clearing the others can't
        // undo this tick.
        setSelected(item, select);
        notifyDataSetChanged();
        if (listener != null) {
            listener.checkBoxChanger(item);
        }
    }

    private void toggleAll() {
        // all is true only when every person, locked ones included, is ticked; for an empty list
        // it stays true, but the next loop then has nothing to change.
        boolean all = true;
        for (BaseSearch item : list) {
            if (!isSelected(item)) all = false;
        }
        for (BaseSearch item : list) {
            // If all are ticked, each unlocked person is unticked; otherwise each unlocked
            // unticked person is ticked. Only items whose state flips reach the listener, and the
            // single-select flags are not applied here.
            if (!locked(item) && isSelected(item) == all) {
                setSelected(item, !all);
                if (listener != null) listener.checkBoxChanger(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.org_item_people_select, parent, false);
        }
        // A recycled view may come from either kind of row, so visibility, text, tick and enabled
        // state are all set again below.
        CheckBox check = (CheckBox) convertView.findViewById(R.id.org_people_check);
        ImageView head = (ImageView) convertView.findViewById(R.id.org_people_head);
        TextView name = (TextView) convertView.findViewById(R.id.org_people_name);
        TextView letter = (TextView) convertView.findViewById(R.id.org_people_letter);
        check.setVisibility(peopleSelect ? View.VISIBLE : View.GONE);
        letter.setVisibility(View.GONE);
        final BaseSearch item = (BaseSearch) getItem(position);
        if (item == null) {
            head.setVisibility(View.GONE);
            name.setText(R.string.org_select_all);
            // Starts false for an empty list, so the select-all box is not shown ticked with
            // nobody in it.
            boolean all = !list.isEmpty();
            for (BaseSearch p : list) {
                if (!isSelected(p)) all = false;
            }
            check.setChecked(all);
            check.setEnabled(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleAll();
                }
            });
            return convertView;
        }
        head.setVisibility(View.VISIBLE);
        check.setChecked(isSelected(item));
        check.setEnabled(!locked(item));
        if (item instanceof CompanyContactListEntity) {
            CompanyContactListEntity c = (CompanyContactListEntity) item;
            name.setText(TextUtils.isEmpty(c.nickName) ? c.name : c.nickName);
            ImageUtils.showHeadPic(head, c.headPicFileName, context);
            // The letter header shows only on the first colleague with that letter, because
            // getPositionForSection returns that colleague's row, offset included.
            if (!TextUtils.isEmpty(c.letter) && position == getPositionForSection(c.letter.charAt(0))) {
                letter.setVisibility(View.VISIBLE);
                letter.setText(c.letter.substring(0, 1));
            }
        } else if (item instanceof Doctor) {
            name.setText(((Doctor) item).name);
            ImageUtils.showHeadPic(head, ((Doctor) item).headPicFileName, context);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The row of the first colleague whose letter is the given one, or -1. */
    @Override
    public int getPositionForSection(int section) {
        // Scans in list order, skips doctors and compares first letters ignoring case. Example:
        // colleagues with letters "b" at index 0 and "B" at index 2, with the select-all row
        // shown, give 1 for section 'B'.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CompanyContactListEntity) {
                String l = ((CompanyContactListEntity) list.get(i)).letter;
                if (!TextUtils.isEmpty(l) && Character.toUpperCase(l.charAt(0)) == Character.toUpperCase((char) section)) {
                    return i + offset();
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Gives the colleague's first letter as a char code, or '#' for doctors, for rows without
        // a letter and for the select-all row.
        Object item = getItem(position);
        if (item instanceof CompanyContactListEntity && !TextUtils.isEmpty(((CompanyContactListEntity) item).letter)) {
            return ((CompanyContactListEntity) item).letter.charAt(0);
        }
        return '#';
    }
}
