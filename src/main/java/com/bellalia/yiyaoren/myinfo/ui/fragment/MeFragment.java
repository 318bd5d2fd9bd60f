/*
 * Builds the "me" tab's view and gives every listed entry the same click listener, which tells
 * them apart by id. While the view exists it listens on the default EventBus for login and
 * profile-reset events. refresh first fills the header from UserInfo. loadUser then replaces name,
 * company, VIP badge and head with the server's profile, and MyInfoService callbacks fill the
 * wallet and favourites counts. mInfo, kept from the last profile answer, is read by onClick for
 * the VIP entry; the other entries only route.
 */
package com.bellalia.yiyaoren.myinfo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.proxy.YiyaorenVipLibraryapiPaths;
import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.itemprovider.path.proxy.ItemProviderPath;
import com.bellalia.mumcircle.activity.CircleMainActivity;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.myinfo.MyInfoUrlConstans;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.event.ResetInfoMsg;
import com.bellalia.yiyaoren.myinfo.response.PersonalInfoRespone;
import com.bellalia.yiyaoren.myinfo.ui.activity.PersonAndCompanyInfoActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.PersonalMainPageActivity;
import com.bellalia.yiyaoren.myinfo.service.MyInfoService;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "me" tab (route ME_FRAGMENT): the user's head, name and company, VIP badge, wallet balance
 * and favourites count, and the entries to profile, QR card, wallet, favourites, orders, VIP,
 * settings, my posts and comments, my study and purchases, company info, my main page and circles. A guest sees a login prompt instead of the profile; every entry then opens login.
 * Data is read again each time the tab shows and when the user or the profile changes.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Found once in onCreateView; refresh, loadHead and the profile callback write them, always on
     * the main thread.
     */
    private ImageView mHead;
    private TextView mName;
    private TextView mCompany;
    private TextView mVip;
    private TextView mWalletNum;
    private TextView mCollectNum;
    /** The user's profile as the server last answered it (its VIP state goes to the VIP entry). */
    private PersonalInfoRespone.DataBean mInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yyr_fragment_me, container, false);
        mHead = view.findViewById(R.id.me_head);
        mName = view.findViewById(R.id.me_name);
        mCompany = view.findViewById(R.id.me_company_name);
        mVip = view.findViewById(R.id.me_vip);
        mWalletNum = view.findViewById(R.id.me_wallet_num);
        mCollectNum = view.findViewById(R.id.me_collect_num);
        // An id listed here but absent from the layout makes findViewById return null and
        // setOnClickListener throw; an entry in the layout but not listed here does nothing when
        // tapped.
        int[] entries = {R.id.me_header, R.id.me_info, R.id.me_qrcode, R.id.me_wallet, R.id.me_collection,
                R.id.me_order, R.id.me_vip_entry, R.id.me_setting, R.id.me_posts, R.id.me_comments, R.id.me_study,
                R.id.me_paid, R.id.me_company, R.id.me_homepage, R.id.me_circle};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Paired with the unregister in onDestroyView, so the two subscribers run only while this
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Runs each time the tab shows again, so a balance or profile changed on another screen
     * appears on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread; the getView check skips the refresh when no view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginInEvent event) {
        if (getView() != null) refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoReset(ResetInfoMsg msg) {
        if (getView() != null) refresh();
    }

    /**
     * Guests get a cleared header and the default head, and no request is sent. For a logged-in
     * user the cached name and head show at once, then three requests answer in no fixed order;
     * each answer checks isAdded, so one arriving after the fragment is detached changes nothing.
     */
    private void refresh() {
        if (UserInfo.isGuest()) {
            mName.setText(R.string.me_login_now);
            mCompany.setText("");
            mVip.setVisibility(View.GONE);
            mWalletNum.setText("");
            mCollectNum.setText("");
            mHead.setImageResource(R.drawable.icon_head);
            return;
        }
        mName.setText(UserInfo.getNiceName());
        loadHead(UserInfo.getUserImage());
        loadUser();
        MyInfoService service = MyInfoService.getInstance();
        service.getWalletNum(num -> {
            if (isAdded()) mWalletNum.setText(num);
        });
        service.getCollectCount(count -> {
            if (isAdded()) mCollectNum.setText(count);
        });
    }

    /**
     * An empty or null url shows the default head; otherwise Glide shows icon_head while it loads
     * the url. refresh calls this with the cached image, and the profile answer calls it again
     * with headPicFileName.
     */
    private void loadHead(String url) {
        if (TextUtils.isEmpty(url)) {
            mHead.setImageResource(R.drawable.icon_head);
        } else {
            Glide.with(this).load(url).placeholder(R.drawable.icon_head).into(mHead);
        }
    }

    private void loadUser() {
        RequestBean.Builder builder = new RequestBean.Builder()
                .setUrl(MyInfoUrlConstans.MY_INFO)
                .setMethod(RequestBean.Method.GET)
                .setParams(new RequestParams.Builder().putParam("userId", UserInfo.getUserId()));
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<PersonalInfoRespone.DataBean>() {
            @Override
            public void onSuccessful(String msg, PersonalInfoRespone.DataBean data) {
                // A null answer leaves the header as refresh set it from UserInfo, and mInfo keeps
                // its previous value.
                if (!isAdded() || data == null) return;
                mInfo = data;
                mName.setText(data.name);
                // workUnit and position are joined with " | " only when both are present: workUnit
                // "City Hospital" and position "Pharmacist" give "City Hospital | Pharmacist",
                // position alone gives "Pharmacist", and neither gives an empty line.
                StringBuilder company = new StringBuilder();
                if (!TextUtils.isEmpty(data.workUnit)) company.append(data.workUnit);
                if (!TextUtils.isEmpty(data.position)) {
                    if (company.length() > 0) company.append(" | ");
                    company.append(data.position);
                }
                mCompany.setText(company);
                // The badge's visibility is also what the main-page entry passes on as isVip.
                mVip.setVisibility(data.validity ? View.VISIBLE : View.GONE);
                loadHead(data.headPicFileName);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Guests go to login with toMain false, whatever they tapped.
        if (UserInfo.isGuest()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("toMain", false);
            CommonPaths.Activity_Login.with(bundle).start(getActivity());
            return;
        }
        int id = v.getId();
        if (id == R.id.me_header || id == R.id.me_info) {
            YiyaorenMyInfoLibraryapiPaths.PSERINFOActivity.create().start(getActivity());
        } else if (id == R.id.me_qrcode) {
            YiyaorenMyInfoLibraryapiPaths.MyQrcode_Activity.create().start(getActivity());
        } else if (id == R.id.me_wallet) {
            YiyaorenMyInfoLibraryapiPaths.WalletActivity.create().start(getActivity());
        } else if (id == R.id.me_collection) {
            YiyaorenMyInfoLibraryapiPaths.CollectionActivity.create().start(getActivity());
        } else if (id == R.id.me_order) {
            YiyaorenVipLibraryapiPaths.ORDER_ACTIVITY.create().start(getActivity());
        } else if (id == R.id.me_vip_entry) {
            // Before the first profile answer mInfo is null, so the VIP screen gets not-VIP and
            // end time 0.
            YiyaorenVipLibraryapiPaths.VIP_ACTIVITY.create().setIsVip(mInfo != null && mInfo.validity)
                    .setVipEndTime(mInfo == null ? 0 : mInfo.validityPeriod).start(getActivity());
        } else if (id == R.id.me_setting) {
            YiyaorenMyInfoLibraryapiPaths.SettingActivity.create().start(getActivity());
        } else if (id == R.id.me_posts) {
            ItemProviderPath.POSTACTIVITYPATHS.create().start(getActivity());
        } else if (id == R.id.me_comments) {
            ItemProviderPath.COMMENTSACTIVITYPATHS.create().start(getActivity());
        } else if (id == R.id.me_study) {
            MumstudyapiPaths.STUDY_CENTER.create().start(getActivity());
        } else if (id == R.id.me_paid) {
            MumstudyapiPaths.STUDY_PAID.create().start(getActivity());
        } else if (id == R.id.me_company) {
            startActivity(new Intent(getActivity(), PersonAndCompanyInfoActivity.class));
        } else if (id == R.id.me_homepage) {
            // isVip comes from the badge's visibility, not from mInfo, so it reflects whatever the
            // last refresh or profile answer set.
            startActivity(new Intent(getActivity(), PersonalMainPageActivity.class).putExtra("isVip", mVip.getVisibility() == View.VISIBLE));
        } else if (id == R.id.me_circle) {
            startActivity(new Intent(getActivity(), CircleMainActivity.class));
        }
    }
}
