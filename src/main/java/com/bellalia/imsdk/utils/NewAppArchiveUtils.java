/*
 * Chooses a detail screen from the MIME type of the item's suffix. Pictures go to
 * NewImageDetailActivity along with every picture of the item's list, for paging. Videos go to
 * NewVideoDetailActivity and all other kinds to NewFileDetailActivity. Each screen is started for
 * result with the caller's request code.
 */
package com.bellalia.imsdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.bellalia.common.utils.StringUtils;
import com.bellalia.imsdk.activities.NewFileDetailActivity;
import com.bellalia.imsdk.activities.NewImageDetailActivity;
import com.bellalia.imsdk.activities.NewVideoDetailActivity;
import com.bellalia.imsdk.archive.entity.ArchiveItem;

import java.util.ArrayList;

/** Opens a file's detail screen by its kind: pictures (paged with the pictures of its list), videos, other files. */
public class NewAppArchiveUtils {

    public static void goArchiveDetailActivity(Activity activity, int requestCode, ArchiveItem item, String from) {
        String mime = StringUtils.getMimeType(item.suffix);
        if (mime != null && mime.startsWith("image")) {
            ArrayList<ArchiveItem> pictures = new ArrayList<>();
            // Without a list the item alone is paged; items of the list that are not pictures are
            // dropped.
            for (ArchiveItem i : item.items == null ? java.util.Collections.singletonList(item) : item.items) {
                String m = StringUtils.getMimeType(i.suffix);
                if (m != null && m.startsWith("image")) pictures.add(i);
            }
            int position = 0;
            for (int i = 0; i < pictures.size(); i++) {
                // The start page is the last picture whose url equals the item's; with no match it
                // stays 0.
                if (pictures.get(i).url != null && pictures.get(i).url.equals(item.url)) position = i;
            }
            // An item whose list holds no pictures still opens, as the only page.
            if (pictures.isEmpty()) pictures.add(item);
            NewImageDetailActivity.openActivityForResult(activity, item, pictures, position, from, requestCode);
            return;
        }
        Class<?> screen = mime != null && mime.startsWith("video") ? NewVideoDetailActivity.class : NewFileDetailActivity.class;
        Intent intent = new Intent(activity, screen);
        intent.putExtra("archiveItem", item);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }
}
