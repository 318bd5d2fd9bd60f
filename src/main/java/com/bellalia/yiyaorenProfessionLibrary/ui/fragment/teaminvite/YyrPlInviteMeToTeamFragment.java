/*
 * Lists my team applications. getData loads the rows from listUrl when the view is built, and a
 * tap opens the detail screen with that row and inviteType. update puts the answered record back
 * in place. Subclasses override only listUrl and inviteType, so the same list serves received
 * invitations too.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment.teaminvite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.BaseFragment;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteOneDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * My applications to join teams: one row each; a row opens its detail, where it is answered, and the answered record comes
 * back through update.
 */
public class YyrPlInviteMeToTeamFragment extends BaseFragment {

    /**
     * The detail is started through the host activity, so its result arrives in the activity's
     * onActivityResult, not the fragment's.
     */
    public static final int REQUEST_DETAIL = 1001;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place. Replacing
     * the list would leave the adapter showing stale rows.
     */
    final List<YyrPlBasePersonData> list = new ArrayList<>();
    YyrPlPeopleAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yyr_pl_team_invite_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.yyr_pl_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new YyrPlPeopleAdapter(getActivity(), list);
        adapter.setOnItemClickListener(new YyrPlPeopleAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int position) {
                Intent intent = new Intent(getActivity(), YyrPlInviteOneDetailActivity.class);
                intent.putExtra("datadetail", list.get(position));
                intent.putExtra("inviteType", inviteType());
                // startActivityForResult is called on the activity rather than the fragment, which
                // is why REQUEST_DETAIL is public for the activity to match.
                getActivity().startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
        recyclerView.setAdapter(adapter);
        // getData runs only after the adapter exists, because its success callback calls
        // adapter.notifyDataSetChanged.
        getData();
        return view;
    }

    /** The detail screen's invite type for these rows. */
    String inviteType() {
        return YyrPlInviteOneDetailActivity.inviteTypeEnum.APPLY_INVITE_TYPE.getInviteType();
    }

    /** Where the rows come from. */
    String listUrl() {
        return "/company/teamApply/queryMyApply";
    }

    public void getData() {
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        // The only parameters sent are the token under both key spellings, and listUrl picks the
        // endpoint.
        RequestBean.Builder builder = RequestBean.builder().setMethod("POST").setParams(params).setUrl(listUrl());
        DcNet.with(getActivity()).doAsynRequest(builder, new NormalResponseCallback<List<YyrPlBasePersonData>>() {
            @Override
            public void onSuccessful(String msg, List<YyrPlBasePersonData> data) {
                // The list is cleared before refilling, so a reload replaces the rows rather than
                // appending, and a null reply empties the list. A failure leaves the old rows
                // unchanged.
                list.clear();
                if (data != null) {
                    list.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<List<YyrPlBasePersonData>> response) {
            }
        });
    }

    /** Puts the answered record in place of the row with its id. */
    public void update(YyrPlBasePersonData data) {
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals counts two null ids as equal. The loop keeps going after a match,
            // so every row with that id is replaced: with rows whose ids are [a, b, a], an update
            // with id a replaces positions 0 and 2.
            if (TextUtils.equals(list.get(i).id, data.id)) {
                list.set(i, data);
            }
        }
        // adapter is null until onCreateFragmentView has run, and in that case only the list
        // changes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
