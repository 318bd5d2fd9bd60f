/*
 * Custom tab view that inflates its own layout, takes a title and an active state from XML
 * attributes, and shows a numeric count badge. Both setActive and the XML path go through
 * refreshActive, which recolors the title and the indicator. setCount hides the badge at zero.
 */
package com.bellalia.agoravideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalia.agoravideo.R;

public class LiveTab extends FrameLayout{

    private TextView tvTitle;
    private View vIndicator;
    private TextView tvCount;
    private boolean active;
    private int count;

    public LiveTab(Context context) {
        this(context, null);
    }

    public LiveTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public void init(Context context,AttributeSet attrs){
        // Inflating with this as root attaches the layout as children of the tab, so findViewById
        // on either the returned view or the tab finds the same views.
        View view=LayoutInflater.from(context).inflate(R.layout.agora_v_live_tab,this);
        tvTitle=(TextView)view.findViewById(R.id.tv_title);
        tvCount=(TextView)findViewById(R.id.tv_count);
        vIndicator=findViewById(R.id.v_indicator);
        // Title and active state are read only when the tab is built from XML with attributes.
        if(attrs==null){
            return;
        }
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.LiveTab);
        String title=a.getString(R.styleable.LiveTab_live_tab_title);
        tvTitle.setText(title);
        boolean active=a.getBoolean(R.styleable.LiveTab_live_tab_active,false);
        setActive(active);
        // Recycling hands the TypedArray back once both attributes have been read.
        a.recycle();
    }

    public void setActive(boolean active) {
        this.active = active;
        refreshActive();
    }

    /**
     * Only zero hides the badge; a negative count is still shown as its text, so -1 appears as
     * "-1".
     */
    public void setCount(int count) {
        this.count = count;
        if(count==0){
            tvCount.setVisibility(GONE);
        }else{
            tvCount.setText(String.valueOf(count));
            tvCount.setVisibility(VISIBLE);
        }
    }

    /**
     * When active, the title and the indicator get the same fixed color; when inactive, the
     * indicator is cleared to transparent, so only the active tab shows it.
     */
    private void refreshActive(){
        if(active){
            tvTitle.setTextColor(0xff4ba6f7);
            vIndicator.setBackgroundColor(0xff4ba6f7);
        }else{
            tvTitle.setTextColor(0xff666666);
            vIndicator.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
