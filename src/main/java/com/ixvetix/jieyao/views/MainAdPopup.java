/*
 * Shows the ad list from AdUtiles.getPopAd() as a full-screen, dimmed popup that holds a
 * ConvenientBanner and a close button. The constructor inflates the layout, reads the list once
 * and builds the banner before it sets up the window, so the list must be loaded before initBanner
 * runs. Tapping an ad image records a tracking event with the ad id, opens the ad through
 * AdUtiles.adToGo and dismisses the popup. The close button dismisses the popup and then calls the
 * optional OnClickCloseListener. isEnable reports whether there is at least one ad to show.
 */
package com.ixvetix.jieyao.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.model.AdModel;
import com.ixvetix.jieyao.utils.AdUtiles;
import com.ixvetix.jieyao.views.convenientbanner.ConvenientBanner;
import com.ixvetix.jieyao.views.convenientbanner.holder.CBViewHolderCreator;
import com.ixvetix.jieyao.views.convenientbanner.holder.Holder;
import com.ixvetix.jieyao.views.convenientbanner.listener.OnItemClickListener;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class MainAdPopup extends PopupWindow implements OnItemClickListener {
    private ImageView close;
    private ConvenientBanner popup_win;
    private List<AdModel> mPopAd;
    private Context mContext;
    /**
     * Root of the inflated layout. It is both the popup content and the view that onItemClick
     * passes to trackInfo.
     */
    private View window;
    /**
     * Called only from the close button, not when tapping an ad dismisses the popup.
     */
    OnClickCloseListener mListener;

    public interface OnClickCloseListener{
        void onClose();
    }
    public MainAdPopup(Activity context) {
        super(context);
        mContext = context;
        // Inflated without a parent; the popup size comes from the setWidth and setHeight calls
        // below.
        window = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.first_in_popup_layouit, null);
        close = (ImageView) window.findViewById(R.id.close_popup);
        popup_win = (ConvenientBanner) window.findViewById(R.id.popup_win);
        mPopAd = AdUtiles.getPopAd();
        initBanner();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so onClose runs with the popup already closed.
                dismiss();
                if (mListener!=null)
                    mListener.onClose();
            }
        });
        setContentView(window);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB with alpha 0xb0 gives a translucent black fill behind the banner across the whole
        // screen.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }


    private void initBanner() {
        // With two or more ads the banner shows indicator dots and turns the page every 5000 ms. A
        // single ad gets neither, so it stays on one page.
        if (mPopAd.size() >= 2)
             popup_win.setPages(new CBViewHolderCreator() {
                            @Override
                            public LocalImageHolderView createHolder(View itemView) {
                                return new LocalImageHolderView(mContext, itemView);
                            }
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_localimage;   //任意layout_id
                            }
                        }, mPopAd).setPageIndicator(new int[]{R.drawable.ic_page_indicator_focused, R.drawable.ic_page_indicator})
                            .startTurning(5000);
        else
                popup_win.setPages(new CBViewHolderCreator() {
                    @Override
                    public LocalImageHolderView createHolder(View itemView) {
                        return new LocalImageHolderView(mContext, itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_localimage;   //任意layout_id
                    }
                }, mPopAd);


    }

    /**
     * True only when the list is non-null and holds at least one ad.
     */
    public boolean isEnable() {
        return null!=mPopAd && mPopAd.size() > 0 ;

    }

    @Override
    public void onItemClick(int position) {
        // position indexes mPopAd, the same list that was handed to the banner pages.
        AdModel model = mPopAd.get(position);
        if (model!=null) {
            ArrayMap<String, String> argMap = new ArrayMap<String, String>();
            argMap.put("id", model.id);
            TrackProcessKt.trackInfo(window, "弹屏广告", "点击弹屏广告", argMap);
            AdUtiles.adToGo(mContext, model);
            dismiss();
        }
    }

    public void setListener(OnClickCloseListener listener){
        mListener = listener;
    }


    /**
     * Inner, non-static class, so its click handler can call the popup's dismiss.
     */
    public class LocalImageHolderView extends Holder<AdModel> {
        private Context mContext;
        private ImageView imageView;

        public LocalImageHolderView(Context context, View itemView) {
            super(itemView);
            mContext = context;
        }

        @Override
        protected void initView(View itemView) {
            // Nothing is cached here; updateUI casts the item view each time it binds.
            if(itemView instanceof ImageView) {
            }
        }

        @Override
        public void updateUI(View itemView,final AdModel data) {
            // Item views that are not an ImageView get no image and no click handler.
            if(itemView instanceof ImageView) {
                ImageView imageView = (ImageView) itemView;
                // A "gif" resource type loads through Glide's animated GIF path; any other type
                // goes through GlideUtils.loadPic.
                if("gif".equals(data.resourceType)){
                    Glide.with(mContext).asGif().load(data.imgUrl).into(imageView);
                }else {
                    GlideUtils.loadPic(mContext, data.imgUrl, imageView);
                }
                // Set on every bind, which replaces any earlier handler on the view, so a reused
                // view opens the ad it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            if (data != null) {
                                ArrayMap<String, String> argMap = new ArrayMap<String, String>();
                                argMap.put("id", data.id);
                                // Unlike onItemClick, this event also carries pointVersion "1".
                                argMap.put("pointVersion", "1");
                                TrackProcessKt.trackInfo(view, "弹屏广告", "点击弹屏广告", argMap);
                                AdUtiles.adToGo(mContext, data);
                                dismiss();
                            }

                    }
                });
            }
        }

    }
}
