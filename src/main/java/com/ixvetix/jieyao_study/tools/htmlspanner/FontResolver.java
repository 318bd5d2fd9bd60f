/*
 * Resolves font names to FontFamily objects and supplies default, serif, sans-serif and monospace
 * families.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

public interface FontResolver {

    FontFamily getFont(String name);

    FontFamily getDefaultFont();

    FontFamily getSerifFont();

    FontFamily getSansSerifFont();

    FontFamily getMonoSpaceFont();

}
