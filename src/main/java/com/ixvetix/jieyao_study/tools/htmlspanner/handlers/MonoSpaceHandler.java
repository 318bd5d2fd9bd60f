package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;

/**
 * Text in the spanner's monospace font (tt, code).
 */
public class MonoSpaceHandler extends StyledTextHandler {

    @Override
    public Style getStyle() {
        return super.getStyle().setFontFamily(getSpanner().getFontResolver().getMonoSpaceFont());
    }
}
