/*
 * Inflates its layout into itself and wires back, the search button and the keyboard's search
 * action, the last two sharing search. search trims the key, drops an empty one, moves it to the
 * front of an in-memory history without duplicates, and reports the key, then the whole history.
 * Until initData sets a listener, back and search do nothing.
 */
package com.bellalia.wwhappy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.wwhappy.R;

import java.util.ArrayList;

/**
 * A search bar (wwh_search_layout): back, the key box and a search button (or the keyboard's
 * search key). A search with a key reports it and the keys searched so far.
 */
public class SearchLayout extends LinearLayout {

    public interface setSearchCallBackListener {
        void Back();

        void Search(String key);

        void SaveOldData(ArrayList<String> oldData);

        void ClearOldData();
    }

    /**
     * Newest first and lost with the view; the same list object goes to SaveOldData each time.
     */
    private final ArrayList<String> oldData = new ArrayList<>();
    private EditText etSearch;
    private setSearchCallBackListener mListener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.wwh_search_layout, this);
        etSearch = findViewById(R.id.wwh_search_input);
        findViewById(R.id.wwh_search_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.Back();
            }
        });
        findViewById(R.id.wwh_search_go).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    public void initData(setSearchCallBackListener listener) {
        mListener = listener;
    }

    private void search() {
        String key = etSearch.getText().toString().trim();
        // Whitespace-only input trims to empty and is dropped.
        if (TextUtils.isEmpty(key) || mListener == null) {
            return;
        }
        // Remove then insert at 0 keeps keys unique: history [b, a] and a search for a gives [a,
        // b].
        oldData.remove(key);
        oldData.add(0, key);
        mListener.Search(key);
        mListener.SaveOldData(oldData);
    }
}
