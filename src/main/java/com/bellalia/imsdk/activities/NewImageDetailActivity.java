/*
 * Shows a swipeable gallery of archive images that starts at a chosen index. A caller passes the
 * image list through the static mImageItems field in openActivity or openActivityForResult, then
 * starts the activity. onContentViewLoaded may replace that list with a serialized "imageItems"
 * extra, and setUpViewPager then builds the adapter and jumps to mPosition. Each page change
 * updates mPosition, the "n/total" title, the inherited current item and the download button
 * state. When a download finishes, the visible page reloads its picture.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.BitmapUtils;
import com.bellalia.common.widget.ViewPagerFixed;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ImageGalleryAdapter;
import com.bellalia.imsdk.archive.download.ArchiveLoader;
import com.bellalia.imsdk.archive.download.ArchiveTaskInfo;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 档案模块版的图片预览activity(查看大图)
 */
public class NewImageDetailActivity extends ArchiveItemDetailActivity {
    private ViewPagerFixed mViewPager;
    private ImageGalleryAdapter mImageGalleryAdapter;
    /**
     * 当前显示的图片在mImageItems中的position
     */
    private int mPosition;
    /**
     * Static, so the launching screen can hand over a list without serializing it. It is shared by
     * every instance, is written by both open methods and is set to null in onDestroy once the
     * screen finishes.
     */
    private static List<ArchiveItem> mImageItems;
    private final ViewPager.OnPageChangeListener mViewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mViewPager != null) {
                // Keeps mPosition in step with the visible page, because onDownloadFinished uses
                // it to decide which page to refresh.
                mPosition = position;
                setActionBarTitle(position);
                mItem = mImageItems.get(position);
                // The newly shown image's download state, together with its size text, decides the
                // action button's look.
                ArchiveTaskInfo info = ArchiveLoader.getInstance().getInfo(mImageItems.get(position));
                changeActionBtnStatus(info.state, mImageItems.get(position).getSizeStr());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.im_archive_content_image_detail;
    }

    @Override
    protected void onContentViewLoaded(View contentView) {
        bindViews(contentView);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A list in the extras takes precedence over the static one. openActivity and
                // openActivityForResult put no such extra, so on those paths the static list
                // stays.
                List<ArchiveItem> list = (List<ArchiveItem>) bundle.getSerializable("imageItems");
                if (list != null) {
                    mImageItems = list;
                }
                // getInt returns 0 when "position" is absent, so the gallery then opens at the
                // first image.
                mPosition = bundle.getInt("position");
            }
        }
        setUpViewPager();
    }

    @Override
    protected void onDestroy() {
        // Drops the shared static list so it does not outlive this screen; a screen destroyed only
        // to be recreated (a rotation) keeps it for its new instance.
        if (isFinishing())
            mImageItems = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindViews(final View contentView) {
        mViewPager = (ViewPagerFixed) contentView.findViewById(R.id.vp);
    }

    private void setUpViewPager() {
        mImageGalleryAdapter = new ImageGalleryAdapter(this, mImageItems);
        mViewPager.setAdapter(mImageGalleryAdapter);
        mViewPager.setOnPageChangeListener(mViewPagerOnPageChangeListener);
        // The title for the starting page is set directly here, right after selecting it.
        mViewPager.setCurrentItem(mPosition);
        setActionBarTitle(mPosition);
    }

    private void setActionBarTitle(final int position) {
        // With one image or none, no counter is shown. Example: position 2 with 5 pages gives
        // "3/5".
        if (mViewPager == null || mImageItems.size() <= 1)
            return;
        int count = mViewPager.getAdapter().getCount();
        if (tvTitle != null)
            tvTitle.setText(String.format("%d/%d", position + 1, count));
    }

    @Override
    protected void onDownloadFinished() {
        // Finds the current page's view by its tag, e.g. "key_3" for index 3. Nothing happens if
        // that page's view is not found.
        View view = mViewPager.findViewWithTag("key_" + mPosition);
        if (view == null) {
            return;
        }
        PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_photo);
        if (photoView == null) {
            return;
        }
        // Returns early unless the downloaded file exists locally.
        File downloadedFile = ArchiveLoader.getInstance().getDownloadFile(mImageItems.get(mPosition));
        if (downloadedFile == null || !downloadedFile.exists()) {
            return;
        }
        int[] imageSize = BitmapUtils.getImageSize(downloadedFile.getAbsolutePath());
        BitmapUtils.getSuitableSize(imageSize[0], imageSize[1]);
        // Reloads the picture from the item's url into the current page's PhotoView.
        GlideUtils.loadPic(this, mImageItems.get(mPosition).url, photoView);
    }

    // 打开图片详情界面
    public static void openActivity(Activity activity, ArchiveItem item, ArrayList<ArchiveItem> contentMap, int position, String from) {
        Intent i = new Intent(activity, NewImageDetailActivity.class);
        i.putExtra("archiveItem", item);
        i.putExtra("position", position);
        i.putExtra("from", from);
        // The list travels through the static field rather than the intent. Only the item,
        // position and from go in as extras.
        mImageItems = contentMap;
        activity.startActivity(i);
    }

    // 打开图片详情界面
    public static void openActivityForResult(Activity activity, ArchiveItem item, ArrayList<ArchiveItem> contentMap, int position, String from, int requestCode) {
        Intent i = new Intent(activity, NewImageDetailActivity.class);
        i.putExtra("archiveItem", item);
        i.putExtra("position", position);
        i.putExtra("from", from);
        mImageItems = contentMap;
        activity.startActivityForResult(i, requestCode);
    }
}
