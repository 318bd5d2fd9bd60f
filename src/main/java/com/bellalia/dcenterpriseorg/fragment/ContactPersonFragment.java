/*
 * Shows a contact's sex, name and meeting number, and sets whether the meeting row accepts clicks.
 * The setters may run before the view exists: each stores its value in a field and skips view work
 * while the view references are null. onViewCreated replays the stored values once the views are
 * looked up. Two static helpers load a class by name, create an instance of it and call a named
 * method with the current Activity.
 */
package com.bellalia.dcenterpriseorg.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.AppManager;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.app.DCEnterpriseOrgLike;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.MeetingNumResponse;

import java.lang.reflect.Method;

public class ContactPersonFragment extends BaseFragment implements View.OnClickListener {
    private TextView mSex;
    private TextView mNickName;
    private TextView mMeetingNum;
    public String userName;
    private View fragmentView;
    CompanyContactListEntity entity;
    RelativeLayout rl_sex;
    View divider_sex;
    RelativeLayout rl_metting;
    TextView tv_video;
    boolean videoCanClick = true;


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.contact_person_fragment, null);
        return fragmentView;
    }

    MeetingNumResponse meetingNum;


    public void setmMeetingNum(MeetingNumResponse dbPhone) {
        // The response is stored before the null checks, so a value that arrives before
        // onViewCreated is still shown later when setPersinalInfo replays it.
        meetingNum = dbPhone;
        if (mMeetingNum == null || dbPhone == null) {
            return;
        }
        String number = dbPhone.meetingNumber;
        // A null or empty number leaves the previous text unchanged. Example: "123456789" becomes
        // "123 456 789 " with a trailing space, and "12345" becomes "123 45".
        if (!TextUtils.isEmpty(number)) {
            try {
                // Group the digits in threes for readability
                number = number.replaceAll("(.{3})", "$1 ");
            } catch (Exception e) {
            }
            mMeetingNum.setText(number);
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSex = (TextView) fragmentView.findViewById(R.id.sex);
        mNickName = fragmentView.findViewById(R.id.nick_name);
        mMeetingNum = fragmentView.findViewById(R.id.meeting_num);
        divider_sex = fragmentView.findViewById(R.id.divider_sex);
        rl_sex = fragmentView.findViewById(R.id.rl_sex);
        tv_video = fragmentView.findViewById(R.id.tv_video);
        rl_metting = (RelativeLayout) fragmentView.findViewById(R.id.rl_metting);
        // The listener is attached first and setNotClickVideo below may remove it again, so a
        // false flag stored earlier still takes effect.
        fragmentView.findViewById(R.id.rl_metting).setOnClickListener(this);
        setNotClickVideo(videoCanClick);
        setPersinalInfo(entity);

    }

    public void setPersinalInfo(CompanyContactListEntity dbDoctor) {
        entity = dbDoctor;
        if (dbDoctor != null && mSex != null) {
            rl_sex.setVisibility(View.VISIBLE);
            divider_sex.setVisibility(View.VISIBLE);
            // Sex codes "1", "2" and "0" map to the three string resources. Any other value,
            // including null, sets the fallback text and hides the row and its divider.
            if (TextUtils.equals(dbDoctor.sex, "1")) {
                mSex.setText(getResources().getString(R.string.man_str));
            } else if (TextUtils.equals(dbDoctor.sex, "2")) {
                mSex.setText(getResources().getString(R.string.woman_str));
            } else if (TextUtils.equals(dbDoctor.sex, "0")) {
                mSex.setText(getResources().getString(R.string.secret_str));
            } else {
                mSex.setText(getResources().getString(R.string.notkonw_str));
                rl_sex.setVisibility(View.GONE);
                divider_sex.setVisibility(View.GONE);
            }

        }
        setmMeetingNum(meetingNum);
        if (mNickName != null && dbDoctor != null) {
            mNickName.setText(dbDoctor.name);
        }
    }

    /**
     * True attaches this fragment as the meeting row's listener and sets the org_btn_blue_select
     * background; false clears the listener and sets the other background. The null checks let it
     * run before the view exists, and onViewCreated applies the stored flag later.
     */
    public void setNotClickVideo(boolean notClickVideo) {
        videoCanClick = notClickVideo;
        if (!videoCanClick) {
            if (rl_metting != null)
                rl_metting.setOnClickListener(null);
            if (tv_video != null)
                tv_video.setBackgroundResource(R.drawable.org_circoe_round_blue_20_cccccc);
        } else {
            if (rl_metting != null)
                rl_metting.setOnClickListener(this);
            if (tv_video != null)
                tv_video.setBackgroundResource(R.drawable.org_btn_blue_select);
        }
    }



    /**
     * Instantiates classPath through its no-argument constructor and looks up methodName declared
     * on that class with parameters (Activity, String, String), because the args are Strings. Only
     * the first two strings are passed, and with fewer than two nothing is invoked. Any failure,
     * such as a missing class or method, is shown as a toast with the exception message.
     */
    public static void callMethodInvoke(String classPath, String methodName, String... args) {
        try {
            Class<?> clazz = Class.forName(classPath);
            Object object = clazz.newInstance();
            if(args.length>1){
                Method mLaunch = clazz.getDeclaredMethod(methodName, Activity.class, args[0].getClass(), args[1].getClass());
                mLaunch.invoke(object, AppManager.getAppManager().currentActivity(), args[0], args[1]);
            }
        } catch (Exception e) {
            ToastUtil.showToast(DCEnterpriseOrgLike.getInstance().getApplication(), e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the same lookup with a single Activity parameter, which receives whatever AppManager
     * reports as the current Activity.
     */
    public static void callMethodInvoke(String classPath, String methodName) {
        try {
            Class<?> clazz = Class.forName(classPath);
            Object object = clazz.newInstance();
            Method mLaunch = clazz.getDeclaredMethod(methodName, Activity.class);
            mLaunch.invoke(object, AppManager.getAppManager().currentActivity());
        } catch (Exception e) {
            ToastUtil.showToast(DCEnterpriseOrgLike.getInstance().getApplication(), e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_metting) {
            // Clicks on the meeting row trigger no action here
        }
    }
}
