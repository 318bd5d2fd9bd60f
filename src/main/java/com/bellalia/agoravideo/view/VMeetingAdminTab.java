/*
 * Custom tab view that inflates its own layout, reads its title and active state from XML
 * attributes, and recolors its title and indicator when the active state changes. setActive
 * records the flag and calls refreshActive, which is the only place the colors are applied;
 * setTitle changes only the text.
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

public class VMeetingAdminTab extends FrameLayout{

    /**
     * Color pair used by refreshActive; both values are set only here, so every instance uses the
     * same two colors.
     */
    private int mColorActive = 0xff4ba6f7;
    private int mColorDefault = 0xFFFFFFFF;
    private TextView tvTitle;
    private View vIndicator;
    private boolean active;
    private String title;

    public VMeetingAdminTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public VMeetingAdminTab(Context context) {
        this(context, null);
    }

    public VMeetingAdminTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attributes the layout is inflated and its views bound, but no title or active state
     * is read.
     */
    public void init(Context context,AttributeSet attrs){
        View view=LayoutInflater.from(context).inflate(R.layout.vmeeting_admin_tab,this);
        tvTitle=(TextView)view.findViewById(R.id.tv_title);
        vIndicator=findViewById(R.id.v_indicator);
        if(attrs==null){
            return;
        }
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.VMeetingAdminTab);
        // A missing title attribute makes getString return null, which is stored in the field and
        // shown as empty text.
        title=a.getString(R.styleable.VMeetingAdminTab_vmeeting_admin_tab_title);
        tvTitle.setText(title);
        boolean active=a.getBoolean(R.styleable.VMeetingAdminTab_vmeeting_admin_tab_active,false);
        setActive(active);
        a.recycle();
        refreshActive();
    }

    public void setActive(boolean active) {
        this.active = active;
        refreshActive();
    }

    /**
     * Changing the title leaves the colors as they are, so it can be called in either state.
     */
    public void setTitle(String title){
        this.title = title;
        tvTitle.setText(title);
    }

    /**
     * When inactive, the title takes the default color and the indicator becomes transparent, so
     * only an active tab shows its indicator.
     */
    private void refreshActive(){
        if(active){
            tvTitle.setTextColor(mColorActive);
            vIndicator.setBackgroundColor(mColorActive);
        }else{
            tvTitle.setTextColor(mColorDefault);
            vIndicator.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
