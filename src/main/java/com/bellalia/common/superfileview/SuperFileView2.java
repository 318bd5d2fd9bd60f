package com.bellalia.common.superfileview;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Shows a downloaded document in place of a web page. The document reader engine (Tencent TBS)
 * is not part of this build, so the view shows the file's name and size.
 * show() asks the host for the file (OnGetFilePathListener), which hands it to displayFile.
 */
public class SuperFileView2 extends FrameLayout {

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 superFileView2);
    }

    private final TextView info;
    private OnGetFilePathListener listener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        info = new TextView(context);
        info.setGravity(Gravity.CENTER);
        info.setTextColor(0xFF333333);
        addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onGetFilePath(this);
        }
    }

    /** Called when the screen closes: the shown file is let go. */
    public void onStopDisplay() {
        info.setText("");
    }

    public void displayFile(File file) {
        if (file == null || !file.exists()) {
            info.setText("文件不存在");
            return;
        }
        info.setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
    }
}
