/*
 * Binds a list of contact entities that sits in a public field, so callers can change or replace
 * it and then notify the adapter. Two int settings shape each row: type shows the button unless it
 * equals NOTButton, and hideDes hides the description when it equals HIDEDES. Taps report adapter
 * positions, not entities, so listeners look the member up in peopleList. The section lookups take
 * each member's letter from its letter field, or else from the name through GB2Alpha, and fall
 * back to '#'.
 */
package com.bellalia.mumcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.pinyin.GB2Alpha;
import com.bellalia.yiyaorenim.R;

import java.util.List;

/**
 * The members of a circle: head, name (the owner marked), department/position. Rows with
 * canedit == 1 show a tick box (select) whose taps go to the radio-button listener; a row tap goes
 * to the item listener. The letter side bar jumps through getPositionForSection.
 */
public class CirclePeopleAdapter extends RecyclerView.Adapter<CirclePeopleAdapter.Holder> implements SectionIndexer {

    /**
     * Each constant carries the int that the setters take; type and hideDes are compared against
     * these ints, not against the enum itself.
     */
    public enum Type {
        HAVEButton(1), NOTButton(2), HIDEDES(3);

        private final int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public interface OnItemClick {
        void setOnItemClickListener(int position);
    }

    public interface OnButtonCLick {
        void setOnButtonClickListener(int position);
    }

    private final Context context;
    public List<CompanyContactListEntity> peopleList;
    /**
     * Defaults to NOTButton, so the button stays hidden until setType picks another value.
     */
    private int type = Type.NOTButton.getType();
    /**
     * 0 matches no Type value, so by default a non-empty description shows.
     */
    private int hideDes;
    private int includeType;
    private OnItemClick onItemClick;
    private OnButtonCLick onRadioButtonClick;

    public CirclePeopleAdapter(Context context, List<CompanyContactListEntity> peopleList) {
        this.context = context;
        this.peopleList = peopleList;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Type.HIDEDES hides the department/position line. */
    public void setHideDes(int hideDes) {
        this.hideDes = hideDes;
    }

    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }

    public void setOnItemClickListener(OnItemClick listener) {
        onItemClick = listener;
    }

    public void setOnRadionButtonClickListener(OnButtonCLick listener) {
        onRadioButtonClick = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.yyr_pl_people_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CompanyContactListEntity people = peopleList.get(position);
        ImageUtils.showHeadPic(holder.head, people.headPicFileName, context);
        String name = people.name == null ? "" : people.name;
        // The circle owner gets a marker after the name; a null name shows as empty.
        holder.name.setText(people.isCircleMaster ? name + "（圈主）" : name);
        // Joins department and position with " | " when both are present; otherwise it takes
        // whichever is non-empty, checking position first. When both are empty, des can be null or
        // empty.
        String des = !TextUtils.isEmpty(people.deptName) && !TextUtils.isEmpty(people.position)
                ? people.deptName + " | " + people.position
                : (!TextUtils.isEmpty(people.position) ? people.position : people.deptName);
        holder.des.setText(des == null ? "" : des);
        // The line is hidden either on request or when there is nothing to show, so an empty row
        // leaves no blank gap.
        holder.des.setVisibility(hideDes == Type.HIDEDES.getType() || TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        holder.btn.setVisibility(type != Type.NOTButton.getType() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(people.canedit == 1 ? View.VISIBLE : View.GONE);
        // Checked state is set again on every bind because holders are reused. A tap toggles the
        // box on screen but leaves people.select as it was; the radio-button listener gets the
        // position to update it.
        holder.check.setChecked(people.select);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRadioButtonClick != null) {
                    // The position is read at tap time, not at bind time, so it stays right after
                    // items move; while a change is pending it can be RecyclerView.NO_POSITION
                    // (-1).
                    onRadioButtonClick.setOnButtonClickListener(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.setOnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return peopleList == null ? 0 : peopleList.size();
    }

    private static String letterOf(CompanyContactListEntity people) {
        // The stored letter field wins; only without one does the name go through
        // GB2Alpha.String2Alpha.
        String letter = !TextUtils.isEmpty(people.letter) ? people.letter : new GB2Alpha().String2Alpha(people.name);
        // Only the first character counts, upper-cased, and an empty result gives '#'. For
        // example, a letter of "b" gives "B".
        return TextUtils.isEmpty(letter) ? "#" : letter.substring(0, 1).toUpperCase();
    }

    @Override
    public Object[] getSections() {
        // No section array is offered, so lookups go through getPositionForSection alone.
        return null;
    }

    /** The first member whose name starts with the letter, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            // section is a character code: 'a' (97) is upper-cased to 'A' and compared with each
            // member's letter. The scan is linear and the first match wins.
            if (letterOf(peopleList.get(i)).charAt(0) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the letter's char code, for example 66 for 'B', the same kind of code that
        // getPositionForSection takes.
        return letterOf(peopleList.get(position)).charAt(0);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView des;
        final TextView btn;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.yyr_pl_people_head);
            name = itemView.findViewById(R.id.yyr_pl_people_name);
            des = itemView.findViewById(R.id.yyr_pl_people_des);
            btn = itemView.findViewById(R.id.yyr_pl_people_btn);
            check = itemView.findViewById(R.id.yyr_pl_people_check);
        }
    }
}
