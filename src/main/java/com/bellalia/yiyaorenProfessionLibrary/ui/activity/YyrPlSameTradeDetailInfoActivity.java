/*
 * Shows a same-trade friend's card on top of YyrPlBaseFriendDetailActivity. onCreate binds this
 * layout's views, including fields inherited from the parent, and sets friendType to "16". It
 * hides the add-friend button when the profile is the current user's own, and sets friend to true
 * when the local person DAO already holds that userId. onStart requests the details through the
 * inherited getFriendDetail. setPersonData fills the card from userData, and startSayHellow hands
 * userData to YyrPlSayHelloActivity.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlChoiceDepAdapter;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.YyrPlPersonDao;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

/**
 * 同行朋友详情
 */
public class YyrPlSameTradeDetailInfoActivity extends YyrPlBaseFriendDetailActivity implements YyrPlChoiceDepAdapter.OnclickListener, View.OnClickListener {

    TextView tv_nikename, tv_name, tv_company, tv_position;
    ImageView yyr_pl_iv_vip_icon;
    RelativeLayout yyr_pl_sametradedetail;
    RelativeLayout yyr_pl_titlebarbackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_sametrade_detailinfo);
        yyr_pl_iv_vip_icon = (ImageView) findViewById(R.id.yyr_pl_iv_vip_icon);
        // Set in onCreate, so it is in place before onStart calls getFriendDetail.
        friendType = "16";
        yyr_pl_sametradedetail = (RelativeLayout) findViewById(R.id.yyr_pl_sametradedetail);
        // Lets the layout draw under the status bar.
        yyr_pl_sametradedetail.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        tv_nikename = (TextView) findViewById(R.id.tv_nikename);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_position = (TextView) findViewById(R.id.tv_position);

        yyr_pl_username = (TextView) findViewById(R.id.yyr_pl_username);
        yyr_pl_iv_titlebackground = (ImageView) findViewById(R.id.yyr_pl_iv_titlebackground);
        yyr_pl_userimage = (ImageView) findViewById(R.id.yyr_pl_userimage);
        yyr_pl_detailbutton = (LinearLayout) findViewById(R.id.yyr_pl_detailbutton);
        yyr_pl_detailbutton.setOnClickListener(this);
        yyr_pl_titlebarbackground = (RelativeLayout) findViewById(R.id.yyr_pl_titlebarbackground);
        yyr_pl_titlebarbackground.setBackgroundColor(getResources().getColor(R.color.translate));
        yyr_pl_addfriend_des = (TextView) findViewById(R.id.yyr_pl_addfriend_des);
        yyr_pl_addfriend_iv = (ImageView) findViewById(R.id.yyr_pl_addfriend_iv);

        more_img = (ImageView) findViewById(R.id.more_img);
        more_img.setOnClickListener(this);
        YyrPlPersonDao yyrPlPersonDao = YyrPlPersonDao.getInstance();
        // A non-null result means this userId is already stored locally, which marks the person as
        // a friend below.
        YyrPlBasePersonData hasData = yyrPlPersonDao.queryByUserId(data.userId);
        yyrPlPersonDao.queryAll();
        // The button is made visible first and hidden only when the shown profile is the current
        // user's own.
        yyr_pl_detailbutton.setVisibility(View.VISIBLE);
        //自己点击自己的详情界面，隐藏掉“加好友”按钮
        if (TextUtils.equals(UserInfo.getUserId(), data.userId))
            yyr_pl_detailbutton.setVisibility(View.GONE);
        if (hasData != null) {
            friend = true;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so details are fetched again on
        // return from another screen; it skips the request when there is no data or userId.
        if (data == null || TextUtils.isEmpty(data.userId))
            return;

        getFriendDetail(data.userId);
    }

    @Override
    public void setOnClickListener(int position) {

    }

    @Override
    public void onClick(View v) {
        // There is only a default case, so every click, including detailbutton and more_img
        // registered in onCreate, is handled by the parent's onClick.
        switch (v.getId()) {
            default:
                break;
        }

        super.onClick(v);
    }

    @Override
    public void startSayHellow() {
        Intent sayIntent = new Intent(YyrPlSameTradeDetailInfoActivity.this, YyrPlSayHelloActivity.class);
        // YyrPlSayHelloActivity casts this extra to UserInfoResponse, so userData has to be of
        // that type.
        sayIntent.putExtra(YyrPlSayHelloActivity.UserTag, userData);
        startActivity(sayIntent);
    }


    /**
     * 重写父类设置名片相关信息方法
     */
    @Override
    public void setPersonData() {
        // When userData is null, nothing on the card is updated.
        if (userData != null) {
            String nickName =  userData.name;
            // Empty or null fields show the placeholder "无"; for example, realName "" gives "无" in
            // tv_name.
            nickName =  TextUtils.isEmpty( nickName) ? "无" :  nickName;
            tv_nikename.setText(nickName);

            String name =  userData.realName;
            name = TextUtils.isEmpty( name) ? "无" :  name;
            tv_name.setText(name);

            String workUnit =  userData.workUnit;
            workUnit = TextUtils.isEmpty( workUnit) ? "无" :  workUnit;
            tv_company.setText(workUnit);

            String position =  userData.position;
            position = TextUtils.isEmpty( position) ? "无" :  position;
            tv_position.setText(position);
            // The title name reuses the nickname after the placeholder step, so an empty name
            // shows "无" there too.
            yyr_pl_username.setText(nickName);
            // Any non-empty vipLevel shows the icon, whatever its value.
            if (!TextUtils.isEmpty(userData.vipLevel))
                yyr_pl_iv_vip_icon.setVisibility(View.VISIBLE);
            else
                yyr_pl_iv_vip_icon.setVisibility(View.GONE);

        }
    }
}
