/*
 * Builds the whole dialog frame in the constructor, so callers can set the title, button texts and
 * listeners before the dialog is shown. The subclass content is added only in onCreate, which asks
 * createContentView for its view and then installs the inflated root as the dialog's content. The
 * button click handlers are fixed once; they read the listener fields at click time, so a listener
 * set after construction still takes effect.
 */
package com.bellalia.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalia.common.R;

/**
 * A dialog frame: a title (tvTitle, under it view_line), the content a subclass makes in
 * createContentView(), and two buttons (btn1 confirms, btn2 cancels; both close the dialog after
 * their listener). The frame's views exist once the constructor has run.
 */
public abstract class BaseDialog extends Dialog {

    protected final View rootView;
    protected final TextView tvTitle;
    protected final View view_line;
    protected final TextView btn1;
    protected final TextView btn2;
    private final View btnDivider;
    private final FrameLayout contentFrame;
    /**
     * Read when the button is clicked; null means the button only closes the dialog.
     */
    private View.OnClickListener btn1Listener;
    private View.OnClickListener btn2Listener;

    public BaseDialog(Context context) {
        this(context, R.style.core_common_dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated here rather than in onCreate so that every final view field is ready as soon as
        // the object exists, before show().
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_base_dialog, null);
        tvTitle = rootView.findViewById(R.id.base_dialog_title);
        view_line = rootView.findViewById(R.id.base_dialog_title_line);
        contentFrame = rootView.findViewById(R.id.base_dialog_content);
        btn1 = rootView.findViewById(R.id.base_dialog_btn1);
        btn2 = rootView.findViewById(R.id.base_dialog_btn2);
        btnDivider = rootView.findViewById(R.id.base_dialog_btn_divider);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn1Listener != null) {
                    btn1Listener.onClick(v);
                }
                // Runs after the listener, so the listener sees the dialog still showing, and no
                // listener can keep the dialog open.
                dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn2Listener != null) {
                    btn2Listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass is asked for its content only here, when the dialog is created; a null view
        // leaves the content frame empty and the title and buttons still show.
        View content = createContentView();
        if (content != null) {
            contentFrame.addView(content);
        }
        setContentView(rootView);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBtn1Text(String text) {
        btn1.setText(text);
    }

    public void setBtn2Text(String text) {
        btn2.setText(text);
    }

    /**
     * The divider follows btn2, so hiding btn2 leaves no line beside a lone btn1.
     */
    public void setBtn2Visible(boolean visible) {
        btn2.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBtn1ClickListener(View.OnClickListener listener) {
        btn1Listener = listener;
    }

    public void setBtn2ClickListener(View.OnClickListener listener) {
        btn2Listener = listener;
    }
}
