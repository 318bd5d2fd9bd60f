/*
 * Shows the conversation list inside a fragment. The inflated layout holds a session view that
 * gets an empty-state view, and that view is refreshed whenever the fragment resumes or becomes
 * visible to the user. A right title icon opens the colleague picker activity, and show() can
 * place the fragment over a host activity's whole content area.
 */
package com.bellalia.mumcircle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.common.widget.IBuildShow;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.yiyaorencommon.fragment.BaseFragment;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.im.ui.widget.ImSessionView;

/**
 * 会话列表
 */
public class CircleFragment extends BaseFragment implements View.OnClickListener, IBuildShow {
    View view;
    ImSessionView hsvSession;
    View layout_msg_empty;

    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder is attached here, before onResume triggers the first refresh, so the
        // session view can show it when the list is empty.
        hsvSession = (ImSessionView) view.findViewById(R.id.hsvSession);
        layout_msg_empty = view.findViewById(R.id.layout_msg_empty);
        hsvSession.setEmptyView(layout_msg_empty);

        view.findViewById(R.id.tv_right_icon_1).setOnClickListener(this);
        setTitle(R.string.mmucirclestr);
    }

    @Override
    public void onResume() {
        super.onResume();
        hsvSession.updateView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes on becoming visible as well as in onResume, so the list is current each time
        // the user turns to this page.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && hsvSession != null) {
            hsvSession.updateView();
        }
    }


    public void show(Context context) {
        // Other context types are ignored. Replacing android.R.id.content puts this fragment over
        // the activity's entire content, under the tag "MessageFragment".
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity mActivity=(FragmentActivity)context;
            mActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, this, "MessageFragment").show(this).commit();
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_icon_1) {
            Intent intent =new Intent(mContext, ChoicePeopleInCompanyActivity.class);
            String json="{\"isSelfShow\":\"false\",\"isNative\":\"true\",\"workmateSelectable\":\"1\",\"workmateConfig\":{}}";
            intent.putExtra("base_config",json);
            intent.putExtra("start_mod", "start_mod_app");
            intent.putExtra("result_code", "colleague");
            // The picker is started through the host activity, so the result for request code 1004
            // goes to the activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(intent,1004);
        }
    }
}
