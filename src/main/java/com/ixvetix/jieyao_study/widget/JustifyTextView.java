/*
 * Rewraps a TextView's text with hard line breaks wherever the next character would overflow the
 * content width, measuring each character with the view's Paint. setAdaptiveText sets the raw text
 * first and then replaces it with the rewrapped version, so the view must already have its
 * measured width.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {


    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 自适应换行
     * @param tv
     */
    private String adaptiveText(TextView tv) {
        String textString = tv.getText().toString();
        Paint tvPaint = tv.getPaint();
        // Before layout getWidth() is 0, and a width of 0 or less puts each character of an
        // overlong paragraph on a line of its own.
        float tv_width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        float text_width = 0;

        // Dropping carriage returns lets \r\n endings split cleanly on \n.
        textString = textString.replaceAll("\r", "");
        String[] textStringLs = textString.split("\n");

        StringBuilder textStringAfter = new StringBuilder();

        for (String textStringL:textStringLs){  //对每一段进行判断
            if(tvPaint.measureText(textStringL) <= tv_width){  //如果在TextView宽度内就保留原状
                textStringAfter.append(textStringL);
            }else{ //否则，迭代加上“\n”
                text_width = 0;

                // Example: with a width of 100 and characters 40 wide, two characters reach 80 and
                // the third reaches 120, so "\n" is added and that character is measured again
                // from 0.
                for (int index = 0; index != textStringL.length(); index++) {
                    char c = textStringL.charAt(index);
                    float c_width = tvPaint.measureText(c + "");
                    text_width += c_width;
                    // 行首字符即使超宽也保留在本行，避免反复换行
                    if(text_width <= tv_width || text_width == c_width) {
                        textStringAfter.append(c);
                    } else {
                        // 换行后重新测量当前字符
                        textStringAfter.append("\n");
                        index--;
                        text_width = 0;
                    }
                }
            }
            textStringAfter.append("\n");
        }
        // Every paragraph got a trailing newline; only the last one is cut off here.
        textStringAfter.setLength(Math.max(0, textStringAfter.length() - 1));
        return textStringAfter.toString();
    }

    public void setAdaptiveText(String textContent) {
        this.setText(textContent);
        this.setText(this.adaptiveText(this));//设置自适应
    }

}
