/*
 * Lets another screen pick device images and returns their file paths. On create it queries
 * MediaStore once for image paths in date-added order, newest first. It then shows them in a grid
 * whose adapter reads the shared paths list and the selected list. In single mode a tap returns
 * that one path. In multiple mode taps toggle entries in selected, and the done button returns
 * them in tap order.
 */
package com.bellalia.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.imsdk.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The image picker that other screens open with openUi: a grid of the device's images, newest
 * first. With multiple off a tap picks that one image; with multiple on taps mark images and the
 * done button hands them back. The chosen paths go back as the String[] extra "allPath".
 */
public class CustomGalleryActivity extends BellaLiaBaseActivity {
    /**
     * Boolean extra read in onCreate; when absent, single-pick mode is used.
     */
    public static final String EXTRA_MULTIPLE = "isMultiple";
    public static final String RESULT_PATHS = "allPath";

    private final List<String> paths = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private boolean multiple;
    private ImageAdapter adapter;

    /**
     * The caller receives the paths in its onActivityResult under requestCode, only when at least
     * one image was chosen.
     */
    public static void openUi(Activity activity, boolean multiple, int requestCode) {
        Intent intent = new Intent(activity, CustomGalleryActivity.class);
        intent.putExtra(EXTRA_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_custom);
        multiple = getIntent().getBooleanExtra(EXTRA_MULTIPLE, false);
        findViewById(R.id.gallery_back).setOnClickListener(v -> finish());
        View ok = findViewById(R.id.gallery_ok);
        // The done button appears only in multiple mode, since single mode returns on the first
        // tap.
        ok.setVisibility(multiple ? View.VISIBLE : View.GONE);
        // returnPaths ignores an empty list, so pressing done with nothing marked keeps the screen
        // open.
        ok.setOnClickListener(v -> returnPaths(selected));
        // Runs synchronously on the main thread and must finish before the empty check below reads
        // paths.
        loadImages();
        findViewById(R.id.gallery_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = findViewById(R.id.gallery_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        // position indexes paths directly because the adapter's items are paths in the same order.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (!multiple) {
                List<String> one = new ArrayList<>();
                one.add(path);
                returnPaths(one);
                return;
            }
            // Toggle: remove returns true when the path was already marked; otherwise the path is
            // added at the end. For example, tapping A, then B, then A again leaves [B].
            if (!selected.remove(path)) {
                selected.add(path);
            }
            // Redraws the grid so each cell's check box reflects the new selection.
            adapter.notifyDataSetChanged();
        });
    }

    private void loadImages() {
        // Asks only for the file path column, sorted by DATE_ADDED descending, so index 0 in paths
        // is the newest image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, so the empty view is shown and the grid has no cells.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, so grid positions count only images that have
                // one.
                if (path != null) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void returnPaths(List<String> chosen) {
        // Nothing is returned for an empty choice; no result is set and the activity stays open.
        if (chosen.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        // The array keeps the list's order: tap order in multiple mode, or the single path.
        data.putExtra(RESULT_PATHS, chosen.toArray(new String[0]));
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public String getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so every field below is set again on each bind.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.gallery_item_image, null);
            }
            String path = getItem(position);
            Glide.with(parent.getContext()).load(new File(path)).centerCrop()
                    .into((ImageView) convertView.findViewById(R.id.gallery_item_img));
            CheckBox check = convertView.findViewById(R.id.gallery_item_check);
            check.setVisibility(multiple ? View.VISIBLE : View.GONE);
            // Must be set on every bind; otherwise a recycled cell would keep the previous image's
            // check state.
            check.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
