/*
 * Converts HTML into an Android Spannable. HtmlCleaner turns the source into a TagNode tree, and
 * applySpan walks it depth-first, appending text to one SpannableStringBuilder. The handler
 * registered for each tag name, or a plain StyledTextHandler for unknown tags, records spans on a
 * SpanStack, which is applied to the builder only after the whole tree is walked. Handlers are
 * registered in the constructor and keep a back-reference to this spanner for fonts and flags. An
 * optional CancellationCallback is polled at every node and aborts the walk with
 * ParsingCancelledException. An RxJava variant hands the result to a listener instead of returning
 * it.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.net.netsubscribe.BaseSubscribe;
import com.ixvetix.jieyao_study.tools.htmlspanner.exception.ParsingCancelledException;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.FontHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.HeaderHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.ImageHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.LinkHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.ListItemHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.MonoSpaceHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.NewLineHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.PreHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.StyleNodeHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.StyledTextHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.SubScriptHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.SuperScriptHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.attributes.AlignmentAttributeHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.attributes.BorderAttributeHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.attributes.StyleAttributeHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.StyleValue;
import com.ixvetix.jieyao_study.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HtmlSpanner {

    public static final int HORIZONTAL_EM_WIDTH = 10;
    // 图片处理器
    private ImageHandler imageHandler;
    /**
     * When true, handleContent turns non-breaking spaces into plain spaces before the
     * whitespace-only check.
     */
    private boolean stripExtraWhiteSpace = false;
    /**
     * Exposed through getters and setters so handlers holding this spanner can read it; nothing in
     * this class reads it directly.
     */
    private boolean allowStyling = true;
    private boolean useColoursFromStyle = true;
    /**
     * Passed to ImageHandler during registration. It stays null under the constructor that takes
     * no Activity.
     */
    Activity context;
    private FontResolver fontResolver;

    /**
     * Maps tag name to handler. One handler instance may serve several tags, e.g. the italic
     * handler is shared by i, em, cite and dfn.
     */
    private Map<String, TagNodeHandler> handlers;
    private HtmlCleaner htmlCleaner;

    public HtmlSpanner(Activity context, HtmlCleaner htmlCleaner, FontResolver fontResolver) {
        // Must be assigned before registerBuiltInHandlers, which hands context to the new
        // ImageHandler.
        this.context = context;
        this.htmlCleaner = htmlCleaner;
        this.fontResolver = fontResolver;
        handlers = new HashMap<>();
        registerBuiltInHandlers();
    }

    public HtmlSpanner(HtmlCleaner htmlCleaner, FontResolver fontResolver) {
        this.htmlCleaner = htmlCleaner;
        this.fontResolver = fontResolver;
        handlers = new HashMap<>();
        registerBuiltInHandlers();
    }


    public HtmlSpanner(Activity context) {
        // Defaults to a cleaner built by createHtmlCleaner and a SystemFontResolver.
        this(context, createHtmlCleaner(), new SystemFontResolver());
    }

    public FontResolver getFontResolver() {
        return fontResolver;
    }

    public void setFontResolver(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public FontFamily getFont(String name) {
        // Delegates to the current resolver, which setFontResolver may replace at any time.
        return fontResolver.getFont(name);
    }

    /**
     * 设置是否需要空格处理
     *
     * @param stripExtraWhiteSpace
     */
    public void setStripExtraWhiteSpace(boolean stripExtraWhiteSpace) {
        this.stripExtraWhiteSpace = stripExtraWhiteSpace;
    }

    public boolean isStripExtraWhiteSpace() {
        return stripExtraWhiteSpace;
    }

    public boolean isAllowStyling() {
        return allowStyling;
    }

    public void setAllowStyling(boolean allowStyling) {
        this.allowStyling = allowStyling;
    }

    public void setUseColoursFromStyle(boolean useColoursFromStyle) {
        this.useColoursFromStyle = useColoursFromStyle;
    }

    public boolean isUseColoursFromStyle() {
        return useColoursFromStyle;
    }

    /**
     * A second registration under the same name replaces the first. The back-reference lets the
     * handler reach fonts and flags.
     */
    public void registerHandler(String tagname, TagNodeHandler handler) {
        handlers.put(tagname, handler);
        handler.setSpanner(this);
    }

    public void unregisterHandler(String tagName) {
        // After removal that tag falls back to a fresh StyledTextHandler during parsing.
        handlers.remove(tagName);
    }

    /**
     * 同步解析Html，异步请使用{@link #fromHtml(String, OnFormCompletionListener)}.
     */
    public Spannable fromHtml(String source) {
        // Runs on the caller's thread and blocks until the whole tree is converted.
        TagNode node = htmlCleaner.clean(source);
        return fromTagNode(node, null);
    }

    /**
     * 异步解析HTML，结果通过listener回调
     */
    public void fromHtml(String source, OnFormCompletionListener listener) {
        // Null or empty source returns at once, and the listener is never called.
        if (TextUtils.isEmpty(source)) return;
        // Cleaning and conversion run inside the Observable. Threading and error handling come
        // from BaseSubscribe.compose, and the result reaches the listener through onNext.
        Observable.create((ObservableOnSubscribe<Spannable>) e -> {
            TagNode node = htmlCleaner.clean(source);
            e.onNext(fromTagNode(node, null));
        }).compose(BaseSubscribe.<Spannable>compose())
                .subscribe(spanned -> listener.onFormCompletion(spanned));
    }

    /**
     * Same as the plain variant, but the callback is polled at each node and can abort with
     * ParsingCancelledException.
     */
    public Spannable fromHtml(String source, CancellationCallback callback) {
        TagNode node = htmlCleaner.clean(source);
        return fromTagNode(node, callback);
    }

    public Spannable fromHtml(Reader reader) throws IOException {
        TagNode node = htmlCleaner.clean(reader);
        return fromTagNode(node, null);
    }

    public Spannable fromHtml(Reader reader, CancellationCallback callback) throws IOException {
        TagNode node = htmlCleaner.clean(reader);
        return fromTagNode(node, callback);
    }

    public Spannable fromHtml(InputStream inputStream) throws IOException {
        TagNode node = htmlCleaner.clean(inputStream);
        return fromTagNode(node, null);
    }

    public Spannable fromHtml(InputStream inputStream, CancellationCallback callback) throws IOException {
        TagNode node = htmlCleaner.clean(inputStream);
        return fromTagNode(node, callback);
    }

    public TagNodeHandler getHandlerFor(String tagName) {
        return handlers.get(tagName);
    }

    /**
     * Text is built first and spans are applied afterwards by spanStack.applySpans, so every
     * recorded range refers to positions in the finished builder. The builder itself is returned
     * as the Spannable.
     */
    public Spannable fromTagNode(TagNode node, CancellationCallback callback) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        applySpan(builder, node, spanStack, callback);
        spanStack.applySpans(this, builder);
        return builder;
    }

    private void checkForCancellation(CancellationCallback callback) {
        // Thrown unchecked at each tag and text node, so cancellation takes effect part-way
        // through a large tree and propagates out of fromHtml.
        if (callback != null && callback.isCancelled()) {
            throw new ParsingCancelledException();
        }
    }

    private static HtmlCleaner createHtmlCleaner() {
        HtmlCleaner htmlCleaner = new HtmlCleaner();
        CleanerProperties properties = htmlCleaner.getProperties();
        properties.setAdvancedXmlEscape(true);
        properties.setOmitXmlDeclaration(true);
        properties.setOmitDoctypeDeclaration(false);
        properties.setTranslateSpecialEntities(true);
        properties.setTransResCharsToNCR(true);
        properties.setRecognizeUnicodeChars(true);
        properties.setIgnoreQuestAndExclam(true);
        properties.setUseEmptyElementTags(false);
        // Removes script and title elements together with their text, so neither reaches the
        // output.
        properties.setPruneTags("script,title");
        return htmlCleaner;
    }

    private void handleContent(SpannableStringBuilder builder, Object contentNode, SpanStack spanStack, CancellationCallback callback) {
        checkForCancellation(callback);

        // The cast holds because applySpan passes only ContentNode children here.
        String content = ((ContentNode) contentNode).getContent().toString();
        content = TextUtil.replaceHtmlEntities(content, false);
        if (isStripExtraWhiteSpace()) {
            // Turns U+00A0 into U+0020.
            content = content.replace((char) 0xa0, (char) 0x20);
        }
        // Drops whitespace-only text nodes, such as line breaks between tags, while text with
        // content keeps its surrounding spaces. trim() does not remove U+00A0, so a lone
        // non-breaking space is kept when stripping is off and dropped when stripping is on.
        if (content.trim().length() > 0) {
            builder.append(content);
        }
    }

    private void applySpan(SpannableStringBuilder builder, TagNode node, SpanStack spanStack, CancellationCallback callback) {

        checkForCancellation(callback);


        TagNodeHandler handler = handlers.get(node.getName());
        // Unknown tags get a fresh unstyled handler each time, so their children are still
        // rendered.
        if (handler == null) {
            handler = new StyledTextHandler();
            handler.setSpanner(this);
        }
        // Recorded before beforeChildren, so any text that call appends falls inside this node's
        // span range.
        int spanStart = builder.length();
        handler.beforeChildren(node, builder, spanStack);
        // Handlers that render their own content get no child traversal here.
        if (!handler.rendersContent()) {

            // Children are visited in document order, recursing into tags, so the builder grows
            // strictly left to right.
            for (Object child : node.getAllChildren()) {
                if (child instanceof ContentNode) {
                    handleContent(builder, child, spanStack, callback);
                } else if (child instanceof TagNode) {
                    applySpan(builder, (TagNode) child, spanStack, callback);
                }
            }
        }
        int spanEnd = builder.length();
        // The range covers this node's whole output, including all descendants, e.g.
        // "<b>a<i>b</i></b>" gives b the range 0..2 and i the range 1..2.
        handler.handleTagNode(node, builder, spanStart, spanEnd, spanStack);

    }

    private static StyledTextHandler wrap(StyledTextHandler handler) {
        // Nests the handler inside an AlignmentAttributeHandler, and that inside a
        // StyleAttributeHandler.
        return new StyleAttributeHandler(new AlignmentAttributeHandler(handler));
    }

    private void registerBuiltInHandlers() {
        StyledTextHandler italic = new StyledTextHandler(new Style().setFontStyle(Style.FontStyle.ITALIC));
        registerHandler("i", italic);
        registerHandler("em", italic);
        registerHandler("cite", italic);
        registerHandler("dfn", italic);

        StyledTextHandler bold = new StyledTextHandler(new Style().setFontWeight(Style.FontWeight.BOLD));
        registerHandler("b", bold);
        registerHandler("strong", bold);

        // Shared by blockquote, ul and ol, each giving a 2em left margin.
        StyledTextHandler indent = new StyledTextHandler(new Style().setMarginLeft(new StyleValue(2.0f, StyleValue.Unit.EM)));
        registerHandler("blockquote", indent);
        registerHandler("ul", indent);
        registerHandler("ol", indent);


        StyledTextHandler monospace = wrap(new MonoSpaceHandler());
        registerHandler("tt", monospace);
        registerHandler("code", monospace);

        registerHandler("style", new StyleNodeHandler());

        StyledTextHandler newline = wrap(new StyledTextHandler());
        // br gets a NewLineHandler built from the count 1 and a wrapped plain handler.
        registerHandler("br", new NewLineHandler(1, newline));

        Style basicDivStyle = new Style()
                .setDisplayStyle(Style.DisplayStyle.BLOCK)
                .setMarginBottom(new StyleValue(1.0f, StyleValue.Unit.EM));

        // p and div share this single instance: block display, a 1em bottom margin, and border
        // handling around the wrapped handler.
        TagNodeHandler basicDiv = new BorderAttributeHandler(wrap(new StyledTextHandler(basicDivStyle)));
        registerHandler("p", basicDiv);
        registerHandler("span", wrap(new StyledTextHandler()));
        registerHandler("div", basicDiv);

        // From h1 to h6 the first argument falls from 1.5 to 1.0 and the second rises from 0.5 to
        // 1.0.
        registerHandler("h1", wrap(new HeaderHandler(1.5f, 0.5f)));
        registerHandler("h2", wrap(new HeaderHandler(1.4f, 0.6f)));
        registerHandler("h3", wrap(new HeaderHandler(1.3f, 0.7f)));
        registerHandler("h4", wrap(new HeaderHandler(1.2f, 0.8f)));
        registerHandler("h5", wrap(new HeaderHandler(1.1f, 0.9f)));
        registerHandler("h6", wrap(new HeaderHandler(1.0f, 1.0f)));

        registerHandler("pre", new PreHandler());

        // big and small scale the font to 1.25em and 0.8em.
        registerHandler("big", new StyledTextHandler(new Style().setFontSize(new StyleValue(1.25f, StyleValue.Unit.EM))));
        registerHandler("small", new StyledTextHandler(new Style().setFontSize(new StyleValue(0.80f, StyleValue.Unit.EM))));

        registerHandler("sub", new SubScriptHandler());
        registerHandler("sup", new SuperScriptHandler());

        // older alignment style (deprecated)
        registerHandler("center", new StyledTextHandler(new Style().setTextAlignment(Style.TextAlignment.CENTER)));

        registerHandler("li", new ListItemHandler());
        registerHandler("a", new LinkHandler());

        // 初始化Image处理器
        imageHandler = new ImageHandler(context);
        // Kept in a field so setHideImg and recycle can reach it. It is built with context, which
        // is null under the two-argument constructor.
        registerHandler("img", imageHandler);

        registerHandler("font", new FontHandler());
    }

    public ImageHandler getImageHandler() {
        return imageHandler;
    }

    public void setHideImg(boolean hideImg) {
        // The check is needed because recycle sets the field to null.
        if (imageHandler != null) {
            imageHandler.setHideImg(hideImg);
        }
    }

    /**
     * 销毁图片信息，释放内存
     */
    public void recycle() {
        try {
            // Recycles every bitmap the image handler collected, then drops the field. Later
            // setHideImg calls do nothing and getImageHandler returns null, while the "img" entry
            // in handlers still points to the same handler object. Any exception is swallowed, and
            // the field is then left set.
            if (imageHandler != null && imageHandler.getBitmapList().size() > 0) {
                for (int i = 0; i < imageHandler.getBitmapList().size(); i++) {
                    imageHandler.getBitmapList().get(i).recycle();
                    LogUtil.e(i + "回收");
                }
            }
            imageHandler = null;
        } catch (Exception e) {
        }

    }

    /**
     * Allows to cancel the transformation, even when the text is mostly built. Pass an instance to
     * the approriate HtmlSpanner.fromHtml method.
     */
    public interface CancellationCallback {
        /**
         * @return true if the execution should be cancelled.
         */
        boolean isCancelled();
    }

    /**
     * 异步完成监听
     */
    public interface OnFormCompletionListener {
        /**
         * Receives the finished Spannable once for each asynchronous fromHtml call with a
         * non-empty source.
         */
        void onFormCompletion(Spannable spannable);
    }

    /**
     * 异步加载完成监听 (the name the course screens use for the same callback)
     */
    public interface OnLoadListener extends OnFormCompletionListener {
        /**
         * Implementers write only onLoad and can still be passed to the listener-based fromHtml.
         */
        void onLoad(Spannable spannable);

        @Override
        default void onFormCompletion(Spannable spannable) {
            onLoad(spannable);
        }
    }

    /**
     * 异步解析结果回调 (the name the report screens use for the same callback)
     */
    public interface NetCallback extends OnFormCompletionListener {
        /**
         * Implementers write only call and can still be passed to the listener-based fromHtml.
         */
        void call(Spannable result);

        @Override
        default void onFormCompletion(Spannable spannable) {
            // Routes the base callback to call.
            call(spannable);
        }
    }
}
