/*
 * Turns the picture messages passed in the intent into a list of urls, shows them full screen in a
 * pager with a position counter, and saves the shown picture on request. onCreate fills urls and
 * picks the start page. showMenu reads the same list and the pager's current page, so it relies on
 * onCreate having run and on pages matching urls one to one.
 */
package com.bellalia.imsdk.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.downloader.DownloadListener;
import com.bellalia.common.utils.downloader.Downloader;
import com.bellalia.common.utils.downloader.FailReason;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.GalleryAdapter;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a chat full screen, paged: "msgPicList" is the JSON of the picture messages,
 * "targetMsg" the one to start at. A long press offers saving the shown picture.
 */
public class ChatImgActivity extends ImBaseActivity {
    /**
     * Urls of the pages in order. A message gets an entry only if its param parses to a picture
     * with a url, so page numbers count these entries and not the messages passed in.
     */
    private final List<String> urls = new ArrayList<>();
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat_img);
        ChatMessagePo target = (ChatMessagePo) getIntent().getSerializableExtra("targetMsg");
        List<ChatMessagePo> msgs = JSON.parseArray(getIntent().getStringExtra("msgPicList"), ChatMessagePo.class);
        int start = 0;
        if (msgs != null) {
            for (ChatMessagePo m : msgs) {
                ChatMessageV2.ImageMsgParam p = m.param == null ? null : JSON.parseObject(m.param, ChatMessageV2.ImageMsgParam.class);
                if (p == null || p.url == null) continue;
                // The target's page is the list size just before adding, which is its index among
                // the kept urls. With messages [no url, A, target], urls become [A, target], start
                // is 1 and the counter shows 2/2. If the id matches more than one kept message,
                // the last one wins.
                if (target != null && target.msgId != null && target.msgId.equals(m.msgId)) start = urls.size();
                urls.add(p.url);
            }
        }
        final TextView index = findViewById(R.id.im_chat_img_index);
        pager = findViewById(R.id.im_chat_img_pager);
        pager.setAdapter(new GalleryAdapter(this, this, urls));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(start);
        // Set directly because with start 0 the current page does not change, so no page-selected
        // call comes to fill the counter. An empty list leaves the counter blank.
        index.setText(urls.isEmpty() ? "" : (start + 1) + "/" + urls.size());
    }

    /** The long-press menu of the shown picture. */
    public void showMenu() {
        // With no pictures getCurrentItem is 0 and urls.get(0) would throw, so the menu is not
        // shown.
        if (urls.isEmpty()) return;
        final String url = urls.get(pager.getCurrentItem());
        // The dialog's only item starts a download of the url fixed when the menu opened. The
        // result is reported only by toast, and no progress listener is passed.
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.im_save_picture_to_album)}, (dialog, which) ->
                        Downloader.getInstance().addDownload(url, new DownloadListener() {
                            @Override
                            public void onStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onFailed(String imageUri, FailReason failReason, View view) {
                                ToastUtil.showToast(mThis, getString(R.string.im_save_failed));
                            }

                            @Override
                            public void onComplete(String imageUri, String filePath, View view) {
                                ToastUtil.showToast(mThis, getString(R.string.im_saved_to_album));
                            }

                            @Override
                            public void onCancelled(String imageUri, View view) {
                            }
                        }, null))
                .show();
    }
}
