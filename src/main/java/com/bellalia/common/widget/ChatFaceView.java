package com.bellalia.common.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.bellalia.common.utils.ExpressionParser;

/**
 * The face panel under a text box: a grid of the faces' codes (ExpressionParser.New_Smiles); a
 * tap hands the code to the listener, to be inserted in the text (ExpressionParser shows the codes
 * as written).
 */
public class ChatFaceView extends LinearLayout {

    static final String[] FACES = ExpressionParser.New_Smiles.maps.keySet().toArray(new String[0]);

    /** Taps on a face: normal faces come as their code, gif faces as their file name. */
    public interface EmotionClickListener {
        void onNormalFaceClick(SpannableString faceString);

        void onGifFaceClick(String faceMark);
    }

    private EmotionClickListener listener;

    public ChatFaceView(Context context) {
        this(context, null);
    }

    public ChatFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, FACES));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onNormalFaceClick(new SpannableString(FACES[position]));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmotionClickListener(EmotionClickListener listener) {
        this.listener = listener;
    }
}
