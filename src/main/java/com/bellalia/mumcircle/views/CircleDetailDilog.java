/*
 * Shows a circle's name and description in a dialog pinned to the bottom of the screen, spanning
 * the full width with a height that fits its content; tapping the close text dismisses it. The
 * entity is read only in onCreate, so it must be non-null when the dialog is first shown.
 */
package com.bellalia.mumcircle.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.yiyaorenim.R;

public class CircleDetailDilog extends Dialog{
    Activity context;
    CircleEntity entity;
    public CircleDetailDilog(Activity context,CircleEntity entity) {
        super(context, R.style.Dialog);
        this.entity=entity;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.mumcircle_circledialog, null);
        Display display = context.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth,
                screenHeight);
        // The views below are looked up through the dialog's own findViewById, which finds them
        // only after this call sets the content.
        setContentView(contentView);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_des=(TextView)findViewById(R.id.tv_des);
        tv_title.setText(entity.name);
        tv_des.setText(entity.description);
        // MATCH_PARENT and WRAP_CONTENT give full width and content height; with bottom gravity
        // the dialog sits at the screen's lower edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
    TextView tv_title;
    TextView tv_des;

}
