/*
 * Shows a swipeable full-screen pager of image URLs read from the "urls" intent extra, opening at
 * the "position" extra. Each page first looks for a local copy in the courseware folder, named by
 * the URL's MD5. If the copy exists, it is shown directly; otherwise the remote image loads and an
 * "original" button is shown. The download icon, a long press and the original button all end in
 * saveImg, which hands the work to CommonUtils.saveImg. Only the original button first checks the
 * network and asks for file permission.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.common.media.utils.CommonUtils;
import com.bellalia.common.utils.RequesPermission;
import com.github.chrisbanes.photoview.PhotoView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.service.update.DownLoadManager;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.CustomViewPager;

import java.io.File;
import java.util.List;

/**
 * Description 图片预览界面
 */
public class GalleryImagePreviewActivity extends BaseActivity {
    private static final String PAGE_NAME = "大图浏览";
    DownLoadManager downLoadManager;
    CustomViewPager mViewPager;
    TextView tv_index;
    LinearLayout ll_progress;
    /**
     * This is null or empty when the extra is absent. In that case no adapter is set and down()
     * returns early.
     */
    List<String> list;
    String url = "";
    private ActionSheet mMenu;
    MyAdapter myAdapter;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_video_courseware_image);
    }

    @Override
    protected void initFindView() {
        mViewPager = (CustomViewPager) findViewById(R.id.mViewPager);
        tv_index = (TextView) findViewById(R.id.tv_index);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        findViewById(R.id.iv_down).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downLoadManager = new DownLoadManager();
        list = getIntent().getStringArrayListExtra("urls");
        int position = getIntent().getIntExtra("position", 0);
        if (list != null && list.size() > 0) {
            myAdapter = new MyAdapter(list);
            mViewPager.setAdapter(myAdapter);
            mViewPager.setCurrentItem(position);
            // The index label is 1-based: starting at position 0 with 4 URLs shows "1/4".
            tv_index.setText((position + 1) + "/" + list.size());
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    tv_index.setText((position + 1) + "/" + list.size());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    public void down() {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The URL of the page currently shown in the pager is saved.
        saveImg(list.get(mViewPager.getCurrentItem()), true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_down) {
            down();
        }
    }

    void saveImg(String url, boolean isMenu) {
        // The actual saving, including any permission handling, is left to CommonUtils.saveImg
        // with this activity as context.
        CommonUtils.saveImg(this, url);

    }

    void downImg(final String url, final boolean isMenu) {
        // The save runs only when file read/write access is granted. A refusal ends the flow here
        // without feedback.
        RequesPermission.requsetFileRW(this, new RequesPermission.RequestPermissionCallback() {
            @Override
            public void onResultPermission(boolean isGranted, boolean isUserSelectForbid, boolean isFinish) {
                if (isGranted)
                    saveImg(url, isMenu);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    class MyAdapter extends PagerAdapter {
        List<String> list;

        public MyAdapter(List<String> list) {
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page is inflated fresh and attached to the container before it is returned.
            View rootView = LayoutInflater.from(GalleryImagePreviewActivity.this).inflate(R.layout.item_gallery_image_preview, null);
            PhotoView imageView = (PhotoView) rootView.findViewById(R.id.mPhotoView);
            TextView tv_down_ori = (TextView) rootView.findViewById(R.id.tv_original);
            //点击图片关闭界面

            imageView.setOnPhotoTapListener((view, v, v1) -> GalleryImagePreviewActivity.this.finish());
            String originalUrl = list.get(position);
            // This path uses the same naming scheme as GalleryImageAndVideoPreviewActivity's
            // downloads, so a URL saved there is found here.
            String pathUrl = FileUtils.FILE_COURSEWARE + FileUtils.MD5(originalUrl) + ".png";
            File f = new File(pathUrl);
            // When a local copy exists, it is decoded from the file and the original button is
            // hidden. Otherwise the remote URL is loaded and the button is shown.
            if (f.exists()) {
                tv_down_ori.setVisibility(View.GONE);

                imageView.setImageURI(Uri.fromFile(f));
            } else {
                tv_down_ori.setVisibility(View.VISIBLE);
                ImageUtils.showImage(GalleryImagePreviewActivity.this, originalUrl, imageView);
            }
            // A long press saves right away, without the network check or the permission request
            // used by the original button.
            imageView.setOnLongClickListener(view -> {
                saveImg(originalUrl, true);
                return true;
            });
            tv_down_ori.setOnClickListener(view -> {
                // With no network connection, only a toast is shown and no permission is
                // requested.
                if (NetUtil.isNetworkConnected()) {
                    downImg(originalUrl, false);
                } else {
                    ToastUtil.showToast(GalleryImagePreviewActivity.this, "请检查您的网络是否连接");
                }
            });
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so the local-file
            // check above runs again.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
