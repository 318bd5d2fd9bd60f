/*
 * Shows one burn-after-reading IM message full screen and starts its countdown when the screen is
 * destroyed. onCreate reads the SecretDetail from the intent, blocks screenshots and gets the
 * SecretManager for the logged-in user. It then calls initView, which shows only the view for the
 * message's subType: scrollable text, a zoomable picture that closes on tap, or a voice clip. For
 * voice, the file path cached per msgId decides whether playback is ready at once or must wait for
 * a download. The flags fileOk, inDownload and isPlaying are shared by the download callbacks, the
 * click handler and the player callbacks.
 */
package com.bellalia.imsdk.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.downloader.DownloadListener;
import com.bellalia.common.utils.downloader.Downloader;
import com.bellalia.common.utils.downloader.FailReason;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.SecretDetail;
import com.bellalia.imsdk.service.SecretManager;
import com.bellalia.imsdk.utils.HtmlUtils;
import com.bellalia.imsdk.utils.ImSpUtils;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.utils.audio.VoicePlayer;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class ReadSecretActivity extends ImBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose value must be a Serializable SecretDetail, since onCreate casts it
     * with no null check and initView reads its fields at once.
     */
    public static final String INTENT_SECRET_DETAIL = "secretDetail";
    private TextView tvVoiceState;
    private VoicePlayer mVoicePlayer;
    /**
     * The player callbacks only reset isPlaying and refresh the label; onSecondsChange is ignored,
     * so the label shows no progress.
     */
    private VoicePlayer.OnMediaStateChange mediaStateChange = new VoicePlayer.OnMediaStateChange() {
        @Override
        public void onFinishPlay(MediaPlayer mp) {
            isPlaying = false;
            refreshPlayText();
        }

        @Override
        public void onErrorPlay() {
            isPlaying = false;
            refreshPlayText();
        }

        @Override
        public void onSecondsChange(int s) {
        }
    };

    /** IM消息阅后即焚服务 */
    private SecretManager mCdManager;
    private SecretDetail mSecretDetail;
    /**
     * True from the tap that starts playback until the player reports finish or error; it drives
     * both the toggle in the click handler and the label text.
     */
    private boolean isPlaying;

    private View mRootView;
    /**
     * Set while the voice download runs and cleared on failure or completion; onCancelled leaves
     * it as it is.
     */
    private boolean inDownload;
    /**
     * Becomes true once a local voice file is known to exist; until then taps on the voice layout
     * do nothing.
     */
    private boolean fileOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_secret);
        // FLAG_SECURE keeps the content out of screenshots, screen recordings and non-secure
        // displays while the message is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mSecretDetail = (SecretDetail) getIntent().getSerializableExtra(INTENT_SECRET_DETAIL);
        mCdManager = SecretManager.getManager(ImUtils.getLoginUserId());
        mRootView = findViewById(R.id.root_layout);
        initView();
    }

    private void initView() {
        ViewHolder holder = ViewHolder.get(mThis, mRootView);
        // The text view starts hidden and is shown again only for text messages, so pictures and
        // voice clips leave no empty text area.
        holder.setVisibility(R.id.text_view, View.GONE);
        // subType: 1 text, 2 picture, 3 voice
        if (mSecretDetail.subType == 1) {
            // Special characters are replaced first, then newlines become CRLF, and the result is
            // turned into a span string for display.
            CharSequence message = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(mSecretDetail.content).replaceAll("\n", "\r\n"), false);
            holder.setText(R.id.text_view, message);
            holder.setVisibility(R.id.text_view, View.VISIBLE);
            TextView textView = (TextView) holder.getView(R.id.text_view);
            // ScrollingMovementMethod lets long text scroll inside the TextView itself.
            textView.setMovementMethod(new ScrollingMovementMethod());
        } else if (mSecretDetail.subType == 2) {
            PhotoView imageView = (PhotoView) holder.getView(R.id.image_view);
            // Both tap listeners close the screen. The view tap covers taps outside the drawn
            // image, and the photo tap covers taps on it.
            imageView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            imageView.setVisibility(View.VISIBLE);
            // Glide shows defaultpic while loading and image_download_fail_icon if the uri cannot
            // be loaded.
            Glide.with(mThis).load(mSecretDetail.uri).placeholder(R.drawable.defaultpic).error(R.drawable.image_download_fail_icon).into(imageView);
            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
        } else if (mSecretDetail.subType == 3) {
            holder.setVisibility(R.id.layout_voice, View.VISIBLE);
            holder.setText(R.id.tv_voice_length, mSecretDetail.time + "'");
            mVoicePlayer = new VoicePlayer();
            mVoicePlayer.setOnMediaStateChangeListener(mediaStateChange);
            tvVoiceState = (TextView) holder.getView(R.id.tv_voice_state);
            // A cached path alone is not enough: the file must still exist on disk, otherwise the
            // clip is downloaded again.
            String path = ImSpUtils.getMsgFilePath(mSecretDetail.msgId);
            File file = null;
            if (path != null) {
                file = new File(path);
            }
            if (file != null && file.exists()) {
                fileOk = true;
            } else {
                tvVoiceState.setText(getString(R.string.im_file_loading));
                inDownload = true;
                Downloader downloader = Downloader.getInstance();
                // The progress bar is handed to the downloader and is the only progress shown
                // while loading.
                downloader.addDownload(mSecretDetail.uri, (ProgressBar) holder.getView(R.id.voice_progress), new DownloadListener() {

                    @Override
                    public void onStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onFailed(String imageUri, FailReason failReason, View view) {
                        inDownload = false;
                        // On failure fileOk stays false, so the clip cannot be played until the
                        // screen is opened again.
                        ToastUtil.showToast(mThis, R.string.im_voice_download_failed);
                    }

                    @Override
                    public void onComplete(String imageUri, String loadedFilePath, View view) {
                        inDownload = false;
                        // Stores the downloaded path under msgId, so the click handler, which
                        // reads the path again, plays this file and a later opening skips the
                        // download.
                        ImSpUtils.setMsgFilePath(mSecretDetail.msgId, loadedFilePath);
                        fileOk = true;
                        tvVoiceState.setText(getString(R.string.im_click_play));
                    }

                    @Override
                    public void onCancelled(String imageUri, View view) {

                    }
                });
            }

            holder.getView(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileOk) {
                        // stop() here does not clear isPlaying; the flag and label change only
                        // when the player calls onFinishPlay or onErrorPlay.
                        if (isPlaying) {
                            mVoicePlayer.stop();
                        } else {
                            isPlaying = true;
                            mVoicePlayer.play(ImSpUtils.getMsgFilePath(mSecretDetail.msgId));
                            refreshPlayText();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        /** 启动焚烧流程 */
        mCdManager.startCd(mSecretDetail.msgId);
        // mVoicePlayer is null for text and picture messages, and stop is called only while the
        // flag says playback is running.
        if (mVoicePlayer != null && isPlaying) {
            mVoicePlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on the root layout or the text view close the screen, which leads to onDestroy and
        // the countdown.
        if (id == R.id.root_layout || id == R.id.text_view) {
            finish();
        }
    }

    private void refreshPlayText(){
        if(isPlaying){
            tvVoiceState.setText(getString(R.string.im_playing));
        } else {
            tvVoiceState.setText(getString(R.string.im_click_play));
        }
    }
}
