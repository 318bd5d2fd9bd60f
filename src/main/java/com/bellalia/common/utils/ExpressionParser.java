package com.bellalia.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the text of posts and comments into what the text views show. The emoji codes ("[微笑]")
 * stay as written: the app holds no emoji images.
 */
public class ExpressionParser {
    private static ExpressionParser instance;

    /**
     * The face codes, each with the image that stands for it (-1: none, the code shows as text).
     */
    public static class New_Smiles {
        public static final Map<String, Integer> maps = new LinkedHashMap<>();

        static {
            for (String code : new String[]{"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
                    "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]",
                    "[冷汗]", "[抓狂]", "[偷笑]", "[愉快]", "[白眼]", "[傲慢]", "[困]", "[惊恐]", "[憨笑]", "[悠闲]",
                    "[奋斗]", "[疑问]", "[嘘]", "[晕]", "[再见]", "[擦汗]", "[鼓掌]", "[坏笑]", "[强]", "[弱]",
                    "[握手]", "[胜利]", "[抱拳]", "[OK]", "[玫瑰]", "[爱心]", "[咖啡]"}) {
                maps.put(code, -1);
            }
        }

        /** The image of the code, -1 when it has none. */
        public static int textMapId(String code) {
            Integer id = maps.get(code);
            return id == null ? -1 : id;
        }
    }

    private ExpressionParser(Context context) {
    }

    public static synchronized ExpressionParser getInstance(Context context) {
        if (instance == null) instance = new ExpressionParser(context.getApplicationContext());
        return instance;
    }

    public CharSequence addSmileySpans(CharSequence text, boolean small) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
