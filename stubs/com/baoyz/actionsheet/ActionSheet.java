// Stand-in for baoyz ActionSheet (com.baoyz.actionsheet.ActionSheet): the iOS-style action sheet, a DialogFragment at the bottom of the screen.
// A title button reports its index and dismisses; cancel, back or a tap outside dismiss as cancelled.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This stub builds the sheet as a DialogFragment whose dialog sits at the bottom of the window.
 * The baoyz library's ActionSheet is a plain Fragment that adds its own panel and dimmed
 * background to the activity's decor view and animates them in and out, so window and lifecycle
 * behaviour differ from this stub.
 */
public class ActionSheet extends DialogFragment {

    private String mCancelTitle;
    private List<String> mTitles = new ArrayList<>();
    private boolean mCancelableOnTouchOutside = true;
    private ActionSheetListener mListener;
    private boolean mIsCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    private final SheetDialog.Callback mCallback = new SheetDialog.Callback() {
        @Override
        public void onButton(int index) {
            mIsCancel = false;
            if (mListener != null) mListener.onOtherButtonClick(ActionSheet.this, index);
            dismiss();
        }

        @Override
        public void onCancelButton() {
            mIsCancel = true;
            dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return SheetDialog.build(requireContext(), mCancelTitle, mTitles, mCancelableOnTouchOutside, mCallback);
    }

    /** Replaces the title buttons, also while the sheet is showing. */
    public void updateMenu(String... titles) {
        mTitles = new ArrayList<>(Arrays.asList(titles));
        if (getDialog() != null) SheetDialog.fill(getDialog(), mCancelTitle, mTitles, mCallback);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) mListener.onDismiss(this, mIsCancel);
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private List<String> mOtherButtonTitles = new ArrayList<>();
        private String mTag = "actionSheet";
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(int strId) {
            return setCancelButtonTitle(mContext.getString(strId));
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = new ArrayList<>(Arrays.asList(titles));
            return this;
        }

        public Builder setOtherButtonTitles(List<String> titles) {
            mOtherButtonTitles = new ArrayList<>(titles);
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.mCancelTitle = mCancelButtonTitle;
            sheet.mTitles = mOtherButtonTitles;
            sheet.mCancelableOnTouchOutside = mCancelableOnTouchOutside;
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, mTag);
            return sheet;
        }
    }
}
