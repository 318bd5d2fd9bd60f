/*
 * Shows the members of one circle as a list grouped by first letter, and lets the user select
 * members and remove them from the circle. onCreate wires the RecyclerView, the letter section
 * headers and the sidebar, and reads the circle from the intent. initData then loads the members
 * from the server into peopleList, sorted by pinyin. Choosing an action in operaDialog stores
 * selectIndex and turns on editing; the next tap on the title-bar save button leaves edit mode
 * and, for the delete action, sends the selected members' userIds to the server. The select and
 * canedit flags on each row are the state shared between the adapter and these steps.
 */
package com.bellalia.mumcircle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.common.adapter.utils.SectionDecoration;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dccommonlib.views.RecyclerViewSidebar;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.adapter.CirclePeopleAdapter;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.MemberIds;
import com.bellalia.mumcircle.entity.UpdateCircleInfoEvent;
import com.bellalia.mumcircle.views.YyrPlRightPopWindow;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.pinyin.GB2Alpha;
import com.bellalia.pinyin.PinyinHelper;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MumCircleMemberActivity extends MumBaseActivity implements YyrPlRightPopWindow.OnItemClickListener, View.OnClickListener {
    RecyclerView yyr_pl_recycleview_members;
    List<CompanyContactListEntity> peopleList;
    CirclePeopleAdapter adapter;
    /**
     * Passed to the adapter's setIncludeType in onCreate; nothing in this class changes it from 1.
     */
    int incluceWaitVarifyAndNowMember = 1;
    public RecyclerViewSidebar sidebar;
    TextView floating_header;
    CircleEntity entity;
    /**
     * True from choosing an action in operaDialog until the next save-button tap; onClick uses it
     * to choose between finishing the action and calling rightTitleOperation.
     */
    boolean edit;

    /**
     * Index of the ActionSheet option last chosen, in the order of the ops array in operaDialog;
     * processMembers acts only on 2, the delete option.
     */
    int selectIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mum_circlemembers_activity);
        // Applies the iOS7 ActionSheet style, the look used by the sheet that operaDialog shows.
        setTheme(R.style.ActionSheetStyleiOS7);
        setTitle("圈子成员");

        yyr_pl_recycleview_members = (RecyclerView) findViewById(R.id.yyr_pl_recycleview_members);
        peopleList = new ArrayList<CompanyContactListEntity>();
        adapter = new CirclePeopleAdapter(this, peopleList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yyr_pl_recycleview_members.setLayoutManager(layoutManager);
        listViewAddItemDecoration();
        yyr_pl_recycleview_members.setAdapter(adapter);
        adapter.setIncludeType(incluceWaitVarifyAndNowMember);
        adapter.setType(CirclePeopleAdapter.Type.NOTButton.getType());
        adapter.setHideDes(CirclePeopleAdapter.Type.HIDEDES.getType());
        // Row taps get an empty handler, so tapping a member does nothing; selection goes through
        // the radio-button listener set in initData.
        adapter.setOnItemClickListener(new CirclePeopleAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int position) {

            }
        });

        floating_header = (TextView) findViewById(R.id.floating_header);
        sidebar = (RecyclerViewSidebar) findViewById(R.id.sidebar);
        // The sidebar is tied to the floating letter view and to the member list it navigates.
        sidebar.setFloatLetterTextView(floating_header);
        sidebar.setSelectedSideBarColor(R.drawable.sidebar_background_pressed);
        sidebar.setRecyclerView(yyr_pl_recycleview_members);
        // The circle must arrive under the "DETAILCIRCLE" key (SearchCircleActivity.DESTAIL_TAG);
        // initTeamData reads entity.id, so it has to be set before initData runs.
        entity = (CircleEntity) getIntent().getSerializableExtra("DETAILCIRCLE");

        peopleList.clear();
        initData();
    }


    /**
     * Adds section headers keyed by the GB2Alpha letter of each member's name, computed on the
     * adapter's list at each position.
     */
    public void listViewAddItemDecoration() {
        SectionDecoration sectionItemDecoration = new SectionDecoration(this, new SectionDecoration.DecorationCallback() {


            @Override
            public String getGroupId(int position) {

                // An empty list or a negative position gives an empty group id.
                if (adapter == null || position < 0 || (adapter.peopleList.size() == 0))
                    return "";

                GB2Alpha alpha = new GB2Alpha();
                String letter = alpha.String2Alpha(adapter.peopleList.get(position).name);
                // A name with no letter result goes into group "-1", apart from every lettered
                // group.
                if (TextUtils.isEmpty(letter)) {
                    return "-1";
                }
                // Any result longer than one character is folded into a single "#" group: a
                // one-character result stays its own group, while a two-character one becomes "#".
                if (letter.length() > 1) {
                    letter = "#";
                }
                return letter;
            }

            // Gives the header text; it matches getGroupId except that an empty letter yields an
            // empty title instead of "-1".
            @Override
            public String getGroupFirstLine(int position) {
                if (adapter == null || position < 0 || (adapter.peopleList.size() == 0))
                    return "";

                GB2Alpha alpha = new GB2Alpha();
                String letter = alpha.String2Alpha(adapter.peopleList.get(position).name);
                if (TextUtils.isEmpty(letter)) {
                    return letter;
                }
                if (letter.length() > 1) {
                    letter = "#";
                }
                return letter;
            }
        });
        yyr_pl_recycleview_members.addItemDecoration(sectionItemDecoration);
    }


    /**
     * The member request is asynchronous, so this notify only redraws the current list; the list
     * is filled later in the success callback of initTeamData.
     */
    public void initData() {
        initTeamData();
        adapter.notifyDataSetChanged();
        // Radio-button taps toggle a member's select flag, which deleteMembers later reads.
        adapter.setOnRadionButtonClickListener(new CirclePeopleAdapter.OnButtonCLick() {
            @Override
            public void setOnButtonClickListener(int position) {
                onRadionButtonClick(position);
            }
        });
    }

    /**
     * Flips the select flag of the row at position in peopleList; position must be a valid index
     * into that list.
     */
    public void onRadionButtonClick(int position) {
        CompanyContactListEntity t = peopleList.get(position);
        t.select = !t.select;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, YyrPlRightPopWindow.Item item) {


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title-bar save button has two roles: while edit is true it finishes the chosen
        // action, otherwise the tap goes to rightTitleOperation.
        if (v.getId() == R.id.tv_title_save) {
            if (edit) {
                edit = !edit;
                // Clearing canedit on every row returns the rows to normal mode; the select flags
                // are kept for deleteMembers to read.
                for (int i = 0; i < peopleList.size(); i++) {
                    peopleList.get(i).canedit = 0;
                }
                processMembers();
                // Puts back the more icon in place of the "确定" text set when editing started.
                setRightImage(R.drawable.circle_icon_more);

                adapter.notifyDataSetChanged();
            } else {
                rightTitleOperation();
            }
        }
    }

    public void processMembers() {
        // Only the delete option sends anything; choosing option 0 or 1 just enters and leaves
        // edit mode with no request.
        if (selectIndex == 2) {//删除成员。
            deleteMembers(peopleList);
        }
    }

    private static String sortKey(CompanyContactListEntity t) {
        if (!TextUtils.isEmpty(t.allpinyin)) {
            return t.allpinyin;
        }
        if (!TextUtils.isEmpty(t.name)) {
            return PinyinHelper.getShortPinyin(t.name);
        }
        return "";
    }

    /**
     * Order: by each row's full pinyin when it has it, else by the short pinyin of its name, else
     * by an empty key. For example allpinyin "li" against "wang" puts li first.
     */
    private static final Comparator<CompanyContactListEntity> BY_PINYIN = new Comparator<CompanyContactListEntity>() {
        @Override
        public int compare(CompanyContactListEntity lhs, CompanyContactListEntity rhs) {
            return sortKey(lhs).compareTo(sortKey(rhs));
        }
    };

    public void initTeamData() {
        // GET of the member list for entity.id; unlike deleteMembers, no token parameters are
        // added here.
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("GET")
                .setUrl("/wjy-facade/circle/member/list/" + entity.id);

        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<List<CompanyContactListEntity>>() {
            @Override
            public void onFailure(int fail, String msg, String tradecode, ResponseBean<List<CompanyContactListEntity>> bean){

                dismissDialog();
                ToastUtil.showToast(mThis,msg);
            }

            @Override
            public void onSuccessful(String msg, final List<CompanyContactListEntity> strings) {
                // Results are appended rather than replacing the list, so peopleList has to be
                // empty beforehand, as onCreate ensures by clearing it.
                if (strings != null) {
                    peopleList.addAll(strings);
                    try {
                        Collections.sort(peopleList, BY_PINYIN);
                    } catch (Exception e) {
                        // sorting is best effort; keep the unsorted list
                    }
                    adapter.notifyDataSetChanged();
                }
                dismissDialog();
            }
        });


    }

    /**
     * Collects the userIds of all selected rows; with none selected it shows a toast and returns
     * before any dialog or request.
     */
    public void deleteMembers(final List<CompanyContactListEntity> peolist) {
        List<String> peoArray = new ArrayList<String>();
        for (int i = 0; i < peolist.size(); i++) {
            if (peolist.get(i).select) {
                peoArray.add(peolist.get(i).userId);
            }
        }

        if (peoArray.size() == 0) {
            ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_notselectpeople_str));
            return;
        }


        showDilog();

        RequestParams.Builder parambuilder = RequestParams.builder();
        String access_token = DcUserDB.getToken();
        // The token is sent under both access-token and access_token.
        parambuilder.putParam("access-token", access_token);
        parambuilder.putParam("access_token", access_token);


        MemberIds.Params params = new MemberIds.Params();
        params.userIds = peoArray;
        params.circleId = entity.id;

        // The body is the JSON of MemberIds.Params holding userIds and circleId, sent with the
        // JSON method to the fire endpoint.
        String json = GsonUtil.getGson().toJson(params);

        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("JSON")
                .setParams(parambuilder)
                .setUrl("/wjy-facade/circle/fire")
                .putParamJson(json);

        // Selected rows are removed from the list before the server answers, so the screen updates
        // at once; on failure a toast is shown and these rows are put back in order.
        final List<CompanyContactListEntity> selectedMembers = new ArrayList<CompanyContactListEntity>();
        for (CompanyContactListEntity t : peopleList) {
            if (t.select) {
                selectedMembers.add(t);
            }
        }

        peopleList.removeAll(selectedMembers);
        adapter.notifyDataSetChanged();

        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<Object>() {
            @Override
            public void onFailure(int fail, String msg, String tradecode, ResponseBean<Object> bean){
                dismissDialog();
                ToastUtil.showToast(mThis,msg);
                peopleList.addAll(selectedMembers);
                Collections.sort(peopleList, BY_PINYIN);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessful(String msg, final Object strings) {
                dismissDialog();


                ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_deletefriendsuccess));
                List<CompanyContactListEntity> selectedMembers = new ArrayList<CompanyContactListEntity>();
                for (CompanyContactListEntity t : peopleList) {
                    if (t.select) {
                        selectedMembers.add(t);
                    }
                }

                // Posts an UpdateCircleInfoEvent with type 4 on the default EventBus so its
                // subscribers learn that members were removed.
                UpdateCircleInfoEvent updateCircleInfoevent = new UpdateCircleInfoEvent();
                updateCircleInfoevent.type = 4;
                EventBus.getDefault().post(updateCircleInfoevent);

                peopleList.removeAll(selectedMembers);
                adapter.notifyDataSetChanged();

            }
        });

    }


    /**
     * Shows an ActionSheet with three member actions. Choosing one puts every row into edit mode
     * (canedit = 1), switches the right title to "确定" and sets edit, so the next save tap goes
     * through processMembers. Cancelling changes nothing.
     */
    public void operaDialog(){
        String[] ops    = new String[3];
        ops[0]          = "设置话题创建人";
        ops[1]          = "取消话题创建人";
        ops[2]          = "删除成员";

        ActionSheet.createBuilder(mThis, getSupportFragmentManager())
           .setCancelButtonTitle("取消")
           .setOtherButtonTitles(ops)
           .setCancelableOnTouchOutside(true)
           .setListener(new ActionSheet.ActionSheetListener() {
               @Override
               public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
               }

               @Override
               public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The index follows the ops array order, so 2 is the delete option that
                // processMembers checks for.
                selectIndex = index;
                for (int i = 0; i < peopleList.size(); i++) {
                    peopleList.get(i).canedit = 1;
                }
                  adapter.notifyDataSetChanged();
                  setRightText("确定");
                  edit = true;
               }
           })
           .show();
    }

}
