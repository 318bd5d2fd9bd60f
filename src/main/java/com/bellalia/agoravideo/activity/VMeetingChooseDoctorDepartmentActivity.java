/*
 * Lets the user pick users for a meeting and returns them as a list of maps. Department (parent
 * and child), area and hospital level choices live in the chosen* fields. Each filter adapter sets
 * its field, then confirmFilter closes the panel, and refreshForShowingIndex calls fetchForFilter,
 * which sends one user-list request through fetchResult. Typing in the search box sends keyword
 * requests through the same fetchResult, and sequence counters decide which response fills the
 * list. Selections are held both in the chosenUsers map, keyed by userId, and in ChosenAdapter's
 * list, and each add or remove updates the two together.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.DepartmentMeetingUser;
import com.bellalia.agoravideo.entity.FilterArea;
import com.bellalia.agoravideo.entity.FilterDepartment;
import com.bellalia.agoravideo.entity.FilterHospitalLevel;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.PageTemplate;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.activities.ImBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VMeetingChooseDoctorDepartmentActivity extends ImBaseActivity implements View.OnClickListener {

    /**
     * Current department choice as a pair: a parent row and one of its children. Both start as the
     * shared catch-all entry from initVirtual, and choosing a new parent resets the child to that
     * entry.
     */
    private FilterDepartment chosenDepartmentParent;
    private FilterDepartment chosenDepartmentChild;
    /**
     * Current area and hospital level choices; they are set in initVirtual before any use, since
     * fetchForFilter and the adapters read their ids directly.
     */
    private FilterArea chosenArea;
    private FilterHospitalLevel chosenLevel;

    private DepartmentParentAdapter mDepartmentParentAdapter;
    private DepartmentChildAdapter mDepartmentChildAdapter;
    private AreaAdapter mAreaAdapter;
    private LevelAdapter mLevelAdapter;
    private UserAdapter mUserAdapter;
    private ChosenAdapter mChosenAdapter;

    private EditText etSearch;

    /**
     * Read from the intent. True changes the title and hint, hides the filter tabs, skips loading
     * the filter lists and queries the company user endpoint instead.
     */
    private boolean forCompany;

    /**
     * Catch-all entries with only a name (or level) set. They are prepended to each loaded filter
     * list and also used as the starting choice, so the same instance is both the default and a
     * list row.
     */
    private FilterArea virtualAreaAll;
    private FilterDepartment virtualDepartmentAll;
    private FilterHospitalLevel virtualLevelAll;

    /**
     * Index of the open filter panel, or -1 when none is open. The tab and content arrays are
     * paired by position, e.g. index 1 is the area tab with lv_filter_area.
     */
    private int showingFilterIndex = -1;
    private int[] filterTabIdArr = {
            R.id.layout_choose_department,
            R.id.layout_choose_area,
            R.id.layout_choose_level,
    };
    private int[] filterContentIdArr = {
            R.id.layout_department_list,
            R.id.lv_filter_area,
            R.id.lv_filter_hospital_level,
    };
    private ViewHolder mHolder;
    /**
     * Users from the latest filter request's response, kept so that cancelling a search can
     * restore them without another request; null until that response arrives.
     */
    private List<DepartmentMeetingUser> mFilteredResult;
    /**
     * Chosen users keyed by userId, so a user counts as chosen by id rather than by instance and a
     * row from a later response still shows as checked.
     */
    private HashMap<String, DepartmentMeetingUser> chosenUsers = new HashMap<>();
    /**
     * Increased for every user list request and when the search box is cleared. Only the
     * response of the latest request updates the list; mFilteredResult takes the latest filter
     * request's response.
     */
    private int mResultRequestSeq;
    /**
     * Seq of the latest filter (non-search) request. Example: a filter request gets seq 1, the
     * user then types and a search gets seq 2; when seq 1 replies it still becomes mFilteredResult
     * but leaves the list alone, because 1 != 2.
     */
    private int mFilterRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_choose_doctor_department);
        // mHolder wraps the root layout and serves every view lookup, text and visibility change
        // on this screen.
        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));

        forCompany = getIntent().getBooleanExtra("forCompany",false);
        if (forCompany) {
            mHolder.setText(R.id.tv_search_hint, getString(R.string.vmeeting_doctor_department_search_hint));
            mHolder.setText(R.id.title, getString(R.string.vchat_choose_department));
        }

        etSearch = mHolder.getView(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box bumps the seq so any search still in flight is ignored when it
                // replies, and empties the list.
                if (TextUtils.isEmpty(s)) {
                    mResultRequestSeq++;
                    mUserAdapter.update(null);
                } else {
                    // Each edit sends a search with only the keyword; department, area and level
                    // choices are not applied to searches.
                    fetchResult(s.toString(), null, null, null, true);
                }
            }
        });
        // Must run before any fetch: the list callbacks insert the catch-all entries and
        // fetchForFilter reads the chosen* fields set here.
        initVirtual();
        mDepartmentParentAdapter = new DepartmentParentAdapter(mThis);
        mDepartmentChildAdapter = new DepartmentChildAdapter(mThis);
        ListView lvDepartmentChild = mHolder.getView(R.id.lv_filter_department_child);
        ListView lvDepartmentParent =  mHolder.getView(R.id.lv_filter_department_parent);
        lvDepartmentChild.setAdapter(mDepartmentChildAdapter);
        lvDepartmentParent.setAdapter(mDepartmentParentAdapter);
        mAreaAdapter = new AreaAdapter(mThis);
        ((ListView) mHolder.getView(R.id.lv_filter_area)).setAdapter(mAreaAdapter);
        mLevelAdapter = new LevelAdapter(mThis);
        ((ListView) mHolder.getView(R.id.lv_filter_hospital_level)).setAdapter(mLevelAdapter);
        mUserAdapter = new UserAdapter(mThis);
        ((ListView) mHolder.getView(R.id.lv_user_filtered)).setAdapter(mUserAdapter);
        mChosenAdapter = new ChosenAdapter(mThis);
        ((ListView) mHolder.getView(R.id.lv_chosen)).setAdapter(mChosenAdapter);
        // Company mode skips the filter lists and tab clicks, so its filters stay at the catch-all
        // defaults.
        if (forCompany) {
            mHolder.setVisible(R.id.layout_filter_tab_line, false);
        } else {
            fetchDepartmentList();
            fetchAreaList();
            fetchLevelList();
            initTabClick();
        }
        // Preselection needs mChosenAdapter, so it runs after the adapters are built; the first
        // user list then loads with the current filters.
        initStartData();
        fetchForFilter();
    }

    private void initStartData() {
        // Expects a serializable ArrayList of maps with String "userId" and "name" values; a
        // missing extra leaves nothing chosen. Each entry goes into the map and, in extra order,
        // into the chosen list.
        ArrayList<HashMap> preselectedUsers = (ArrayList<HashMap>) getIntent().getSerializableExtra("classId");
        if (preselectedUsers == null) {
            return;
        }
        ArrayList<DepartmentMeetingUser> defaultChosen = new ArrayList<>();
        for (HashMap<String, Object> map: preselectedUsers) {
            DepartmentMeetingUser user = new DepartmentMeetingUser();
            user.userId = (String) map.get("userId");
            user.name = (String)  map.get("name");
            chosenUsers.put(user.userId, user);
            defaultChosen.add(user);
        }
        updateChosenNum();
        mHolder.setVisible(R.id.layout_chosen, chosenUsers.size() > 0);
        mChosenAdapter.update(defaultChosen);
    }

    private void initTabClick() {
        for (int i = 0; i < filterTabIdArr.length; i++) {
            // Copied into an effectively final local so each listener keeps its own tab index.
            int finalI = i;
            ((ViewGroup)mHolder.getView(filterTabIdArr[i])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open tab closes it, which refetches; tapping another tab only
                    // switches the open panel, without a fetch.
                    if (showingFilterIndex == finalI) {
                        showingFilterIndex = -1;
                    } else {
                        showingFilterIndex = finalI;
                    }
                    refreshForShowingIndex();
                }
            });
        }
    }

    private void initVirtual() {
        virtualAreaAll = new FilterArea();
        virtualAreaAll.name = getString(R.string.vchat_national);
        virtualDepartmentAll = new FilterDepartment();
        virtualDepartmentAll.name = getString(R.string.vchat_all);
        virtualLevelAll = new FilterHospitalLevel();
        virtualLevelAll.level = getString(R.string.vchat_all);

        chosenArea = virtualAreaAll;
        // Parent and child share one catch-all instance; makeDepartmentFilter picks the parent
        // whenever the child has no id.
        chosenDepartmentParent = chosenDepartmentChild = virtualDepartmentAll;
        chosenLevel = virtualLevelAll;
    }

    @Override
    public void onClick(View v) {
        // Leaving search shows the filter bar again and puts back the last filter result without
        // sending a request.
        if(v.getId() == R.id.btn_search_cancel) {
            CommonUtils.hideKeyboard(mThis);
            mHolder.setVisible(R.id.layout_searching, false);
            mHolder.setVisible(R.id.layout_no_search, true);
            mHolder.setVisible(R.id.iv_divider_for_filter, true);
            mUserAdapter.update(mFilteredResult);
        } else if (v.getId() == R.id.layout_filter) {
            confirmFilter();
        }  else if(v.getId() == R.id.layout_go_search) {
            // Entering search clears any old keyword, which also runs the empty-text branch of the
            // watcher, closes an open filter panel and leaves the list empty until the user types.
            etSearch.setText(null);
            mHolder.setVisible(R.id.layout_no_search, false);
            mHolder.setVisible(R.id.layout_searching, true);
            mHolder.setVisible(R.id.layout_filter, false);
            mHolder.setVisible(R.id.iv_divider_for_filter, false);
            if (showingFilterIndex != -1) {
                showingFilterIndex = -1;
                refreshForShowingIndex();
            }
            etSearch.requestFocus();
            KeyboardUtils.showSoftInput(mThis);
            mUserAdapter.update(null);
        }
    }

    /**
     * 完成选择，关闭筛选列表
     */
    private void confirmFilter() {
        // Called after each filter row pick too; it closes whatever panel is open and, through
        // refreshForShowingIndex, starts a fetch with the new choices.
        mHolder.setVisible(R.id.layout_filter, false);
        showingFilterIndex = -1;
        refreshForShowingIndex();
    }

    @Override
    public void onRightClick(View v) {
        // Builds the result in chosen-list order: users picked on this screen come first, newest
        // first, then the preselected ones. Each map carries userId, name and the string "true"
        // under isDepartment, returned under EXTRA_RETURN_RESULT.
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (DepartmentMeetingUser chosen : mChosenAdapter.getData()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", chosen.userId);
            map.put("name", chosen.name);
            map.put("isDepartment", "true");
            data.add(map);
        }
        setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, data));
        finish();
    }

    /**
     * 刷新筛选条件
     */
    private void refreshForShowingIndex() {
        // Closing a panel (index -1) is the point where the current filter choices are sent as a
        // new user request.
        if (showingFilterIndex == -1) {
            mHolder.setVisible(R.id.layout_filter, false);
            fetchForFilter();
        } else {
            mHolder.setVisible(R.id.layout_filter, true);
        }
        // Shows only the open panel's content and turns its tab arrow up. The tab's first child
        // must be the TextView whose end drawable holds the arrow.
        for (int i = 0; i < filterTabIdArr.length; i++) {
            int resId;
            if (showingFilterIndex == i) {
                mHolder.setVisible(filterContentIdArr[i], true);
                resId = R.drawable.arrow_triangle_up;
            } else {
                mHolder.setVisible(filterContentIdArr[i], false);
                resId = R.drawable.arrow_triangle_down;
            }
            ViewGroup tab = mHolder.getView(filterTabIdArr[i]);
            TextView tvName = (TextView) (tab).getChildAt(0);
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, resId, 0);
        }
    }

    private void fetchDepartmentList() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // The catch-all goes to row 0 so it means no department filter; a null parse
                // result is passed to the adapter as is.
                List<FilterDepartment> list = JSON.parseArray(result, FilterDepartment.class);
                if (list != null) {
                    list.add(0, virtualDepartmentAll);
                }
                mDepartmentParentAdapter.update(list);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.getAllDepartment(), listener);
        VolleyUtil.getQueue(mThis).add(request);
    }

    private void fetchAreaList() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // As with departments, the catch-all row comes first; this request also sends a
                // fixed id of "0".
                List<FilterArea> list = JSON.parseArray(result, FilterArea.class);
                if (list != null) {
                    list.add(0, virtualAreaAll);
                }
                mAreaAdapter.update(list);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.getAllArea(), listener);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "0");
        request.setParams(params);
        VolleyUtil.getQueue(mThis).add(request);
    }

    private void fetchLevelList() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // Row 0 is the catch-all level, shown by its level text.
                List<FilterHospitalLevel> list = JSON.parseArray(result, FilterHospitalLevel.class);
                if (list != null) {
                    list.add(0, virtualLevelAll);
                }
                mLevelAdapter.update(list);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.getAllHospitalLevel(), listener);
        VolleyUtil.getQueue(mThis).add(request);
    }

    /**
     * Returns the most specific department: the child when it has an id, otherwise the parent.
     * Example: a parent with an id and the child left at the catch-all gives the parent.
     */
    private FilterDepartment makeDepartmentFilter() {
        if (chosenDepartmentChild.id != null) {
            return chosenDepartmentChild;
        }
        return chosenDepartmentParent;
    }

    private void refreshDepartmentText() {
        // The department tab label follows the same choice that is sent as deptId.
        mHolder.setText(R.id.tv_choose_department, makeDepartmentFilter().name);
    }

    public void fetchForFilter() {
        // The level filter sends the level text, not the id, and only when the chosen entry has an
        // id, so a chosen entry without an id sends null.
        String level = chosenLevel.id == null ? null : chosenLevel.level;
        fetchResult(null, makeDepartmentFilter().id, chosenArea.id, level, false);
    }

    private void fetchResult(String keyword, String deptId, String provinceId, String level, final boolean fromSearch) {
        mDialog.show();
        // Every request takes a new seq; only non-search ones also become the filter seq, which
        // lets a late filter reply still refresh mFilteredResult.
        final int seq = ++mResultRequestSeq;
        if (!fromSearch) {
            mFilterRequestSeq = seq;
        }
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                PageTemplate<DepartmentMeetingUser> page = JSON.parseObject(result, new TypeReference<PageTemplate<DepartmentMeetingUser>>() {});
                // The filter result is stored even when a newer request now owns the list; only
                // the latest request's reply updates the list itself.
                if (seq == mFilterRequestSeq) {
                    mFilteredResult = page.pageData;
                }
                if (seq != mResultRequestSeq) {
                    return;
                }
                mUserAdapter.update(page.pageData);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(mThis, msg);
            }

            @Override
            public void onDone() {
                // The dialog shown at the start of the request is dismissed here, after success or
                // error.
                mDialog.dismiss();
            }
        };
        String url = forCompany ? VChatUrls.searchCompanyUserList(): VChatUrls.searchDepartmentUserList();
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url, listener);
        HashMap<String, String> params = new HashMap<>();
        params.put("name", keyword);
        params.put("deptId", deptId);
        params.put("provinceId", provinceId);
        params.put("level", level);
        // Only page 0 with a page size of 500 is requested, and no further pages are fetched.
        params.put("pageIndex", "0");
        params.put("pageSize", "500");
        request.setParams(params);
        VolleyUtil.getQueue(mThis).add(request);
    }

    private class DepartmentParentAdapter extends CommonAdapterV2<FilterDepartment> {

        public DepartmentParentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.item_choose_doctor_department_filter, position);
            final FilterDepartment item = getItem(position);
            holder.setText(R.id.tv_name, item.name);
            // TextUtils.equals treats two nulls as equal, so a row and a choice that both lack an
            // id are matched and highlighted.
            holder.getView(R.id.tv_name).setActivated(TextUtils.equals(item.id, chosenDepartmentParent.id));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chosenDepartmentParent != null && TextUtils.equals(chosenDepartmentParent.id, item.id)) {
                        // 重复Click，不要重复刷新
                        return;
                    }
                    chosenDepartmentParent = item;
                    notifyDataSetChanged();
                    // Builds a fresh child list with the catch-all first and resets the child
                    // choice, so a child of the old parent cannot stay selected.
                    List<FilterDepartment> list = new ArrayList<>();
                    if (item.children != null) {
                        list.addAll(item.children);
                    }
                    list.add(0, virtualDepartmentAll);
                    chosenDepartmentChild = virtualDepartmentAll;
                    mDepartmentChildAdapter.update(list);
                    // The panel stays open after a parent click so a child can be picked, unless
                    // the parent has no children. A child click closes it.
                    refreshDepartmentText();
                    if (item.children == null || item.children.isEmpty()) {
                        confirmFilter();
                    }
                }
            });
            return holder.getConvertView();
        }
    }

    private class DepartmentChildAdapter extends CommonAdapterV2<FilterDepartment> {

        public DepartmentChildAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.item_choose_doctor_department_filter, position);
            final FilterDepartment item = getItem(position);
            holder.setText(R.id.tv_name, item.name);
            holder.getView(R.id.tv_name).setActivated(TextUtils.equals(item.id, chosenDepartmentChild.id));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any child row, the catch-all included, closes the panel and starts a fetch
                    // through confirmFilter.
                    chosenDepartmentChild = item;
                    notifyDataSetChanged();
                    refreshDepartmentText();
                    confirmFilter();
                }
            });
            return holder.getConvertView();
        }
    }

    private class AreaAdapter extends CommonAdapterV2<FilterArea> {

        public AreaAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.item_choose_doctor_department_filter, position);
            final FilterArea item = getItem(position);
            holder.setText(R.id.tv_name, item.name);
            holder.getView(R.id.tv_name).setActivated(TextUtils.equals(item.id, chosenArea.id));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking an area updates the tab label and closes the panel, which refetches.
                    chosenArea = item;
                    notifyDataSetChanged();
                    mHolder.setText(R.id.tv_choose_area, item.name);
                    confirmFilter();
                }
            });
            return holder.getConvertView();
        }
    }

    private class LevelAdapter extends CommonAdapterV2<FilterHospitalLevel> {

        public LevelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.item_choose_doctor_department_filter, position);
            final FilterHospitalLevel item = getItem(position);
            holder.setText(R.id.tv_name, item.level);
            holder.getView(R.id.tv_name).setActivated(TextUtils.equals(item.id, chosenLevel.id));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Level rows use the level text both as row text and as the tab label.
                    chosenLevel = item;
                    notifyDataSetChanged();
                    mHolder.setText(R.id.tv_choose_level, item.level);
                    confirmFilter();
                }
            });
            return holder.getConvertView();
        }
    }

    private class UserAdapter extends CommonAdapterV2<DepartmentMeetingUser> {

        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.item_choose_doctor_department_result, position);
            final DepartmentMeetingUser item = getItem(position);
            holder.setText(R.id.tv_name, item.name);
            int resId;
            // Checked state is looked up by userId in chosenUsers, so it holds across new
            // responses and switches between search and filter results.
            if (chosenUsers.get(item.userId) != null) {
                resId = R.drawable.matisse_check_view_selected;
            } else {
                resId = R.drawable.matisse_check_view_unselected;
            }
            holder.setImageResource(R.id.iv_check, resId);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chosenUsers.get(item.userId) == null) {
                        chosenUsers.put(item.userId, item);
                        notifyDataSetChanged();
                        // New picks go to the front of the chosen list; map and list are updated
                        // together so removeChosenItem finds the entry in both.
                        mChosenAdapter.getData().add(0, item);
                        mChosenAdapter.notifyDataSetChanged();
                        mHolder.setVisible(R.id.layout_chosen, true);
                        updateChosenNum();
                    } else {
                        // 已选择，再次点击取消选择
                        removeChosenItem(item);
                    }
                }
            });
            return holder.getConvertView();
        }
    }

    private class ChosenAdapter extends CommonAdapterV2<DepartmentMeetingUser> {

        public ChosenAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.item_choose_doctor_department_chosen, position);
            final DepartmentMeetingUser item = getItem(position);
            holder.setText(R.id.tv_name, item.name);
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting here goes through removeChosenItem so the user's row in the result
                    // list loses its check mark too.
                    removeChosenItem(item);
                }
            });
            return holder.getConvertView();
        }
    }

    private void removeChosenItem(DepartmentMeetingUser item) {
        // Uses the instance stored in chosenUsers, not the passed item, because the clicked row
        // may be another object with the same userId (for example a user built in initStartData)
        // while the chosen list holds the stored one.
        DepartmentMeetingUser sameObj = chosenUsers.get(item.userId);
        if (sameObj == null) {
            return;
        }
        chosenUsers.remove(item.userId);
        mChosenAdapter.getData().remove(sameObj);
        // Both lists are notified: the result list to redraw the check marks, the chosen list to
        // drop the row.
        mUserAdapter.notifyDataSetChanged();
        mChosenAdapter.notifyDataSetChanged();
        if (chosenUsers.size() == 0) {
            mHolder.setVisible(R.id.layout_chosen, false);
        }
        updateChosenNum();
    }

    private void updateChosenNum() {
        // The confirm button text is a format string filled with the current number of chosen
        // users.
        mHolder.setText(R.id.btn_confirm, getString(R.string.vmeeting_doctor_department_confirm, chosenUsers.size()));
    }
}
