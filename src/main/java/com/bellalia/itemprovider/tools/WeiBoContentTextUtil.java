/*
 * Turns post text into styled Android text: topics written as #...#, URLs matching URL_FORMAT,
 * emoji keys from ExpressionParser.New_Smiles and, in one variant, a search keyword. The display
 * methods run two regex passes. The first replaces every URL with the LINK token and records a
 * Section mapping the token's new offsets to the original URL. The second colors topics and LINK
 * tokens, puts image spans on emoji and adds more Sections. A touch listener on the TextView then
 * highlights the pressed Section and, on a tap, routes its name to RouterDispatch, openUrl or a
 * toast. The static EMOJI pattern is cached after its first build, while ALL and LINK are
 * rewritten by each method before use.
 */
package com.bellalia.itemprovider.tools;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;

import com.bellalia.common.AppManager;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.common.widget.MyImageSpan;
import com.bellalia.itemprovider.R;
import com.bellalia.router.RouterDispatch;
import com.bellalia.router.medical.proxy.MedicalPaths;
import com.bellalia.router.medical.services.IMedicalCommonServices;
import com.bellalia.router.simpleImpl.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so the mutable ALL, EMOJI and LINK fields are shared by every call on
 * every thread.
 */
public class WeiBoContentTextUtil {

    //网页链接图标
    public  static  final  String linkIcon="\ue9cb";
    /**
     * Combined regex text; every method that uses it assigns it just before compiling, so the
     * value left by an earlier call carries nothing.
     */
    private static String ALL = "";
    /**
     * Cached emoji alternation; it stays empty until a caller stores a buildPattern result here,
     * after which buildPattern returns it unchanged, so keys added to the emoji map later are not
     * matched.
     */
    private static String EMOJI = "";
    /**
     * Replacement text shown for every URL by the display methods, which reset it to linkIcon
     * followed by this label; the second pass inserts it into a regex unquoted, so it must contain
     * no regex metacharacters.
     */
    private static String LINK = "网页链接";
    private static final String TAG = "WeiBoContentTextUtil";

    /**
     * 网页链接
     */
    public static final String URL_FORMAT = "((https?|lightapp|app|lightapps|local|simpleapp)://)+(\\([-a-zA-Z0-9+&@#/%=~_|$?!:,.{}]*\\)|[-a-zA-Z0-9+&@#/%=~_|$?!:,.{}])*";

    /**
     * 话题
     */
    private static final String TOPIC = "#[^#]+#";

    /**
     * Tappable range of the displayed text: start and end are character offsets into the final
     * builder, and name is the text acted on when the range is tapped, which is the original URL
     * for a replaced link.
     */
    private static class Section {
        private String name;
        private int start;
        private int end;
        private int type;
        /**
         * Type tags stored on each Section; the touch handling in this file decides what to do
         * from name alone.
         */
        static final int URL_FORMAT = 1;
        static final int TOPIC = 2;
        static final int EMOJI = 3;
        static final int HIGH_LIGHT = 4;

        Section(int start, int end, int type, String name) {
            this.start = start;
            this.end = end;
            this.type = type;
            this.name = name;
        }

        @Override
        public String toString() {
            return "start:" + start + ",end:" + end;
        }
    }

    /**
     * Builds one capturing group holding every emoji key, each wrapped by Pattern.quote so it
     * matches literally, joined by '|'; the trailing '|' is then replaced by the closing
     * parenthesis, e.g. keys k1 and k2 give (\Qk1\E|\Qk2\E). It adds exactly one group to any
     * pattern it is joined into, which the callers' group numbers rely on.
     */
    private static String buildPattern() {

        // Returns the cached value once a caller has stored it in EMOJI; this method itself never
        // writes the field.
        if (!android.text.TextUtils.isEmpty(EMOJI))
            return EMOJI;

        StringBuilder builder = new StringBuilder();
        builder.append('(');
        for (String key : ExpressionParser.New_Smiles.maps.keySet()) {
            builder.append(Pattern.quote(key));
            builder.append('|');
        }
        builder.replace(builder.length() - 1, builder.length(), ")");

        return builder.toString();
    }

    /**
     * 点击编辑，装载原来的数据的话题或者URL成为编辑样式
     */
    public static SpannableStringBuilder getEditContent(String content, Context context) {
        // Styles content for editing without changing its characters, so every offset equals the
        // input offset: URLs get the blue color and an underline, topics the blue color, and emoji
        // keys an image span.
        List<Section> secList = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        EMOJI = buildPattern();
        // URL is tried first, then topic, then emoji, so at any position where a URL starts it
        // wins over an emoji key starting at the same place.
        ALL = "(" + URL_FORMAT + ")|(" + TOPIC + ")|" + EMOJI;
        Matcher matcher = Pattern.compile(ALL).matcher(spannableStringBuilder);
        while (matcher.find()) {
            //URL规则内部还有3个分组，话题为第5组，表情为第6组
            String url = matcher.group(1);
            String smiles = matcher.group(6);
            String topic = matcher.group(5);
            if (url != null) {
                int start = matcher.start(1);
                int end = start + url.length();
                secList.add(new Section(start, end, Section.URL_FORMAT, url));
                // The color uses INCLUSIVE_INCLUSIVE, so text typed at either edge of the URL
                // during editing is colored too, while the underline is exclusive and does not
                // grow.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_blue_7AA4C9)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (smiles != null) {
                int start = matcher.start(6);
                int end = start + smiles.length();
                int resId = ExpressionParser.New_Smiles.textMapId(smiles);
                // A result of -1 leaves the key as plain text with no image span.
                if (resId != -1) {
                    spannableStringBuilder.setSpan(new MyImageSpan(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (topic != null) {
                int start = matcher.start(5);
                int end = start + topic.length();
                secList.add(new Section(start, end, Section.TOPIC, topic));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_blue_7AA4C9)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

        }

        return spannableStringBuilder;
    }

    /**
     * 话题拼接
     */
    public static String constructWeiboString(List<String> topicList) {
        // Null or empty list yields an empty string.
        if (topicList == null || topicList.size() == 0) {
            return "";
        }
        // Each non-empty topic becomes #topic# plus a space, e.g. ["a", "", "b"] gives "#a# #b# "
        // with the trailing space kept.
        StringBuilder topicsb = new StringBuilder();
        for (String content :
                topicList) {
            if (!TextUtils.isEmpty(content)) {
                topicsb.append("#" + content + "# ");
            }
        }
        return topicsb.toString();
    }


    /**
     * Overload that passes null for strings.
     */
    public static SpannableStringBuilder getWeiBoContent(SpannableString mUserNameSpan, String content, Context context, TextView tvContent) {
        return getWeiBoContent(mUserNameSpan, content, context, tvContent, null);
    }

    /**
     * 读取转发微博内容
     */
    public static SpannableStringBuilder getWeiBoContent(SpannableString mUserNameSpan, String content, Context context, TextView tvContent, String strings) {
        // Display version of the text. The returned builder is the same object the installed touch
        // listener later edits and sets back on tvContent, so it belongs to that view and should
        // not be shown on another one.
        final List<Section> secList = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        EMOJI = buildPattern();
        // First-pass groups: 1 topic, 2 whole URL, 3 to 5 inside URL_FORMAT, 6 emoji; only group 2
        // is read. Topics come first, so a URL lying inside #...# is consumed by the topic match
        // and not replaced.
        ALL = "(" + TOPIC + ")|(" + URL_FORMAT + ")|" + EMOJI;
        LINK = linkIcon+"网页链接";
        int start;
        int end;

        //前缀（用户名）长度
        int length1 = 0;
        // The prefix is appended before the content later, so every first-pass offset is shifted
        // right by its length.
        if (mUserNameSpan != null) {
            length1 = mUserNameSpan.length();
        }

        // The matcher reads the builder, which still holds the original content; only the content
        // string is rewritten in the loop, so match offsets stay in original coordinates.
        Matcher matcher = Pattern.compile(ALL).matcher(spannableStringBuilder);
        while (matcher.find()) {
            String matchText1 = matcher.group(2);
            if (matchText1 != null) {
                // String.replace changes every occurrence of this URL, not only the current match.
                content = content.replace(matchText1,LINK);
                //所有网页链接都被替换成一个了
                start = matcher.start(2) + length1;
                int temLen = 0;
                for (int i = 0; i < secList.size(); i++) {
                    temLen += secList.get(i).name.length();
                }
                start = start - temLen;
                end = start + LINK.length() * (secList.size() + 1);
                start += LINK.length() * secList.size();
                // The name keeps the original URL, which the tap handler later opens.
                Section section = new Section(start, end, Section.URL_FORMAT, matchText1);
                Log.e("section___", "sec_INDEX:" + secList.size() + "__start:" + start + "____end:" + end + "___section.name:" + section.name);
                secList.add(section);
            }
        }

        // Clearing drops the original text and spans; the prefix is appended with its own spans,
        // then the rewritten content.
        spannableStringBuilder.clear();
        if (mUserNameSpan != null) {
            spannableStringBuilder.append(mUserNameSpan);
        }
        spannableStringBuilder.append(content);

        EMOJI = buildPattern();
        // Second-pass groups: 1 topic, 2 LINK, 3 emoji.
        ALL = "(" + TOPIC + ")|" + "(" + LINK + ")" + "|" + EMOJI;
        Matcher matcher1 = Pattern.compile(ALL).matcher(spannableStringBuilder);
        while (matcher1.find()) {
            String matchText1 = matcher1.group(1);
            String smiles = matcher1.group(3);
            String matchText2 = matcher1.group(2);
            //高亮显示
            if (matchText1 != null) {
                start = matcher1.start(1);
                end = start + matchText1.length();
                // Topic sections are added after all URL sections, and their name is the full
                // #...# text including both delimiters.
                secList.add(new Section(start, end, Section.URL_FORMAT, matchText1));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mutual_topic_color)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            //加载表情
            if (smiles != null) {
                start = matcher1.start(3);
                end = start + smiles.length();
                int resId = ExpressionParser.New_Smiles.textMapId(smiles);
                if (resId != -1) {
                    spannableStringBuilder.setSpan(new MyImageSpan(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //超链接（全部网页链接都成了这个链接网页的样式）
            if (matchText2 != null) {
                start = matcher1.start(2);
                end = start + matchText2.length();
                // These LINK sections cover the same ranges as the first-pass URL sections but sit
                // later in secList; the tap lookup stops at the first range containing the offset,
                // so a tap on a link resolves to the first-pass section whose name is the real
                // URL.
                secList.add(new Section(start, end, Section.TOPIC, matchText2));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mutual_topic_color)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Applies the typeface from MDFontsUtils.getOcticons to the first character of the
                // token only, which is linkIcon; the label after it keeps the view's font.
                spannableStringBuilder.setSpan(new CustomizeTypefaceSpan(MDFontsUtils.getOcticons(context)), start, start+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }


        }

        // A single shared span: setting it again moves it to the newly pressed range, and
        // removeSpan clears it on release or cancel.
        final BackgroundColorSpan span = new BackgroundColorSpan(0xFFFFFF00);
        // A gesture counts as a tap only while both x and y stay less than this many pixels from
        // the down point.
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        tvContent.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state kept across events: the tracked pointer id, its down position and
            // the pressed section.
            int id;
            int downX;
            int downY;

            Section downSection = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int index;
                try {
                    int act = MotionEventCompat.getActionMasked(event);
                    Layout layout = tvContent.getLayout();
                    // Without a layout no character offset can be computed, so the event is left
                    // to the view.
                    if (layout == null) {
                        Log.d(TAG, "layout is null");
                        return false;
                    }
                    switch (act) {
                        case MotionEvent.ACTION_DOWN:
                            index = event.getActionIndex();
                            id = event.getPointerId(index);
                            downX = (int) event.getX(index);
                            downY = (int) event.getY(index);
                            Log.d(TAG, "ACTION_down,x:" + event.getX() + ",y:" + event.getY());
                            // Moves the touch point into the text area by subtracting the total
                            // top and left padding and adding the scroll, then finds the line and
                            // the offset nearest x on that line.
                            int line = layout.getLineForVertical((int) event.getY() - tvContent.getTotalPaddingTop() + tvContent.getScrollY());
                            int off = layout.getOffsetForHorizontal(line, (int) event.getX() - tvContent.getTotalPaddingLeft() + tvContent.getScrollX());

                            //点击行尾之外的空白区域不处理
                            int lastRight = (int) layout.getLineRight(line);
                            Log.d(TAG, "lastRight:" + lastRight);
                            // getOffsetForHorizontal snaps a point past the line end to the line's
                            // last offset, so without this check a tap in the empty space after a
                            // link that ends a line would trigger it.
                            if (lastRight < event.getX() - tvContent.getTotalPaddingLeft() + tvContent.getScrollX()) {
                                return false;
                            }

                            Log.d(TAG, " index:" + off + ",sections:" + secList.size());
                            for (Section links : secList) {
                                // The end is included, so the character right after a range also
                                // counts; the first matching section in list order wins.
                                if (off >= links.start && off <= links.end) {
                                    spannableStringBuilder.setSpan(span, links.start, links.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    downSection = links;
                                    tvContent.setText(spannableStringBuilder);
                                    // Stops a scrolling parent from taking the gesture while a
                                    // section is pressed; returning true keeps the rest of this
                                    // gesture coming here.
                                    tvContent.getParent().requestDisallowInterceptTouchEvent(true);
                                    Log.d(TAG, "downSection" + downSection.toString());
                                    return true;
                                }
                            }
                            // Returning false on down means this listener gets no more events of
                            // the gesture, so ordinary scrolls and taps elsewhere are left alone.
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            // The pointer is found by the id saved on down, since its index can
                            // differ in later events.
                            index = event.findPointerIndex(id);
                            int x = (int) event.getX(index);
                            int y = (int) event.getY(index);
                            Log.d(TAG, "ACTION_MOVE,x:" + x + ",y:" + y);
                            // Still within slop: a press is kept and break leads to the final
                            // return true.
                            if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                                if (downSection == null) {
                                    Log.d(TAG, "downSection is null");
                                    tvContent.getParent().requestDisallowInterceptTouchEvent(false);
                                    return false;
                                }
                                break;
                            }
                            // Movement beyond slop ends the press: the section is dropped, the
                            // parent may intercept again, and control falls through to the cancel
                            // and up handling, which removes the highlight.
                            downSection = null;
                            tvContent.getParent().requestDisallowInterceptTouchEvent(false);
                            //超出滑动阈值，按取消处理
                        case MotionEvent.ACTION_CANCEL:
                            Log.d(TAG, "ACTION_CANCEL");
                        // Reached on release, on cancel and on a move past slop; each path removes
                        // the highlight and redraws before deciding.
                        case MotionEvent.ACTION_UP:
                            index = event.findPointerIndex(id);
                            spannableStringBuilder.removeSpan(span);
                            tvContent.setText(spannableStringBuilder);
                            x = (int) event.getX(index);
                            y = (int) event.getY(index);
                            Log.d(TAG, "ACTION_UP,x:" + x + ",y:" + y);
                            // After a move past slop this test fails, so a fall-through never
                            // opens anything.
                            if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                                if (downSection != null) {
                                    String content = downSection.name;

                                    if (content.contains("#")) {
                                        // Names with more than one '#', as every topic name has,
                                        // are skipped: such a tap only flashes the highlight.
                                        if (content.indexOf("#") != content.lastIndexOf("#")) {
                                            downSection = null;
                                            break;
                                        }
                                    }

                                    //判断超链接
                                    if (content.startsWith("http")) {
                                        // The http prefix covers both http and https URLs.
                                        openUrl(context, content);
                                    } else if (content.startsWith("www.")) {
                                        openUrl(context, content);
                                    }
                                    else if (content.startsWith("lightapp") || content.startsWith("simpleapp") || content.startsWith("app://")) {
                                        if (!RouterDispatch.onEventDispatch(Event.URL, content)) {
                                            //分发失败再走常规逻辑
                                            openUrl(context, content);
                                        }
                                    }
                                    else {
                                        Toast.makeText(context, content,Toast.LENGTH_SHORT).show();
                                    }


                                } else {
                                    // A release without a pressed section is not consumed.
                                    return false;
                                }
                            } else {
                                Log.d(TAG, "false");
                                downSection = null;
                                return false;
                            }
                            // Clears the press after handling; the default case's break then leads
                            // to return true.
                            downSection = null;
                        default:
                            break;
                    }
                    Log.d(TAG, "true");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        return spannableStringBuilder;
    }

    /**
     * 打开url
     *
     * @param context
     * @param linkUrl 超链接
     */
    public static void openUrl(Context context, String linkUrl) {
        // Hands the link to the medical common service's handleQrCodeUrl together with the current
        // activity from AppManager; if either the service or the activity is null, nothing happens
        // and no error is reported.
        IMedicalCommonServices medicalCommonservices = MedicalPaths.SERVICES_MEDICAL_COMMON.navigation();
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (medicalCommonservices != null && currentActivity != null) {
            medicalCommonservices.handleQrCodeUrl(currentActivity, linkUrl);
        }
    }

    /**
     * Overloads without a prefix.
     */
    public static SpannableStringBuilder getWeiBoContent(String content, Context context, TextView tvContent) {
        return getWeiBoContent(null, content, context, tvContent);
    }

    public static SpannableStringBuilder getWeiBoContent(String content, Context context, TextView tvContent, String strings) {
        return getWeiBoContent(null, content, context, tvContent, strings);
    }

    /**
     * 获取话题
     */
    public static List<String> getLabels(String content) {
        // Collects each #...# topic with its delimiters removed, e.g. "#a# x #b#" gives ["a",
        // "b"]; text without a topic gives an empty list. TOPIC allows no '#' between the
        // delimiters, so replaceAll removes only those two.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ALL = "(" + TOPIC + ")";
        Matcher matcher = Pattern.compile(ALL).matcher(spannableStringBuilder);
        List<String> labelList = new ArrayList<>();
        while (matcher.find()) {
            String matchText1 = matcher.group(1);
            if (matchText1 != null) {
                labelList.add(matchText1.replaceAll("#", ""));
            }
        }

        return labelList;
    }


    public static SpannableStringBuilder getContentWithHighlight(Context context, String content, String key, TextView textView) {
        // Same two-pass build as getWeiBoContent with no prefix, plus a fourth alternative that
        // colors each occurrence of key with cm_main_color_blue and records it as a tappable
        // section.
        List<Section> secList = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        EMOJI = buildPattern();
        ALL = "(" + TOPIC + ")|(" + URL_FORMAT + ")|" + EMOJI;
        LINK = linkIcon + "网页链接";
        int start;
        int end;

        Matcher matcher = Pattern.compile(ALL).matcher(spannableStringBuilder);
        while (matcher.find()) {
            String matchText1 = matcher.group(2);
            if (matchText1 != null) {
                // As in getWeiBoContent, every occurrence of this URL is replaced, while offsets
                // still come from the unchanged builder.
                content = content.replace(matchText1, LINK);
                //所有网页链接都被替换成一个了
                start = matcher.start(2);
                int temLen = 0;
                for (int i = 0; i < secList.size(); i++) {
                    temLen += secList.get(i).name.length();
                }
                // With no prefix, the shift is only the earlier URLs' original lengths taken away
                // and one LINK length per earlier URL added.
                start = start - temLen;
                end = start + LINK.length() * (secList.size() + 1);
                start += LINK.length() * secList.size();
                Section section = new Section(start, end, Section.URL_FORMAT, matchText1);
                Log.e("section___", "sec_INDEX:" + secList.size() + "__start:" + start + "____end:" + end + "___section.name:" + section.name);
                secList.add(section);
            }
        }

        spannableStringBuilder.clear();
        spannableStringBuilder.append(content);

        EMOJI = buildPattern();
        // Groups: 1 topic, 2 LINK, 3 emoji, 4 key. key is spliced in unquoted, so it is read as a
        // regular expression. Matches never overlap, so key text lying inside a topic or LINK
        // match is covered by that match and not highlighted.
        ALL = "(" + TOPIC + ")|" + "(" + LINK + ")" + "|" + EMOJI + "|(" + key + ")";
        Matcher matcher1 = Pattern.compile(ALL).matcher(spannableStringBuilder);
        while (matcher1.find()) {
            String matchText1 = matcher1.group(1);
            String smiles = matcher1.group(3);
            String matchText2 = matcher1.group(2);
            String matchText3 = matcher1.group(4);
            //高亮显示
            if (matchText1 != null) {
                start = matcher1.start(1);
                end = start + matchText1.length();
                secList.add(new Section(start, end, Section.URL_FORMAT, matchText1));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mutual_topic_color)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (smiles != null) {
                start = matcher1.start(3);
                end = start + smiles.length();
                int resId = ExpressionParser.New_Smiles.textMapId(smiles);
                if (resId != -1) {
                    spannableStringBuilder.setSpan(new MyImageSpan(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (matchText2 != null) {
                start = matcher1.start(2);
                end = start + matchText2.length();
                // These LINK sections duplicate the first-pass URL ranges and come later, so the
                // first-hit lookup picks the section holding the real URL.
                secList.add(new Section(start, end, Section.TOPIC, matchText2));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mutual_topic_color)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new CustomizeTypefaceSpan(MDFontsUtils.getOcticons(context)), start, start+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            //高亮
            if (matchText3 != null) {
                start = matcher1.start(4);
                end = start + matchText3.length();
                // A keyword section's name is the matched text, so tapping it runs that text
                // through the same routing and plain words end in a toast.
                secList.add(new Section(start, end, Section.HIGH_LIGHT, matchText3));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cm_main_color_blue)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }


        // The touch handling below works the same way as getWeiBoContent's listener, acting on
        // textView.
        final BackgroundColorSpan span = new BackgroundColorSpan(0xFFFFFF00);
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        textView.setOnTouchListener(new View.OnTouchListener() {
            int id;
            int downX;
            int downY;

            Section downSection = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int index;
                try {
                    int act = MotionEventCompat.getActionMasked(event);
                    Layout layout = textView.getLayout();
                    if (layout == null) {
                        Log.d(TAG, "layout is null");
                        return false;
                    }
                    switch (act) {
                        case MotionEvent.ACTION_DOWN:
                            index = event.getActionIndex();
                            id = event.getPointerId(index);
                            downX = (int) event.getX(index);
                            downY = (int) event.getY(index);
                            Log.d(TAG, "ACTION_down,x:" + event.getX() + ",y:" + event.getY());
                            int line = layout.getLineForVertical((int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY());
                            // Same coordinate mapping as above: padding subtracted, scroll added.
                            int off = layout.getOffsetForHorizontal(line, (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX());

                            //点击行尾之外的空白区域不处理
                            int lastRight = (int) layout.getLineRight(line);
                            Log.d(TAG, "lastRight:" + lastRight);
                            if (lastRight < event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX()) {
                                return false;
                            }

                            Log.d(TAG, " index:" + off + ",sections:" + secList.size());
                            for (Section links : secList) {
                                // Inclusive end test; the first hit in list order becomes the
                                // pressed section.
                                if (off >= links.start && off <= links.end) {
                                    spannableStringBuilder.setSpan(span, links.start, links.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    downSection = links;
                                    textView.setText(spannableStringBuilder);
                                    textView.getParent().requestDisallowInterceptTouchEvent(true);
                                    Log.d(TAG, "downSection" + downSection.toString());
                                    return true;
                                }
                            }
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            index = event.findPointerIndex(id);
                            int x = (int) event.getX(index);
                            int y = (int) event.getY(index);
                            Log.d(TAG, "ACTION_MOVE,x:" + x + ",y:" + y);
                            if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                                if (downSection == null) {
                                    Log.d(TAG, "downSection is null");
                                    textView.getParent().requestDisallowInterceptTouchEvent(false);
                                    return false;
                                }
                                break;
                            }
                            // Past slop: the press is dropped, the parent is released and control
                            // falls through to clear the highlight.
                            downSection = null;
                            textView.getParent().requestDisallowInterceptTouchEvent(false);
                            //超出滑动阈值，按取消处理
                        case MotionEvent.ACTION_CANCEL:
                            Log.d(TAG, "ACTION_CANCEL");
                        case MotionEvent.ACTION_UP:
                            index = event.findPointerIndex(id);
                            spannableStringBuilder.removeSpan(span);
                            textView.setText(spannableStringBuilder);
                            x = (int) event.getX(index);
                            y = (int) event.getY(index);
                            Log.d(TAG, "ACTION_UP,x:" + x + ",y:" + y);
                            // Only a release within slop of the down point that has a pressed
                            // section is acted on.
                            if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                                if (downSection != null) {
                                    String content = downSection.name;
                                    if (content.contains("#")) {
                                        // Topic names, which hold two '#', are skipped here too.
                                        if (content.indexOf("#") != content.lastIndexOf("#")) {
                                            downSection = null;
                                            break;
                                        }
                                    }
                                    //判断超链接
                                    if (content.startsWith("http")) {
                                        openUrl(context, content);
                                    } else if (content.startsWith("www.")) {
                                        openUrl(context, content);
                                    }
                                    else if (content.startsWith("lightapp") || content.startsWith("simpleapp") || content.startsWith("app://")) {
                                        if (!RouterDispatch.onEventDispatch(Event.URL, content)){
                                            //分发失败再走常规逻辑
                                            openUrl(context, content);
                                        }
                                    }
                                    else {
                                        // Keyword text and other unrouted names end here as a
                                        // toast.
                                        Toast.makeText(context, content,Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    return false;
                                }
                            } else {
                                Log.d(TAG, "false");
                                downSection = null;
                                return false;
                            }
                            // The press is cleared, and the default case's break leads to return
                            // true.
                            downSection = null;
                        default:
                            break;
                    }
                    Log.d(TAG, "true");
                } catch (IllegalArgumentException e) {
                    // The exception is printed and the event still counts as consumed.
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Returns the same builder the listener edits and sets back on textView.
        return spannableStringBuilder;
    }
}
