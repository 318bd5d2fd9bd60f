/*
 * Shows a member's company card from a PersonAndCompanyInfoResponse passed in as a Serializable
 * argument. newInstance stores it under "info", onCreate reads it back, BaseFragment inflates the
 * layout through onCreateFragmentView, and onViewCreated binds and fills the views. initData
 * writes the company name and logo, and the member's nickname, department, title and phone. It
 * also writes a meeting number, taken from the personal meeting entry when there is one and from
 * the company entry otherwise. Empty text values show "无".
 */
package com.bellalia.yiyaoren.myinfo.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.response.PersonAndCompanyInfoResponse;
import com.ixvetix.study.utils.image.ImageUtils;

import bellalia.aspectjx.track.FragmentTack;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CompanyInfoFragment extends BaseFragment {
    /**
     * initData needs this non-null, so create the fragment through newInstance.
     */
    PersonAndCompanyInfoResponse personAndCompanyInfoResponse;
    ImageView iv_logo;
    TextView tv_company_name;
    TextView tv_nick_name;
    TextView tv_depart;
    TextView tv_position;
    TextView tv_phone;
    TextView tv_meeting;
    public CompanyInfoFragment() {
        super();
    }

    public static CompanyInfoFragment newInstance(PersonAndCompanyInfoResponse personAndCompanyInfoResponse) {
        CompanyInfoFragment fragment = new CompanyInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("info",personAndCompanyInfoResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            personAndCompanyInfoResponse = (PersonAndCompanyInfoResponse) getArguments().getSerializable("info");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.helper_fragment_company_info, container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The aspect is notified in the finally block, so it hears of the call even when binding
        // or filling the views throws.
        JoinPoint joinPoint = Factory.makeJP(onViewCreatedJoinPoint, this, this, view, savedInstanceState);
        try {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initData();
        } finally {
            FragmentTack.aspectOf().onViewCreated(joinPoint);
        }
    }

    private void initView(View view) {
        iv_logo = view.findViewById(R.id.iv_logo);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_nick_name = view.findViewById(R.id.tv_nick_name);
        tv_depart = view.findViewById(R.id.tv_depart);
        tv_position = view.findViewById(R.id.tv_position);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_meeting = view.findViewById(R.id.tv_meeting);
    }

    private void initData() {
        PersonAndCompanyInfoResponse.DataBean.BaseOrgUserInfoBean baseOrgUserInfoBean = personAndCompanyInfoResponse.getData().getBaseOrgUserInfo();
        PersonAndCompanyInfoResponse.DataBean.OrganizationInfoBean organizationInfoBean = personAndCompanyInfoResponse.getData().getOrganizationInfo();
        List<PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean> meetingsInfoBeanList = personAndCompanyInfoResponse.getData().getMeetingsInfo();

        // If several entries have type "company", the last one wins.
        PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean company = null;
        for (int i = 0; i < meetingsInfoBeanList.size(); i++) {
            PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean meetingsInfoBean = meetingsInfoBeanList.get(i);
            if ("company".equals(meetingsInfoBeanList.get(i).getType())) {
                company = meetingsInfoBean;
            }
        }
        // Without organization info nothing is filled in, and every view keeps its layout default.
        if(organizationInfoBean == null)return;
        // The logo is loaded only when its URL is non-empty; otherwise the layout's image stays.
        if (!TextUtils.isEmpty(organizationInfoBean.getLogo())) {
            ImageUtils.showImage(getActivity(), organizationInfoBean.getLogo(), iv_logo);
        }
        tv_company_name.setText(organizationInfoBean.getName());
        tv_nick_name.setText(baseOrgUserInfoBean.getNickName());
        // TextUtils.isEmpty is true for both null and "", so either shows the placeholder "无".
        if (TextUtils.isEmpty(baseOrgUserInfoBean.getDeptName())) {
            tv_depart.setText("无");
        } else {
            tv_depart.setText(baseOrgUserInfoBean.getDeptName());
        }
        if (TextUtils.isEmpty(baseOrgUserInfoBean.getTitle())) {
            tv_position.setText("无");
        } else {
            tv_position.setText(baseOrgUserInfoBean.getTitle());
        }
        if (TextUtils.isEmpty(baseOrgUserInfoBean.getTelephone())) {
            tv_phone.setText("无");
        } else {
            tv_phone.setText(baseOrgUserInfoBean.getTelephone());
        }
        //优先使用个人会议号
        PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean person = company;
        // Starts from the company entry and replaces it with the last "personal" entry: [company
        // A, personal B] gives B, and [company A] alone gives A.
        for (int i = 0; i < meetingsInfoBeanList.size(); i++) {
            PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean meetingsInfoBean = meetingsInfoBeanList.get(i);
            if ("personal".equals(meetingsInfoBeanList.get(i).getType())) {
                person = meetingsInfoBean;
            }
        }
        if (person != null) {
            String meetingNumber = person.getMeetingNumber();
            if (!TextUtils.isEmpty(meetingNumber)) {
                try {
                    // Puts a space after every full group of three characters: "123456789" becomes
                    // "123 456 789 " with a trailing space, and "12345" becomes "123 45".
                    meetingNumber = meetingNumber.replaceAll("(.{3})", "$1 ");
                }catch (Exception e){

                }
                tv_meeting.setText(meetingNumber);
            } else {
                tv_meeting.setText("无");
            }
        } else {
            tv_meeting.setText("无");
        }

    }
    // AspectJ join point reported to the fragment tracking aspect
    private static JoinPoint.StaticPart onViewCreatedJoinPoint= null;
    /**
     * The static block below runs after the field's = null initializer, because static
     * initializers run in textual order, so the value set here is not overwritten.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyInfoFragment.java", CompanyInfoFragment.class);
        onViewCreatedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.bellalia.yiyaoren.myinfo.ui.fragment.CompanyInfoFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 63);
    }
    static {
        initJoinPoints();
    }
}
