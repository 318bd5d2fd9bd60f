/*
 * Activity that inflates the coupon pop-up layout and fills its RecyclerView through a
 * CouponAdapter. The adapter receives the list when the view is set up, with a vertical
 * LinearLayoutManager, and a single entry "1" is then added to that same list.
 */
package com.ixvetix.jieyao_study.moudle.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.common.CouponAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {


    @Override
    protected void initSetContentView() {
        setContentView(R.layout.pop_coupon);
    }

    List<String> coupons;
    CouponAdapter couponAdapter;
    RecyclerView recyclerView;


    @Override
    protected void initFindView() {
        coupons = new ArrayList<>();
        recyclerView = findViewById(R.id.rl_coupon_list);
        couponAdapter = new CouponAdapter(this, coupons);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(couponAdapter);
        coupons.add("1");
    }


    @Override
    public String getPageName() {
        // Returns an empty page name to the BaseActivity contract.
        return "";
    }
}
