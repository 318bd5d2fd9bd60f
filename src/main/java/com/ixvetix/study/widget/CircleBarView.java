/*
 * Custom view, inflated from XML, that draws a blue three-quarter circle outline and the red
 * square bounding it, at fixed pixel positions whatever the view's size.
 */
package com.ixvetix.study.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleBarView extends View {

    private Paint rPaint;
    private Paint progressPaint;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        rPaint = new Paint();
        rPaint.setStyle(Paint.Style.STROKE);
        rPaint.setColor(Color.RED);

        //绘制圆弧的画笔
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE); //画笔的风格是描边风格
        progressPaint.setColor(Color.BLUE); //画笔颜色为蓝色
        progressPaint.setAntiAlias(true); //抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fixed 300 by 300 pixel box at 50,50, giving a circle of radius 150 centred at 200,200.
        RectF oval = new RectF(50, 50, 350, 350);//外切矩形
        // Starts at three o'clock (0 degrees) and sweeps 270 clockwise to twelve o'clock, with no
        // radius lines.
        canvas.drawArc(oval, 0, 270, false, progressPaint);//绘制圆弧
        canvas.drawRect(oval,rPaint);


    }
}
