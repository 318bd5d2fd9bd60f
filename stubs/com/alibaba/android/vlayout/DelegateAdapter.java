// Stand-in for vlayout (com.alibaba.android.vlayout.DelegateAdapter): one RecyclerView adapter
// made of sub-adapters laid end to end, each with its own LayoutHelper; positions, view types and
// change notices are handed through to the sub-adapter that owns the row.
package com.alibaba.android.vlayout;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final Map<Adapter, RecyclerView.AdapterDataObserver> mObservers = new IdentityHashMap<>();
    private final SparseArray<Pair<Adapter, Integer>> mTypes = new SparseArray<>();
    private final Map<Adapter, SparseArray<Integer>> mTypeIds = new IdentityHashMap<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, true);
    }

    // hasConsistItemType is ignored here: view types are always remapped per sub-adapter, while
    // vlayout, given true, lets sub-adapters share their raw view types.
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        if (layoutManager == null) throw new NullPointerException("layoutManager can not be null");
        mLayoutManager = layoutManager;
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Adapter a : mAdapters) a.unregisterAdapterDataObserver(mObservers.remove(a));
        mAdapters.clear();
        if (adapters != null) {
            for (Adapter a : adapters) attach(a);
        }
        updateHelpers();
        notifyDataSetChanged();
    }

    public void addAdapter(Adapter adapter) {
        addAdapter(mAdapters.size(), adapter);
    }

    public void addAdapter(int index, Adapter adapter) {
        List<Adapter> list = new ArrayList<>(mAdapters);
        list.add(Math.max(0, Math.min(index, list.size())), adapter);
        setAdapters(list);
    }

    public void addAdapters(List<Adapter> adapters) {
        List<Adapter> list = new ArrayList<>(mAdapters);
        list.addAll(adapters);
        setAdapters(list);
    }

    public void removeAdapter(Adapter adapter) {
        List<Adapter> list = new ArrayList<>(mAdapters);
        list.remove(adapter);
        setAdapters(list);
    }

    public void removeAdapter(int index) {
        if (index < 0 || index >= mAdapters.size()) return;
        removeAdapter(mAdapters.get(index));
    }

    public void clear() {
        setAdapters(null);
    }

    public int getAdaptersCount() {
        return mAdapters.size();
    }

    private void attach(Adapter a) {
        mAdapters.add(a);
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHelpers();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        };
        mObservers.put(a, o);
        a.registerAdapterDataObserver(o);
    }

    private void updateHelpers() {
        List<LayoutHelper> helpers = new ArrayList<>();
        int start = 0;
        for (Adapter a : mAdapters) {
            LayoutHelper h = a.onCreateLayoutHelper();
            int count = a.getItemCount();
            if (h != null) {
                h.setItemCount(count);
                h.setRange(start, start + count - 1);
                helpers.add(h);
            }
            start += count;
        }
        mLayoutManager.setLayoutHelpers(helpers);
    }

    /** The sub-adapter that owns a row, and the row's position inside it. */
    public Pair<Integer, Adapter> findAdapterByPosition(int position) {
        int start = 0;
        for (Adapter a : mAdapters) {
            int count = a.getItemCount();
            // Here the pair's first is the sub-adapter's first row, where vlayout puts the
            // sub-adapter's data observer; with sub-adapters of 3 and 5 rows, position 4 gives (3,
            // second) and findOffsetPosition gives 1.
            if (position < start + count) return Pair.create(start, a);
            start += count;
        }
        return null;
    }

    public int findOffsetPosition(int position) {
        Pair<Integer, Adapter> p = findAdapterByPosition(position);
        return p == null ? -1 : position - p.first;
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (Adapter a : mAdapters) n += a.getItemCount();
        return n;
    }

    @Override
    public int getItemViewType(int position) {
        Pair<Integer, Adapter> p = findAdapterByPosition(position);
        if (p == null) return -1;
        Adapter a = p.second;
        int local = a.getItemViewType(position - p.first);
        SparseArray<Integer> ids = mTypeIds.get(a);
        if (ids == null) {
            ids = new SparseArray<>();
            mTypeIds.put(a, ids);
        }
        Integer id = ids.get(local);
        if (id == null) {
            id = mTypes.size() + 1;
            ids.put(local, id);
            mTypes.put(id, Pair.create(a, local));
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pair<Adapter, Integer> t = mTypes.get(viewType);
        if (t == null) throw new IllegalStateException("unknown view type " + viewType);
        return t.first.onCreateViewHolder(parent, t.second);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pair<Integer, Adapter> p = findAdapterByPosition(position);
        if (p == null) return;
        p.second.onBindViewHolder(holder, position - p.first);
        p.second.onBindViewHolderWithOffset(holder, position - p.first, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Pair<Adapter, Integer> t = mTypes.get(holder.getItemViewType());
        if (t != null) t.first.onViewRecycled(holder);
    }

    /** A sub-adapter: a RecyclerView adapter that also names the LayoutHelper of its rows. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();

        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }
    }
}
