/*
 * Builds the video-meeting home screen: a grid of entry actions as the list header, the user's
 * appointment meetings as rows, and an optional ad fragment in the footer. On create, resume and
 * pull-to-refresh, fetchToJoinList loads the meetings as JSON into meetingList, and refreshData
 * moves ongoing meetings to the front and counts them into ongoingNum. MainAdapter then draws each
 * row, using that count in the ongoing category header. showMeetingList, read in onCreate, must be
 * set before onCreateView because it decides whether fetching and refreshing happen at all.
 * Tapping a row or a header item leads to joinRoom, an activity, or the history web page.
 */
package com.bellalia.agoravideo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.activity.VMeetingGoManageActivity;
import com.bellalia.agoravideo.activity.VMeetingMyCalendarActivity;
import com.bellalia.agoravideo.activity.VMeetingPersonalStartActivity;
import com.bellalia.agoravideo.activity.VMeetingStartActivity;
import com.bellalia.agoravideo.entity.AdFragment;
import com.bellalia.agoravideo.entity.HeaderItem;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.event.AdHideEvent;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.fragments.ImlBaseFragment;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.videomeeting.constants.Constants;
import com.bellalia.yiyaoren.videomeeting.constants.VideoLinkUrls;
import com.bellalia.yiyaoren.videomeeting.entity.HomeConfigInfo;
import com.bellalia.yiyaoren.videomeeting.ui.JoinMeetingActivity;
import com.bellalia.yiyaoren.videomeeting.ui.OrderVideoLinkActivity;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;
import com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VMeetingMainFragment extends ImlBaseFragment {

    /**
     * Host activity, captured in onCreate. It serves as the context for views, dialogs and
     * intents, and the fetch callback checks it with isFinishing.
     */
    private Activity mThis;
    /**
     * Root view set in onCreateView; the private findViewById helper searches inside it, so no
     * lookup may run before it is assigned.
     */
    private View mView;

    private <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    private View vHeader;
    private SwipeRefreshLayout srMeeting;
    private ListView lvMeeting;
    private MainAdapter mAdapter;
    private View footerParent;

    /**
     * Last fetched result. It stays null until the first successful fetch, and while null
     * refreshData shows only the placeholder row.
     */
    private List<VMeetingInfoVO> meetingList;
    private View mEmptyView;

    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();

    /**
     * When false, the meeting list is never fetched, pull-to-refresh is disabled, and the empty
     * text stays hidden.
     */
    private boolean showMeetingList;

    private int targetPage;

    /**
     * The SDK listener supplies the header items, so the host app decides which entries appear.
     * The header is inflated against lvMeeting without being attached, so it gets ListView layout
     * params.
     */
    private void initHeader() {
        vHeader = getLayoutInflater().inflate(R.layout.vmeeting_main_header, lvMeeting, false);
        GridView gridView = vHeader.findViewById(R.id.gridView);

        HeaderAdapter itemAdapter = new HeaderAdapter(mThis);

        List<HeaderItem> list = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeMainHeaderList();
        itemAdapter.update(list);
        gridView.setAdapter(itemAdapter);

    }

    /**
     * The ad container is hidden first, so it stays hidden when the listener returns null or no
     * fragment, or when any step throws. A positive height overrides the layout height; zero or a
     * negative height keeps it. commitAllowingStateLoss lets the add go through even after the
     * state has been saved.
     */
    private void initAdFragment() {
        try {
            View adFragmentLayout = footerParent.findViewById(R.id.layout_ad_fragment);
            adFragmentLayout.setVisibility(View.GONE);

            AdFragment entity = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeAdFragment(getActivity());
            if (entity == null || entity.frag == null) {
                return;
            }
            adFragmentLayout.setVisibility(View.VISIBLE);
            if (entity.height > 0) {
                adFragmentLayout.getLayoutParams().height = entity.height;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_ad_fragment, entity.frag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because it changes view visibility. Events that arrive before
     * onCreateView has built mView are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSocket(AdHideEvent event) {
        if (mView == null) {
            return;
        }
        ViewHolder.get(mThis, mView).setVisible(R.id.layout_ad_fragment, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with unregistration in onDestroy, so events are
        // received for the fragment's whole life. Failures are only printed.
        super.onCreate(savedInstanceState);
        mThis = getActivity();
        mThis.setTheme(R.style.ActionSheetStyleiOS7);
        showMeetingList = AgoraVideoSdk.getInstance().agoraVideoSdkListener.mainShowMeetingList();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Header and footer views are added before setAdapter, and the placeholder row lets the
        // list show something before the first fetch returns.
        mView = inflater.inflate(R.layout.vmeeting_fragment_main, container, false);
        lvMeeting = findViewById(R.id.lv_meeting);
        srMeeting = findViewById(R.id.sr_meeting);
        mEmptyView = findViewById(R.id.tv_empty_meeting);
        initHeader();
        //add footer
        footerParent = getLayoutInflater().inflate(R.layout.layout_video_footer, null);
        lvMeeting.addFooterView(footerParent);
        if (showMeetingList) {
            srMeeting.setOnRefreshListener(() -> {
                fetchToJoinList(false);
            });
        } else {
            srMeeting.setEnabled(false);
            mEmptyView.setVisibility(View.GONE);
        }
        lvMeeting.addHeaderView(vHeader);

        List<VMeetingInfoVO> list = new ArrayList<>();
        addEmptyVM(list);

        mAdapter = new MainAdapter(mThis, list);
        lvMeeting.setAdapter(mAdapter);
        // This call and the one in onResume do nothing when showMeetingList is false.
        fetchToJoinList(false);
        initAdFragment();
        updateFooterSize();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in screens opened from here show up on
        // return.
        fetchToJoinList(false);
    }

    /**
     * Number of status-1 meetings in the last refreshData pass. It appears in the ongoing category
     * header text.
     */
    private int ongoingNum;

    /**
     * Splits the list stably: ongoing meetings first, then the rest, each in server order.
     * Example: statuses [0,1,8,1] become [1,1,0,8] with ongoingNum 2. ongoingNum is reset only
     * when meetingList is non-null.
     */
    private void refreshData() {
        List<VMeetingInfoVO> list = new ArrayList<>();
        if (meetingList != null) {
            ongoingNum = 0;
            List<VMeetingInfoVO> history = new ArrayList<>();
            for (VMeetingInfoVO e : meetingList) {
                if (isMeetingGoing(e)) {
                    ongoingNum++;
                    list.add(e);
                } else {
                    history.add(e);
                }
            }
            list.addAll(history);
        }
        // The empty view reflects real meetings only; the placeholder is added afterwards, so the
        // adapter is never empty.
        mEmptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        if (list.isEmpty()) {
            addEmptyVM(list);

        }

        mAdapter.update(list);
        updateFooterSize();
    }

    /**
     * Adds one item flagged empty, and only to an empty list. fillMeetingItem hides that item's
     * content, so it draws as a blank row.
     */
    private void addEmptyVM(List<VMeetingInfoVO> list) {
        if (list.isEmpty()) {
            VMeetingInfoVO vm = new VMeetingInfoVO();
            vm.empty = true;
            list.add(vm);
        }
    }

    private void updateFooterSize() {
        // Posted so the measurements are taken after the list has been laid out with its new rows.
        lvMeeting.post(() -> {
            int footerHeight = -1;
            // Needs more than two children, for example header, one row and footer; the child
            // before the last is treated as the last visible row. Otherwise the height stays -1,
            // the value of MATCH_PARENT.
            if (lvMeeting.getChildCount() > 2) {
                int listHeight = lvMeeting.getHeight();
                View lastItemView = lvMeeting.getChildAt(lvMeeting.getChildCount() - 2);
                int[] lastItemXy = new int[2];
                lastItemView.getLocationOnScreen(lastItemXy);
                int lastItemY = lastItemXy[1] + lastItemView.getHeight();
                int[] lvXy = new int[2];
                lvMeeting.getLocationOnScreen(lvXy);
                // Gap between the bottom of that row and the bottom of the list. Example: list top
                // 100, height 1600, row bottom 1300 gives 400 px.
                int footerRealHeight = lvXy[1] + listHeight - lastItemY;
                int maxFooter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
                // The footer is the largest of the ad container height, 200dp and the gap. At
                // density 3, 200dp is 600 px, so the footer is at least 600 px.
                footerHeight = Math.max(footerParent.findViewById(R.id.layout_ad_fragment).getHeight(), Math.max(maxFooter, footerRealHeight));
            }
            ViewGroup.LayoutParams lp = footerParent.getLayoutParams();
            if (lp == null) {
                // AbsListView.LayoutParams are used because the footer is a ListView child.
                lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            lp.height = footerHeight;
            footerParent.setLayoutParams(lp);
        });
    }

    private class MainAdapter extends CommonAdapterV2<VMeetingInfoVO> {

        public MainAdapter(Context mContext) {
            super(mContext);
        }

        public MainAdapter(Context mContext, List<VMeetingInfoVO> list) {
            super(mContext, list);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final VMeetingInfoVO item = getItem(position);
            // ViewHolder reuses convertView, so fillMeetingItem must set every visibility and text
            // on both branches to clear state left by a recycled row.
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.item_vmeeting_main_list_v2, position);
            fillMeetingItem(holder, item, position);
            return holder.getConvertView();
        }

        private void fillMeetingItem(ViewHolder holder, VMeetingInfoVO item, int position) {
            if (item.empty) {
                holder.setVisibility(R.id.layout_content, View.GONE);
                return;
            }
            holder.setVisibility(R.id.layout_content, View.VISIBLE);
            holder.setText(R.id.tv_name, item.name);

            // setImageResource loads a fresh animation drawable for each ongoing row before
            // starting it.
            if (item.status == 1) {//正在进行
                holder.setVisible(R.id.iv_time_ongoing, true);
                ImageView ivOngoing = (ImageView) holder.getView(R.id.iv_time_ongoing);
                ivOngoing.setImageResource(R.drawable.vlink_anim_ongoing);
                AnimationDrawable drawable = (AnimationDrawable) ivOngoing.getDrawable();
                drawable.start();
                holder.setText(R.id.tv_time, getString(R.string.vmeeting_state_ongoing));
            } else {
                holder.setVisible(R.id.iv_time_ongoing, false);
                // beginTime is read as epoch milliseconds through Date.
                holder.setText(R.id.tv_time, TimeUtils.a_format.format(new Date(item.beginTime)));
            }

            holder.setText(R.id.tv_meeting_room_num, String.format(Locale.CHINA, getString(R.string.vmeeting_detail_room_number) + "%s", item.meetingNumber));

            // Meetings created by the logged-in user get a blue label; all others show the
            // creator's name in grey.
            if (TextUtils.equals(item.creatorId, ImUtils.getLoginUserId())) {
                holder.setText(R.id.tv_info, getString(R.string.vchat_started_by_me));
                holder.setTextColor(R.id.tv_info, 0xFF1F6AFF);
            } else {
                holder.setText(R.id.tv_info, String.format(Locale.CHINA, getString(R.string.vchat_starter) + "：%s", item.creatorName));
                holder.setTextColor(R.id.tv_info, 0xFF666666);
            }

            // a category header is shown only when the state differs from the previous item
            String lastStr = null;
            // At position 0, lastStr stays null and makeStateStr never returns null, so the first
            // row always has a header. Non-ongoing rows keep server order, so a header appears
            // wherever the label changes between neighbours.
            if (position > 0 && getItem(position - 1) != null) {
                lastStr = makeStateStr(getItem(position - 1));
            }
            ImageView iCategory = (ImageView) holder.getView(R.id.iv_category);
            if (isMeetingGoing(item)) {
                iCategory.setVisibility(View.VISIBLE);
            } else {
                iCategory.setVisibility(View.GONE);
            }
            String str = makeStateStr(item);
            if (TextUtils.equals(str, lastStr)) {
                holder.setVisible(R.id.layout_category, false);
            } else {
                String s = str;
                if (isMeetingGoing(item)) {
                    // Only the ongoing header carries the count, for example the ongoing label
                    // followed by "(2)".
                    s = str + "(" + ongoingNum + ")";
                }
                holder.setVisible(R.id.layout_category, true);
                holder.setText(R.id.tv_category, s);
            }

            String loginId = ImUtils.getLoginUserId();
            holder.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 records join path 2 and joins the meeting by id. Any other status
                    // opens the ordered detail screen with the whole item under the "classId"
                    // extra.
                    if (item.status == 1) {
                        AgoraVideoSpUtils.saveRecordJoinPath(2);
                        joinRoom(item.id);
                    } else {
                        startActivity(new Intent(mThis, VideoLinkOrderedActivity.class)
                                .putExtra("classId", item));
                    }


                }
            });
        }
    }

    /**
     * Example: status 8 gives the schedule label, and status 3 gives the history label.
     */
    private String makeStateStr(VMeetingInfoVO item) {
        if (item == null) {
            return "";
        }
        // Status 1 is taken by isMeetingGoing first; statuses 0 and 8 reach the schedule label.
        return isMeetingGoing(item) ? getString(R.string.vmeeting_state_ongoing)
                : item.status == 0 || item.status == 8 ? getString(R.string.vchat_meeting_schadule) : getString(R.string.vmeeting_state_history);
    }

    private boolean isMeetingGoing(VMeetingInfoVO item) {
        // Only status 1 counts as going, matching the click handler's joinable status.
        return item.status == 1;
    }

    /**
     * Each item's itemId maps to one destination; itemIds 0 through 6 are handled, and any other
     * value does nothing on tap.
     */
    private class HeaderAdapter extends CommonAdapterV2<HeaderItem> {

        public HeaderAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_main_header, position);
            final HeaderItem item = getItem(position);
            holder.setText(R.id.tv_vmeeting_main_header, item.text);
            holder.setImageResource(R.id.iv_vmeeting_main_header, item.resId);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = item.itemId;
                    if (id == 0) {
                        startActivity(new Intent(mThis, JoinMeetingActivity.class));
                    } else if (id == 1) {
                        startActivity(new Intent(mThis, VMeetingPersonalStartActivity.class));
                    } else if (id == 6) {
                        startActivity(new Intent(mThis, VMeetingMyCalendarActivity.class));
                    } else if (id == 4) {
                        goHistory();
                    } else if (id == 3) {
                        startActivity(new Intent(mThis, VMeetingGoManageActivity.class));
                    } else if (id == 5) {
                        startActivity(new Intent(mThis, OrderVideoLinkActivity.class));
                    } else if (id == 2) {
                        startActivity(new Intent(mThis, VMeetingStartActivity.class));
                    }
                }
            });
            return holder.getConvertView();
        }
    }

    /**
     * Only full requests show the blocking dialog, and every call in this class passes false, so
     * only the swipe spinner is involved. onDone clears both indicators.
     */
    private void fetchToJoinList(boolean full) {
        if (!showMeetingList) {
            return;
        }
        if (full) {
            mDialog.show();
        }
        SimpleResultListenerV2 callBack = new SimpleResultListenerV2() {

            @Override
            public void onSuccess(String s) {
                // Results that arrive while the activity is finishing are dropped, so the views of
                // a closing screen are not updated.
                if (mThis.isFinishing()) {
                    return;
                }
                List<VMeetingInfoVO> list = JSON.parseArray(s, VMeetingInfoVO.class);
                // A null parse result becomes an empty list, so refreshData shows the empty view
                // and the placeholder row.
                if (list == null) {
                    list = new ArrayList<>();
                }
                meetingList = list;
                refreshData();
            }

            @Override
            public void onError(String s) {
                ToastUtil.showToast(mThis, s);
            }

            @Override
            public void onDone() {
                srMeeting.setRefreshing(false);
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET,  VideoLinkUrls.queryAppointmentList(), callBack);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }


    /**
     * Asks for a room number. Empty input shows a toast and keeps the dialog open; otherwise the
     * room is looked up through queryMeeting and the dialog closes.
     */
    private void showTestLiveDialog() {
        final Dialog dialog = new Dialog(mThis, R.style.IMDialog);
        View guard = mThis.getLayoutInflater().inflate(R.layout.dialog_test_live, null);
        final EditText etRoomNum = guard.findViewById(R.id.colum_name_edit);
        guard.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        guard.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomNum = etRoomNum.getText().toString();
                if (TextUtils.isEmpty(roomNum)) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_plz_input_room_num);
                    return;
                }
                queryMeeting(roomNum);
                dialog.dismiss();
            }
        });
        dialog.setContentView(guard);
        dialog.show();
    }

    /**
     * Refetches the meeting by id before joining. If localBlockJoin returns false,
     * checkInOtherMeeting continues the join flow; otherwise nothing more happens here.
     */
    private void joinRoom(String meetingId) {
        VMeetingUtils.queryMeeting(meetingId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String s) {
                VMeetingInfoVO vo = JSON.parseObject(s, VMeetingInfoVO.class);
                boolean block = VideoLinkUtils.localBlockJoin(mThis,vo);
                if(!block){
                    VMeetingUtils.checkInOtherMeeting(meetingId, mThis, null, null, null);
                }
            }

            @Override
            public void onError(String s) {
                ToastUtil.show(mThis,s);
            }
        });
    }

    /**
     * The room number is appended to the query URL. Zero results show a "does not exist" toast,
     * and onDone dismisses the progress dialog in either case.
     */
    private void queryMeeting(String roomNum) {
        mDialog.show();
        SimpleResultListenerV2 callBack = new SimpleResultListenerV2() {

            @Override
            public void onSuccess(String s) {
                List<VMeetingInfoVO> list = JSON.parseArray(s, VMeetingInfoVO.class);
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_err_no_exist);
                    return;
                }
                // When several meetings match, only the first result's id is joined.
                String meetingId = list.get(0).id;
                joinRoom(meetingId);
            }

            @Override
            public void onError(String s) {
                ToastUtil.showToast(mThis, s);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2QueryRoomNumber() + roomNum, callBack);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Loads the home config first because the record page URL comes from Constants.HOME_CONFIG.
     * The page URL gets the user id, access token and language appended as query parameters.
     */
    private void goHistory() {
        Constants.checkHomeConfig(mThis, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String value) {
                mDialog.dismiss();
                HomeConfigInfo info = Constants.HOME_CONFIG;
                String lang = "en";//中文（zh），英文（en）
                // Locale.CHINA has the language "zh", so any Chinese default locale selects zh;
                // every other language falls back to en.
                if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                    lang = "zh";
                }
                String params = String.format(Locale.CHINA, "?userId=%s&token=%s&lang=%s", ImSdk.getInstance().userId, ImSdk.getInstance().accessToken, lang);
                String url = info.meetingRecordPage + params;
                CommonPaths.ActivityLightApp.create().setUrl(url).start(mThis);
            }

            @Override
            public void onError(String s) {
                ToastUtil.showToast(mThis, s);
                mDialog.dismiss();
            }
        });
    }

}
