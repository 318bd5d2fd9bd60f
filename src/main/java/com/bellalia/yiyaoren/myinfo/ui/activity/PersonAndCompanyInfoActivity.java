/*
 * Shows the signed-in user's personal details and, when the user belongs to an organisation, the
 * company details as a second swipeable tab. onCreate finds the views, then sends a GET request
 * through DcNet for this user's combined user and organisation info. On success the JSON is parsed
 * into PersonAndCompanyInfoResponse, and the presence of baseOrgUserInfo decides between one page
 * and two. initData fills the parallel title and fragment lists and attaches a new pager adapter.
 * With a company it also builds a MagicIndicator tab strip bound to the pager; without one the
 * strip is hidden.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.response.PersonAndCompanyInfoResponse;
import com.bellalia.yiyaoren.myinfo.ui.fragment.CompanyInfoFragment;
import com.bellalia.yiyaoren.myinfo.ui.fragment.FragmentPageAdapter;
import com.bellalia.yiyaoren.myinfo.ui.fragment.PersonInfoFragment;
import com.bellalia.yiyaoren.myinfo.utils.JsonUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;
import com.ixvetix.study.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class PersonAndCompanyInfoActivity extends BaseMp3Activity{

    /**
     * The pager and indicator are assigned in initUI, before the request is sent, because the
     * response callback uses them.
     */
    ViewPager mUIPagerContent;
    MagicIndicator magicIndicator;
    private LinearLayout left_back_lay;
    /**
     * mTabTitles and mFragments are parallel lists: index 0 is the personal page and index 1, when
     * present, is the company page. The adapter and the tab-strip adapter both read these same
     * instances.
     */
    private List<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPageAdapter mContentPagerAdapter;
    PersonAndCompanyInfoResponse personAndCompanyInfoResponse;
    PersonAndCompanyInfoResponse.DataBean.BaseOrgUserInfoBean baseOrgUserInfo;
    /**
     * The true default is always overwritten on a successful response, before initData reads it.
     */
    boolean isHasCompany = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_company_info);

        initUI();
        RequestParams.Builder builder = RequestParams.builder();
        // The user id is sent both as a query parameter and as the last path segment of the URL.
        builder.putParam("userId",UserInfo.getUserId());
        RequestBean.Builder requestBean = RequestBean.builder().setMethod("GET").setParams(builder).setUrl("/health/user/getUserAndOrgInfo/"
                +UserInfo.getUserId());
        // Tabs are built only after a successful response. On failure the error is logged and shown
        // to the user, and the pager keeps no adapter.
        DcNet.with(this).doAsynRequest(requestBean, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int err_code, String errMsg, String result, ResponseBean<BaseResponse> responseBean) {
                LogUtil.e("getUserAndOrgInfo failed: " + err_code + " " + errMsg);
                Toast.makeText(PersonAndCompanyInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessful(String result, BaseResponse response) {
                personAndCompanyInfoResponse = JsonUtils.toObject(result, PersonAndCompanyInfoResponse.class);
                // Company presence depends only on this field: a null baseOrgUserInfo gives a
                // single personal page.
                baseOrgUserInfo = personAndCompanyInfoResponse.getData().getBaseOrgUserInfo();
                if(baseOrgUserInfo == null){
                    isHasCompany = false;
                }else {
                    isHasCompany = true;
                }
                initData();
            }
        });

    }

    private void initData() {
        // Example: with organisation info there are 2 titles and 2 fragments and the strip is
        // visible; without it there is 1 title and 1 fragment, the strip is GONE and no navigator
        // is built.
        if(isHasCompany){
            magicIndicator.setVisibility(View.VISIBLE);
            // Both lists are cleared before they are filled, so a repeated call does not add
            // duplicate pages.
            mTabTitles.clear();
            mFragments.clear();

            mTabTitles.add("个人资料");
            mTabTitles.add("企业资料");


            // Both fragments receive the whole parsed response, not just their own part of it.
            mFragments.add(PersonInfoFragment.newInstance(personAndCompanyInfoResponse));
            mFragments.add(CompanyInfoFragment.newInstance(personAndCompanyInfoResponse));
            setupViewPager(mUIPagerContent);
            initMagicIndicator();
        }else {
            magicIndicator.setVisibility(View.GONE);
            mFragments.clear();
            mTabTitles.clear();

            mTabTitles.add("个人资料");
            mFragments.add(PersonInfoFragment.newInstance(personAndCompanyInfoResponse));
            setupViewPager(mUIPagerContent);
        }

    }

    private void initUI() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mUIPagerContent= (ViewPager) findViewById(R.id.vp_content);
        left_back_lay= (LinearLayout) findViewById(R.id.left_back_lay);
        left_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupViewPager(ViewPager page){
        // A new adapter is built over the shared lists each time initData runs.
        mContentPagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager(), mFragments, mTabTitles);
        // This flushes any queued fragment transactions before the pager starts adding its pages
        // through the same manager.
        getSupportFragmentManager().executePendingTransactions();
        page.setAdapter(mContentPagerAdapter);
    }

    private void initMagicIndicator() {
        magicIndicator.setHorizontalScrollBarEnabled(false);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live from mTabTitles, so the strip always matches the pages
                // the adapter was given.
                return mTabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final  int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(PersonAndCompanyInfoActivity.this);
                commonPagerTitleView.setContentView(R.layout.common_person_info_pager_title_view_layout);

                TextView tv_multi_document_name = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
                tv_multi_document_name.setText(mTabTitles.get(index));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUIPagerContent.setCurrentItem(index);
                    }
                });
                // All four callbacks are empty, so a title's look does not change with selection
                // or swiping.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean isLeftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean isLeftToRight) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_333333));
                // MODE_EXACTLY draws the line at the fixed indicator_width dimension instead of
                // the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(getResources().getDimension(R.dimen.indicator_height));
                indicator.setLineWidth(getResources().getDimension(R.dimen.indicator_width));
                indicator.setRoundRadius(getResources().getDimension(R.dimen.indicator_radius));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-select events to the strip so the line
        // follows swipes; it comes after setNavigator so the navigator is in place to receive
        // them.
        ViewPagerHelper.bind(magicIndicator, mUIPagerContent);
    }
}
