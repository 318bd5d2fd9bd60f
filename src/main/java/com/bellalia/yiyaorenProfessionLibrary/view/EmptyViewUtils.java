/*
 * Fills the text and image of an empty-list placeholder from an EmptyViewDes.
 * getEmptyViewTextImage inflates a fresh placeholder, while setEmptyViewTextImage updates one
 * already in the activity's layout and returns its container. A resource id of 0 or a null
 * EmptyViewDes leaves the layout's own text and image in place.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.entity.EmptyViewDes;

public class EmptyViewUtils {

    /**
     * 用在列表为空的时候显示
     */
    public static View getEmptyViewTextImage(Activity activity, EmptyViewDes emptyViewDes) {
        // Inflated with a null root, so the view is unattached and the caller must add it
        // somewhere.
        View emptyView = View.inflate(activity, R.layout.yyr_pl_emptyview_image_text_1, null);

        TextView yyr_pl_tv_empty = (TextView) emptyView.findViewById(R.id.yyr_pl_tv_empty);
        ImageView yyr_pl_iv_empty = (ImageView) emptyView.findViewById(R.id.yyr_pl_iv_empty);

        if (emptyViewDes != null) {

            if (emptyViewDes.textDes != 0) {
                yyr_pl_tv_empty.setText(activity.getResources().getString(emptyViewDes.textDes));
            }

            if (emptyViewDes.resourceImage != 0) {
                // Sets the image as the background, not the image source.
                yyr_pl_iv_empty.setBackgroundResource(emptyViewDes.resourceImage);
            }
        }

        return emptyView;
    }


    public static View setEmptyViewTextImage(Activity activity, EmptyViewDes emptyViewDes) {
        // The activity's layout must contain yyr_pl_rl_emptyView, yyr_pl_tv_empty and
        // yyr_pl_iv_empty. If it does not, the lookups return null and the setters below throw
        // when emptyViewDes carries ids.
        RelativeLayout getEmptyViewTextImage = (RelativeLayout) activity.findViewById(R.id.yyr_pl_rl_emptyView);

        TextView yyr_pl_tv_empty = (TextView) activity.findViewById(R.id.yyr_pl_tv_empty);
        ImageView yyr_pl_iv_empty = (ImageView) activity.findViewById(R.id.yyr_pl_iv_empty);

        if (emptyViewDes != null) {

            if (emptyViewDes.textDes != 0) {
                yyr_pl_tv_empty.setText(activity.getResources().getString(emptyViewDes.textDes));
            }

            if (emptyViewDes.resourceImage != 0) {
                yyr_pl_iv_empty.setBackgroundResource(emptyViewDes.resourceImage);
            }
        }

        return getEmptyViewTextImage;
    }


}
