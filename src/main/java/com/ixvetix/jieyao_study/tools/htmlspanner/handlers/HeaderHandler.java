package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.StyleValue;

/**
 * A heading: a bold block of the given size (in em) with the given bottom margin (in em).
 */
public class HeaderHandler extends StyledTextHandler {

    public HeaderHandler(float size, float margin) {
        super(new Style()
                .setFontSize(new StyleValue(size, StyleValue.Unit.EM))
                .setFontWeight(Style.FontWeight.BOLD)
                .setDisplayStyle(Style.DisplayStyle.BLOCK)
                .setMarginBottom(new StyleValue(margin, StyleValue.Unit.EM)));
    }
}
