/*
 * Checks that PinyinHelper.getShortPinyin turns Chinese names into lower-case pinyin initials and
 * lower-cases Latin names, giving keys that compare in pinyin order.
 */
package com.bellalia.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The circle member list sorts names by their pinyin initials. */
public class CorePinyinHelperTest {

    @Test
    public void namesSortByTheirPinyinInitials() {
        assertEquals("lm", PinyinHelper.getShortPinyin("李明"));
        assertEquals("anna", PinyinHelper.getShortPinyin("Anna"));
        assertTrue(PinyinHelper.getShortPinyin("王刚").compareTo(PinyinHelper.getShortPinyin("李明")) > 0);
    }

    @Test
    public void aNameWithInitialHSortsUnderH() {
        assertEquals("hm", PinyinHelper.getShortPinyin("黄明"));
    }
}
