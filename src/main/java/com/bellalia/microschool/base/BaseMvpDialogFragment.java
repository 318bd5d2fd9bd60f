package com.bellalia.microschool.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A dialog fragment with its presenter, made in onCreate and attached to it until onDestroy. */
public abstract class BaseMvpDialogFragment<P extends BasePresenter> extends DialogFragment {
    private P presenter;

    @NonNull
    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
