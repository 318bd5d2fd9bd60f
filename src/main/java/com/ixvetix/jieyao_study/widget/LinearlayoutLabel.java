/*
 * Inflates a section header row with a title, an optional secondary label and an optional add
 * button, all set from XML attributes in the constructor. After that only the add button changes:
 * callers attach its click listener and show or hide it.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

public class LinearlayoutLabel extends LinearLayout {

    TextView textViewTitle;
    TextView textViewLabel;
    TextView textViewAdd;

    String label;
    String title;

    Context context;
    boolean is_show_add;

    /**
     * With null attributes the title keeps its layout text and both the label and the add button
     * are hidden.
     */
    public LinearlayoutLabel(Context context) {
        this(context, null);
    }

    public LinearlayoutLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        if(attrs != null){
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.LinearlayoutLabel);
            is_show_add=typedArray.getBoolean(R.styleable.LinearlayoutLabel_is_show_add,false);
            title=typedArray.getString(R.styleable.LinearlayoutLabel_title);
            label=typedArray.getString(R.styleable.LinearlayoutLabel_label);
            typedArray.recycle();
        }
        // Inflated with no parent, so the child root's layout_ attributes are ignored once addView
        // adds it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_linearlayout_label, null, false);

        textViewTitle =inflate.findViewById(R.id.textview_title);
        textViewLabel =inflate.findViewById(R.id.textview_label);
        textViewAdd =inflate.findViewById(R.id.textview_add);

        if (!TextUtils.isEmpty(title)){
            textViewTitle.setText(title);
        }
        // An empty label is GONE and takes no space, while an empty title keeps the text defined
        // in the layout.
        if (!TextUtils.isEmpty(label)){
            textViewLabel.setText(label);
            textViewLabel.setVisibility(VISIBLE);
        }else {
            textViewLabel.setVisibility(GONE);
        }
        if (is_show_add){
            textViewAdd.setVisibility(VISIBLE);
        }else {
            textViewAdd.setVisibility(GONE);
        }
        addView(inflate);
    }

    public void setAddOnClickListener(OnClickListener listener){
        textViewAdd.setOnClickListener(listener);
    }

    /**
     * These keep is_show_add in step with the button's visibility.
     */
    public void hideAddBtn(){
        is_show_add=false;
        textViewAdd.setVisibility(GONE);
    }
    public void showAddBtn(){
        is_show_add=true;
        textViewAdd.setVisibility(VISIBLE);
    }
}
