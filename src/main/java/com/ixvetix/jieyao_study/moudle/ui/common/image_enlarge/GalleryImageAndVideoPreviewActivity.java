/*
 * Shows a swipeable full-screen pager of album entries read from the "album" intent extra, opening
 * at the "position" extra. Each page is either a zoomable image or a video cover with a play label
 * that loads the player on tap. Every page's player view goes into aliyunVodPlayerViews, and that
 * shared list is used three ways: a page change pauses and stops all of them, finish pauses and
 * stops them, and page or activity destruction releases them. Saving an image checks the URL, asks
 * for confirmation in a dialog, downloads the file to the courseware folder under an MD5-based
 * name and then has the media scanner index it.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.yanzhenjie.permission.Permission;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.recruit.resumes.AlbumBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.service.update.DownLoadManager;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description 图片及视频预览界面
 *
 */
public class GalleryImageAndVideoPreviewActivity extends BaseActivity {
    /**
     * Returned by getPageName.
     */
    private static final String PAGE_NAME = "大图浏览";
    DownLoadManager downLoadManager;
    ViewPager mViewPager;
    TextView tv_index;
    /**
     * The same list instance is handed to MyAdapter, so the adapter, the index label and down()
     * all read the same entries.
     */
    ArrayList<AlbumBean> list;
    /**
     * Gets one entry for every page the adapter builds, image pages included. An entry is removed
     * and its player destroyed when its page is destroyed.
     */
    ArrayList<AliyunVodPlayerView> aliyunVodPlayerViews = new ArrayList<>();
    ImageView iv_download;
    /**
     * Set to the selected page index on every page change.
     */
    int pageIndext = 0;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_video_courseware_image);
    }

    @Override
    protected void initFindView() {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        tv_index = (TextView) findViewById(R.id.tv_index);
        iv_download = (ImageView) findViewById(R.id.iv_down);
        // Clicks on the download icon are routed to onClick, which calls down().
        iv_download.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_download.setVisibility(View.GONE);
        downLoadManager = new DownLoadManager();
        // With no list or an empty list, no adapter is set and the pager stays blank. The index
        // label is 1-based: a start position of 2 with 5 entries shows "3/5".
        list = (ArrayList<AlbumBean>) getIntent().getSerializableExtra("album");
        int position = getIntent().getIntExtra("position", 0);
        if (list != null && list.size() > 0) {
            mViewPager.setAdapter(new MyAdapter(list));
            mViewPager.setCurrentItem(position);
            tv_index.setText((position + 1) + "/" + list.size());
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Neighbouring pages stay instantiated, so their players stay alive. Stopping
                    // all of them on each selection keeps a video on a page that has just been
                    // swiped away from playing on.
                    for (int i = 0; i < aliyunVodPlayerViews.size(); i++) {
                        AliyunVodPlayerView aliyunVodPlayerView = aliyunVodPlayerViews.get(i);
                        if (aliyunVodPlayerView != null) {
                            aliyunVodPlayerView.pause();
                            aliyunVodPlayerView.onStop();
                        }
                    }
                    tv_index.setText((position + 1) + "/" + list.size());
                    pageIndext = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    public void down() {
        // The entry on the current pager page supplies the URL to save.
        saveImg(list.get(mViewPager.getCurrentItem()).getFile_url());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_down) {
            down();
        }

    }

    void saveImg(String url) {
        // Anything not beginning with "http" is rejected, so both http and https URLs pass.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            ToastUtil.showToast(GalleryImageAndVideoPreviewActivity.this, getResources().getString(R.string.error_download_img));
            return;
        }
        // The confirm button runs the download. The cancel listener is null, so cancelling only
        // closes the dialog.
        AlertDialogUtil.show(GalleryImageAndVideoPreviewActivity.this, "", getResources().getString(R.string.save_photo_to_sd),
                getResources().getString(R.string.str_save), getResources().getString(R.string.str_cancel), v -> {
                    // The file name is derived from the URL's MD5, so the same URL always maps to
                    // the same file. If that file already exists, the download is skipped with a
                    // toast.
                    String pathUrl = FileUtils.FILE_COURSEWARE + FileUtils.MD5(url) + ".png";
                    File f = new File(pathUrl);
                    if (f.exists()) {
                        ToastUtil.showToast(GalleryImageAndVideoPreviewActivity.this, getResources().getString(R.string.str_download_exist));
                        return;
                    }
                    downLoadManager.download(url, f, new DownLoadManager.DownLoadListener() {
                        @Override
                        public void OnSuccess() {
                            // Asks the media scanner to index the new file so it shows up in the
                            // gallery.
                            ImageUtils.scanAblum(GalleryImageAndVideoPreviewActivity.this, pathUrl);
                            ToastUtil.showToast(GalleryImageAndVideoPreviewActivity.this, "图片已保存至JieYao/courseware/文件夹");
                        }

                        @Override
                        public void progress(long currentLength, long targetLength, long bytePers, float progress) {


                        }

                        @Override
                        public void OnFailure(String errorMsg) {
                            // A failed download is logged and reported with a toast. No
                            // partial-file handling happens here.
                            LogUtil.e("errorMsg>>" + errorMsg);
                            ToastUtil.showToast(GalleryImageAndVideoPreviewActivity.this, getResources().getString(R.string.save_photo_to_sd_fail));

                        }
                    });
                    }, null);
    }

    @Override
    protected void onDestroy() {
        // Pages that were already destroyed took their players out of the list in destroyItem, so
        // this releases only the players still attached.
        for (AliyunVodPlayerView aliyunVodPlayerView : aliyunVodPlayerViews) {
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.onDestroy();
            }
        }
        aliyunVodPlayerViews.clear();
        super.onDestroy();
    }


    @Override
    public void finish() {
        // Playback is paused and stopped when the activity finishes, which includes a single tap
        // on a photo. Players are released later, in onDestroy.
        for (int i = 0; i < aliyunVodPlayerViews.size(); i++) {
            AliyunVodPlayerView aliyunVodPlayerView = aliyunVodPlayerViews.get(i);

            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.pause();
                aliyunVodPlayerView.onStop();

            }
        }

        super.finish();
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * Builds one page per album entry. Each page inflates a layout that holds both a PhotoView and
     * a player view.
     */
    class MyAdapter extends PagerAdapter {
        List<AlbumBean> list;

        public MyAdapter(List<AlbumBean> list) {
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The object returned by instantiateItem is the page's root view itself.
            return o == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            AlbumBean a = list.get(position);
            // The view is inflated without a parent and attached to the container at the end of
            // this method.
            View rootView = LayoutInflater.from(GalleryImageAndVideoPreviewActivity.this).inflate(R.layout.item_img_video, null);
            PhotoView imageView = (PhotoView) rootView.findViewById(R.id.photo_view);
            AliyunVodPlayerView videoView = (AliyunVodPlayerView) rootView.findViewById(R.id.mAliyunVodPlayerView);
            // The player is registered even on image pages, where it stays hidden, so destroyItem
            // can find it and remove it by identity for every page.
            aliyunVodPlayerViews.add(videoView);
            videoView.hideScreenModeBtn();
            ImageView video_label = rootView.findViewById(R.id.iv_video_label);
            // Only a file_type of exactly "image" gives an image page. Every other type is treated
            // as a video.
            if (a.getFile_type().equals("image")) {
                video_label.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);


                String url = list.get(position).getFile_url();
                ImageUtils.showImage(GalleryImageAndVideoPreviewActivity.this, url, imageView);

            } else {
                video_label.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // A video page shows its cover image in the PhotoView until playback starts.
                ImageUtils.showImage(GalleryImageAndVideoPreviewActivity.this, list.get(position).getCover_url(), imageView);
                UrlSource urlSource = new UrlSource();
                // The file URL is handed to the player as its URI. Nothing loads until
                // the play label is tapped; the tap hides both the label and the cover.
                urlSource.setUri(a.getFile_url());

                video_label.setOnClickListener(v -> {
                    videoView.setLocalSource(urlSource);
                    videoView.setAutoPlay(true);//设置是否自动播放
                    video_label.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                });
                // When a video finishes, only the play label comes back. The cover stays hidden
                // until the page is rebuilt.
                videoView.setOnCompletListener(() -> {
                    if (video_label != null) {
                        video_label.setVisibility(View.VISIBLE);
                    }

                });
                /**
                 *
                 * 播放状态为 started 时暂停并停止；状态为 paused 或 prepared 时，
                 * 仅当网络类型不是 -1 或 0 时开始播放
                 */
               AliyunVodPlayerView finalVideoView = videoView;
                // States other than prepared, started and paused are ignored.
                videoView.getControlView().setOnPlayStateClickListener(() -> {
                        // 开始/暂停

                        int playState = finalVideoView.getPlayerState();
                        // Stopping after pausing means a later tap resumes from the paused or
                        // prepared state, which the next branch handles.
                        if (playState == IPlayer.started) {
                            finalVideoView.pause();
                            finalVideoView.onStop();
                        } else if (playState == IPlayer.paused || playState == IPlayer.prepared) {
                            int connectsType = NetUtil.getConnectedType();
                            if (connectsType != -1 && connectsType != 0) {
                                finalVideoView.start();

                            }
                        }
                    });
                }

            // A single tap anywhere on the photo closes the preview.
            imageView.setOnPhotoTapListener((view, v, v1) -> GalleryImageAndVideoPreviewActivity.this.finish());

            //长按保存图片
            imageView.setOnLongClickListener(v -> {
                // Saving needs the storage permission group. If it is denied, a toast explains why
                // and nothing is saved.
                checkPermission(Permission.Group.STORAGE, new PermissionsResultAction() {
                    @Override
                    public void onGranted(List<String> arg0) {
                        // Image pages save the file URL and video pages save the cover URL. An
                        // empty URL ends the action silently, before saveImg's own checks run.
                        String saveUrl = "image".equals(list.get(position).getFile_type()) ? list.get(position).getFile_url() : list.get(position).getCover_url();
                        if (TextUtils.isEmpty(saveUrl)) {
                            return;
                        }
                        saveImg(saveUrl);
                    }

                    @Override
                    public void onDenied(List<String> arg0) {
                        ToastUtil.showToast(GalleryImageAndVideoPreviewActivity.this, getResources().getString(R.string.permission_storage));
                    }
                });

                // Returning true consumes the long press, so no click handling follows it.
                return true;
            });
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The view is removed and its player is destroyed and dropped from aliyunVodPlayerViews.
            AliyunVodPlayerView playerView = ((View) object).findViewById(R.id.mAliyunVodPlayerView);
            aliyunVodPlayerViews.remove(playerView);
            if (playerView != null) {
                playerView.onDestroy();
            }
            // The page view is removed after its player has been released.
            container.removeView((View) object);
        }
    }
}
