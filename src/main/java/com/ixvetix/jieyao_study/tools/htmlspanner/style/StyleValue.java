/*
 * Holds a parsed CSS length as an immutable number and unit; parse strips a known suffix to pick
 * the unit, then reads the rest as a float.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.style;

/**
 * A CSS length: a number and its unit.
 */
public class StyleValue {

    public enum Unit {PX, EM, PERCENTAGE}

    private final float value;
    private final Unit unit;

    public StyleValue(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    /**
     * Parses "12px", "1.5em", "80%" or a bare number (pixels); null when it is none of them.
     */
    public static StyleValue parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim().toLowerCase();
        Unit unit = Unit.PX;
        // Matching runs on lower-cased text, so "12PX" works; "pt" keeps the PX unit and the
        // number as written, so "12pt" gives 12 PX.
        if (value.endsWith("px") || value.endsWith("pt")) {
            value = value.substring(0, value.length() - 2);
        } else if (value.endsWith("em")) {
            value = value.substring(0, value.length() - 2);
            unit = Unit.EM;
        } else if (value.endsWith("%")) {
            value = value.substring(0, value.length() - 1);
            unit = Unit.PERCENTAGE;
        }
        try {
            // The second trim lets "12 px" read as 12; an empty rest, as for "%", or a word like
            // "auto" throws here and yields null.
            return new StyleValue(Float.parseFloat(value.trim()), unit);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
