package com.bellalia.dcenterpriseorg.interfaces;

import com.bellalia.dccommonlib.entity.BaseSearch;

import java.util.List;

/** The answer of a SearchView search: what it found, or null when the box was emptied. */
public interface OnSearchViewBackListener {
    void onSearchBack(List<BaseSearch> searchs);
}
