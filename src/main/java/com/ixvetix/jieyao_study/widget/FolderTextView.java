package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for folded (collapsible) intro text; PopVideoChatCourseIntroUtil keeps one as a
 * field and folds its intro itself, so nothing beyond a text view is asked of it.
 */
public class FolderTextView extends AppCompatTextView {

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
