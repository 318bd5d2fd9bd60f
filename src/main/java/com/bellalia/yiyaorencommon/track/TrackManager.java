package com.bellalia.yiyaorencommon.track;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Records which rows of a list were shown: each row that comes into view is recorded once, as a
 * "viewShow" event of the tracker (bellalia.aspectjx.TrackManager) with the list's name and the
 * row's id.
 */
public class TrackManager {

    private static TrackManager instance;

    /** The id of the item at a list position. */
    public interface GetId {
        String getIdByPosition(int position);
    }

    private TrackManager() {
    }

    public static synchronized TrackManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public void recordViewShow(final RecyclerView recyclerView, final String listName, final GetId getId) {
        final Set<String> shown = new HashSet<>();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                int first = lm.findFirstVisibleItemPosition();
                int last = lm.findLastVisibleItemPosition();
                for (int i = Math.max(first, 0); i <= last; i++) {
                    String id;
                    try {
                        id = getId.getIdByPosition(i);
                    } catch (IndexOutOfBoundsException e) {
                        continue;
                    }
                    if (id != null && shown.add(id)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("list", listName);
                        params.put("id", id);
                        bellalia.aspectjx.TrackManager.record("viewShow", listName, null, params);
                    }
                }
            }
        });
    }
}
