/*
 * Shows one option as a line of text with a check icon. The icon's visibility is the selection
 * state itself: isSelect reads it from the view instead of a field. XML attributes give the
 * starting text and selection, and setContent and setSelect change them later.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

public class LinearlayoutTextSelect extends FrameLayout {

    TextView textViewContent;
    ImageView imageViewCheck;

    String content;
    /**
     * Used only to set the starting icon visibility; later selection changes are not written back
     * to it.
     */
    boolean isSelect;

    Context context;

    public LinearlayoutTextSelect(Context context) {
        this(context, null);
        this.context=context;
    }

    public LinearlayoutTextSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        if(attrs != null){
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.LinearlayoutTextSelect);
            isSelect=typedArray.getBoolean(R.styleable.LinearlayoutTextSelect_is_select,false);
            content=typedArray.getString(R.styleable.LinearlayoutTextSelect_select_content);

            typedArray.recycle();
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_linearlayout_text_select, null, false);

        textViewContent =inflate.findViewById(R.id.tv_content);
        imageViewCheck =inflate.findViewById(R.id.iv_select);
        if (!TextUtils.isEmpty(content)) {
            textViewContent.setText(content);
        }
        // An icon that starts unselected is GONE, while setSelect(false) uses INVISIBLE; isSelect
        // reports false for both, but only GONE frees the icon's space.
        if(isSelect){
            imageViewCheck.setVisibility(VISIBLE);
        }else {
            imageViewCheck.setVisibility(GONE);
        }

        addView(inflate);
    }

    /**
     * Reads the text on screen, so it returns the layout's default text if no content was ever
     * set.
     */
    public String getContent() {
        return textViewContent.getText().toString();
    }

    /**
     * Empty or null content is ignored, so this cannot clear the text.
     */
    public void setContent(String content){
        if (!TextUtils.isEmpty(content)) {
            textViewContent.setText(content);
        }
    }

    public boolean isSelect(){
       return imageViewCheck.getVisibility()==VISIBLE;
    }

    public void setSelect(boolean isSelect){
        if (isSelect){
            imageViewCheck.setVisibility(VISIBLE);
        }else {
            imageViewCheck.setVisibility(INVISIBLE);
        }
    }

}
