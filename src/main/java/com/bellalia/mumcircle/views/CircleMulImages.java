/*
 * Renders circle members as a row of avatar items inside the ll_add container of its own inflated
 * layout. Each call to setImages rebuilds that row from scratch, with one inflated item per member
 * showing the name, the avatar and a master label.
 */
package com.bellalia.mumcircle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.media.view.CircleImageView;
import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.yiyaorenim.R;

import java.util.List;

public class CircleMulImages extends LinearLayout {
    private View mView;
    LinearLayout mRootView;
    Context mContext;
    private void assignViews() {
        mRootView = (LinearLayout) findViewById(R.id.ll_add);
    }
    public CircleMulImages(final Context context) {
        this(context, (AttributeSet)null);
    }

    public CircleMulImages(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMulImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout here, so assignViews can find
        // ll_add right afterwards.
        mView = View.inflate(context, R.layout.horizonmultitextviewa, this);
        assignViews();
    }

    public void setImages(List<CompanyContactListEntity> data){
        // Earlier items are cleared first, so repeated calls replace the row; a null list leaves
        // it empty.
        mRootView.removeAllViews();
        if (data != null) {
            for (int i=0;i<data.size();i++) {
                // Inflated against this view for its layout parameters but not attached; it is
                // added to mRootView below.
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.circlemember_item,this, false);
                CircleImageView iv= (CircleImageView) itemView.findViewById(R.id.iv_member);
                ImageView ivMasterlable=(ImageView)itemView.findViewById(R.id.iv_master_lable);
                TextView tvName=(TextView)itemView.findViewById(R.id.tv_name);
                tvName.setText(data.get(i).name);
                // This only turns the label on; for non-masters the label keeps whatever
                // visibility the freshly inflated item layout gives it.
                if(data.get(i).isCircleMaster){
                    ivMasterlable.setVisibility(View.VISIBLE);
                }
                ImageUtils.loadNoholder(iv,data.get(i).headPicFileName,mContext);
                mRootView.addView(itemView);
            }
        }
    }

}
