/*
 * Binds a ListView of mixed BaseSearch rows held in one list that the caller fills through
 * removeAll and addData. getView picks one of three row shapes by the item's runtime class:
 * YyrPlBasePersonData, CompanyContactListEntity, or any other type, shown as a group. For person
 * rows it works out whether the tick box is shown, ticked and enabled from mode fields set
 * beforehand. The SectionIndexer methods locate rows by the first character of a person's letter,
 * which getView also uses to show a letter header only on the first row of each letter.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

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

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dccommonlib.entity.CompanyDepment;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.DepartMentInfo;
import com.bellalia.yiyaorenProfessionLibrary.entity.YyrDepInfo;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import java.util.List;

/**
 * The rows of the people pickers: people (letter header, tick box, head, name, organisation) and
 * groups to open (teams, departments). The tick box shows a person's isSelect; people chosen by
 * default or locked by the select types (see selectSelfCanNotCancle, selectOtherCanNotCancle)
 * show it ticked and disabled. setSelect(false) and the NOT_SHOW_CHOICE_CIRCLE option hide the
 * tick boxes (a list to look through, not to pick from).
 */
public class YyrPlSelectPeopleAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    /**
     * Mixed row types share this one list; removeAll and addData change it in place and call no
     * notifyDataSetChanged, so the caller refreshes the view.
     */
    private final List<BaseSearch> list;
    /**
     * Compared with selectTypeEnum codes by selectSelfCanNotCancle; selectOtherCanNotCancle reads
     * otherSelectType the same way.
     */
    private int selectType;
    private int otherSelectType;
    /**
     * Tick boxes hide when this equals the NOT_SHOW_CHOICE_CIRCLE code.
     */
    private int notShowChoice;
    private boolean select = true;
    /** Rows shown from the top of the list; 0 shows them all. */
    private int size;

    public YyrPlSelectPeopleAdapter(Context context, List<BaseSearch> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setOtherSelectType(int otherSelectType) {
        this.otherSelectType = otherSelectType;
    }

    public void setNotShowChoice(int notShowChoice) {
        this.notShowChoice = notShowChoice;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void removeAll() {
        list.clear();
    }

    public void addData(List<? extends BaseSearch> data) {
        // A null argument adds nothing, and passing the adapter's own list is ignored rather than
        // doubling every row.
        if (data != null && data != list) {
            list.addAll(data);
        }
    }

    /** The signed-in user's own row, locked ticked under modes 1 and 101. */
    public static boolean selectSelfCanNotCancle(YyrPlBasePersonData data, int selectType) {
        return TextUtils.equals(data.userId, UserInfo.getUserId()) && (
                YyrPlSelectPeopleActivity.selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL.getSelectType() == selectType
                        || YyrPlSelectPeopleActivity.selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType() == selectType);
    }

    /** Someone else chosen before, locked under modes 4 and 103 until the row is touched (canedit 1). */
    public static boolean selectOtherCanNotCancle(YyrPlBasePersonData data, int otherSelectType) {
        // A row the user has touched is never locked, whatever the mode.
        if (data.canedit == 1) {
            return false;
        }
        return data.isSelect && (
                YyrPlSelectPeopleActivity.selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL.getSelectType() == otherSelectType
                        || YyrPlSelectPeopleActivity.selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType() == otherSelectType);
    }

    @Override
    public int getCount() {
        // size caps the count only when it is positive and below the list size: 3 with 10 rows
        // gives 3, while 20 or 0 gives 10.
        return size > 0 && size < list.size() ? size : list.size();
    }

    @Override
    public BaseSearch getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yyr_pl_select_people_item, parent, false);
        }
        BaseSearch item = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.yyr_pl_select_check);
        ImageView head = (ImageView) convertView.findViewById(R.id.head_img);
        TextView name = (TextView) convertView.findViewById(R.id.name_txt);
        TextView des = (TextView) convertView.findViewById(R.id.des_txt);
        View arrow = convertView.findViewById(R.id.yyr_pl_select_arrow);
        // Each branch resets visibility, text and tick state because a recycled view may come from
        // a different row type; the letter header starts hidden for the same reason.
        letter.setVisibility(View.GONE);
        boolean showChoice = select
                && notShowChoice != YyrPlSelectPeopleActivity.selectTypeEnum.NOT_SHOW_CHOICE_CIRCLE.getSelectType();
        if (item instanceof YyrPlBasePersonData) {
            YyrPlBasePersonData person = (YyrPlBasePersonData) item;
            // Shows the header only where this row is the first person row with the same letter,
            // ignoring case: letters A, a, B at rows 0 to 2 put headers at rows 0 and 2.
            if (!TextUtils.isEmpty(person.letter)
                    && position == getPositionForSection(person.letter.charAt(0))) {
                letter.setVisibility(View.VISIBLE);
                letter.setText(person.letter.substring(0, 1));
            }
            check.setVisibility(showChoice ? View.VISIBLE : View.GONE);
            check.setChecked(person.isSelect || person.defaultSelect);
            // Any one of three locks disables the box: a default choice, the user's own row under
            // the self mode, or an untouched earlier choice under the other mode.
            check.setEnabled(!person.defaultSelect && !selectSelfCanNotCancle(person, selectType)
                    && !selectOtherCanNotCancle(person, otherSelectType));
            head.setVisibility(View.VISIBLE);
            ImageUtils.showHeadPic(head, person.headPicFileName, context);
            name.setText(person.name);
            // Organisation falls back from orgName to hospital to workUnit, and the first
            // non-empty one wins; all empty shows blank.
            String org = !TextUtils.isEmpty(person.orgName) ? person.orgName
                    : !TextUtils.isEmpty(person.hospital) ? person.hospital : person.workUnit;
            des.setText(org == null ? "" : org);
            arrow.setVisibility(View.GONE);
        } else if (item instanceof CompanyContactListEntity) {
            CompanyContactListEntity contact = (CompanyContactListEntity) item;
            check.setVisibility(showChoice ? View.VISIBLE : View.GONE);
            check.setChecked(contact.select || contact.defaultSelect);
            // Contact rows lock only on defaultSelect; the select-type modes are not applied to
            // them.
            check.setEnabled(!contact.defaultSelect);
            head.setVisibility(View.VISIBLE);
            ImageUtils.showHeadPic(head, contact.headPicFileName, context);
            // nickName is preferred, falling back to name when empty.
            name.setText(TextUtils.isEmpty(contact.nickName) ? contact.name : contact.nickName);
            des.setText(contact.deptName == null ? "" : contact.deptName);
            arrow.setVisibility(View.GONE);
        } else {
            check.setVisibility(View.GONE);
            head.setVisibility(View.GONE);
            des.setText("");
            name.setText(groupName(item));
            arrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static String groupName(BaseSearch item) {
        if (item instanceof YyrDepInfo) {
            return ((YyrDepInfo) item).name;
        } else if (item instanceof DepartMentInfo) {
            return ((DepartMentInfo) item).name;
        } else if (item instanceof CompanyDepment.Depaments) {
            return ((CompanyDepment.Depaments) item).name;
        }
        // Types not listed give an empty name rather than null.
        return "";
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first person row whose letter is the given one, or -1. */
    @Override
    public int getPositionForSection(int section) {
        // Scans the whole list from the top, not just the first size rows, so the result can lie
        // past getCount.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof YyrPlBasePersonData) {
                String l = ((YyrPlBasePersonData) list.get(i)).letter;
                if (!TextUtils.isEmpty(l) && Character.toUpperCase(l.charAt(0)) == Character.toUpperCase((char) section)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        BaseSearch item = list.get(position);
        if (item instanceof YyrPlBasePersonData && !TextUtils.isEmpty(((YyrPlBasePersonData) item).letter)) {
            // Returns the character code of the first letter as given, not upper-cased, so "b"
            // gives 98; rows without a person letter give '#', which is 35.
            return ((YyrPlBasePersonData) item).letter.charAt(0);
        }
        return '#';
    }
}
