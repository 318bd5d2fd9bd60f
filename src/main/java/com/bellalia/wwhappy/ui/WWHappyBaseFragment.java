package com.bellalia.wwhappy.ui;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bellalia.common.utils.ProgressDialogUtil;

/** Base of the quiz's fragments: the loading dialog (mDialog) on the host screen. */
public class WWHappyBaseFragment extends Fragment {
    protected ProgressDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDialog = ProgressDialogUtil.init(context);
    }

    @Override
    public void onDestroyView() {
        ProgressDialogUtil.dismiss(mDialog);
        super.onDestroyView();
    }
}
