package com.bellalia.common.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

/**
 * The face panel under a text box: a grid of the faces' codes ("[微笑]"); a tap hands the code
 * to the listener, to be inserted in the text (ExpressionParser shows the codes as written).
 */
public class ChatFaceView extends LinearLayout {

    static final String[] FACES = {"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
            "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]",
            "[冷汗]", "[抓狂]", "[偷笑]", "[愉快]", "[白眼]", "[傲慢]", "[困]", "[惊恐]", "[憨笑]", "[悠闲]",
            "[奋斗]", "[疑问]", "[嘘]", "[晕]", "[再见]", "[擦汗]", "[鼓掌]", "[坏笑]", "[强]", "[弱]",
            "[握手]", "[胜利]", "[抱拳]", "[OK]", "[玫瑰]", "[爱心]", "[咖啡]"};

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
