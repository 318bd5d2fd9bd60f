/*
 * Backs a ViewPager with one ImageView per archive item. Each view is created when the pager asks
 * for its page and loaded by Glide with a placeholder and an error picture. A null item list gives
 * no pages.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bellalia.imsdk.R;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bumptech.glide.Glide;

import java.util.List;

/** The pages of the picture viewer: one picture of the files per page, loaded from its url. */
public class ImageGalleryAdapter extends PagerAdapter {
    private final Context context;
    private final List<ArchiveItem> items;

    public ImageGalleryAdapter(Context context, List<ArchiveItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(items.get(position).url).placeholder(R.drawable.defaultpic)
                .error(R.drawable.image_download_fail_icon).into(image);
        // The page is attached here and removed in destroyItem, because the pager expects
        // instantiateItem to add the page to the container.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
