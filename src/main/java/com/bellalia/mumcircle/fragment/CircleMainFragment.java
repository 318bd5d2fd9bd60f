/*
 * The circle home ("my circles"), hosted by CircleMainActivity: one CircleMainAdapter list of a
 * search row, my friends (with their count and the new-request dot), my companies, my circles and
 * the people I called lately. Companies and circles come from OrgDataUtils.getCircleList (type 1
 * is a company, every other type a circle), the friends from MmcCircleRequest.getMyFriends, the
 * recent contacts from CallHistoryDao. Folded, the list shows the first company and the first five
 * circles; the adapter's fold rows flip openCompany/openCircle and call back here to rebuild it.
 */
package com.bellalia.mumcircle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.db.CallHistoryDao;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.MyCircleResponse;
import com.bellalia.dcenterpriseorg.interfaces.IgetData;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.dcenterpriseorg.utils.RedUtils;
import com.bellalia.mumcircle.adapter.CircleMainAdapter;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.util.MmcCircleRequest;
import com.bellalia.yiyaorencommon.fragment.BaseFragment;
import com.bellalia.yiyaorenim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子
 */
public class CircleMainFragment extends BaseFragment {
    /** Circles shown while the circle rows are folded. */
    public static final int FOLDED_CIRCLES = 5;

    public interface IonOpenCompany {
        void setOnOpenCompany();
    }

    public interface IonOpenCircle {
        void setOnOpenCircle();
    }

    View view;
    RecyclerView recyclerView;
    CircleMainAdapter adapter;
    List<BaseSearch> list = new ArrayList<>();
    List<CircleEntity> companies = new ArrayList<>();
    List<CircleEntity> circles = new ArrayList<>();
    int friendNum;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.circle_main_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.circle_main_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CircleMainAdapter(getActivity(), list, new IonOpenCompany() {
            @Override
            public void setOnOpenCompany() {
                showList();
            }
        }, new IonOpenCircle() {
            @Override
            public void setOnOpenCircle() {
                showList();
            }
        });
        recyclerView.setAdapter(adapter);
        showList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so a circle joined, left or created elsewhere shows here.
        getData();
    }

    private void getData() {
        OrgDataUtils.getCircleList(mContext, new IgetData() {
            @Override
            public void getData(String request, Object o) {
                // A failure (o null) keeps the rows already shown.
                if (!isAdded() || !(o instanceof MyCircleResponse) || ((MyCircleResponse) o).orgList == null) {
                    return;
                }
                companies.clear();
                circles.clear();
                for (com.bellalia.dcenterpriseorg.entity.CircleEntity org : ((MyCircleResponse) o).orgList) {
                    CircleEntity entity = new CircleEntity();
                    entity.id = org.id;
                    entity.name = org.name;
                    entity.logo = org.logo;
                    if (org.type == 1) {
                        entity.viewType = 1;
                        companies.add(entity);
                    } else {
                        entity.viewType = 2;
                        circles.add(entity);
                    }
                }
                showList();
            }
        });
        MmcCircleRequest.getMyFriends(mContext, new MmcCircleRequest.IgetRequestData() {
            @Override
            public void getData(Object data) {
                if (!isAdded() || !(data instanceof List)) {
                    return;
                }
                friendNum = ((List) data).size();
                showList();
            }
        });
    }

    /** Rebuilds the rows from what was loaded and the adapter's fold state. */
    private void showList() {
        list.clear();
        CircleEntity search = new CircleEntity();
        search.viewType = 6;
        list.add(search);

        CircleEntity friends = new CircleEntity();
        friends.viewType = 4;
        friends.name = getString(R.string.circle_main_myfriend);
        friends.friendNum = friendNum;
        friends.unreadnum = RedUtils.argeeFriend;
        list.add(friends);

        int shown = adapter.openCompany ? companies.size() : Math.min(1, companies.size());
        for (int i = 0; i < shown; i++) {
            CircleEntity company = companies.get(i);
            company.showHeader = i == 0;
            company.showFooter = companies.size() > 1 && i == shown - 1;
            list.add(company);
        }

        shown = adapter.openCircle ? circles.size() : Math.min(FOLDED_CIRCLES, circles.size());
        for (int i = 0; i < shown; i++) {
            CircleEntity circle = circles.get(i);
            circle.showHeader = i == 0;
            circle.showFooter = circles.size() > FOLDED_CIRCLES && i == shown - 1;
            circle.islast = i == shown - 1;
            list.add(circle);
        }

        List<CompanyContactListEntity> recent = CallHistoryDao.getInstance().getHistory();
        for (int i = 0; i < recent.size(); i++) {
            CircleEntity contact = new CircleEntity();
            contact.viewType = 5;
            contact.name = recent.get(i).name;
            contact.entity = recent.get(i);
            contact.showHeader = i == 0;
            list.add(contact);
        }

        adapter.setCompanyCount(companies.size());
        adapter.setCircleCount(circles.size());
        adapter.notifyDataSetChanged();
    }
}
