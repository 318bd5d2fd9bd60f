/*
 * Shows a file already on the device at "path", titled by the archive item's name or else by the
 * path's file name. The kind comes from the mime type of the item's suffix. An image is decoded
 * into the image view and the text view is hidden. Text is read by readText up to a size cap, and
 * any other kind shows a fixed message. show is the entry point that packs both extras.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.archive.entity.ArchiveItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows a loaded file inside the app: a picture as an image, a text file as its text; any other
 * kind gets a line saying to open it with another app.
 */
public class FileDisplayActivity extends BellaLiaBaseActivity {
    /**
     * Cap on the bytes read as text, 512 * 1024 = 524288, so only the start of a larger file is
     * shown.
     */
    private static final int MAX_TEXT = 512 * 1024;

    public static void show(Activity activity, String path, ArchiveItem item) {
        Intent intent = new Intent(activity, FileDisplayActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("archiveItem", item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_file_display);
        String path = getIntent().getStringExtra("path");
        ArchiveItem item = (ArchiveItem) getIntent().getSerializableExtra("archiveItem");
        ((TextView) findViewById(R.id.im_file_title)).setText(item == null ? new File(path).getName() : item.name);
        TextView text = findViewById(R.id.im_file_text);
        // Without an item the suffix is null, so the kind depends on what getMimeType gives for
        // null.
        String mime = StringUtils.getMimeType(item == null ? null : item.suffix);
        if (mime != null && mime.startsWith("image")) {
            ImageView image = findViewById(R.id.im_file_image);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            image.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        } else if (mime != null && mime.startsWith("text")) {
            text.setText(readText(path));
        } else {
            text.setText(R.string.im_file_cannot_show);
        }
    }

    private static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer length is the smaller of the file size and the cap: a 2 MB file gets
            // 524288 bytes and a 10-byte file gets 10.
            byte[] buf = new byte[(int) Math.min(new File(path).length(), MAX_TEXT)];
            int n = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends (-1).
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
            }
            // Only the n bytes actually read are decoded. A cut inside a multibyte character
            // decodes to a replacement character.
            return new String(buf, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
