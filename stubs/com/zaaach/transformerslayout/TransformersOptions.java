// Stand-in for TransformersLayout (com.zaaach.transformerslayout.TransformersOptions): rows, columns and scroll bar colours.
package com.zaaach.transformerslayout;

/**
 * Immutable options from Builder, by default 2 lines by 5 columns with the thumb sized to the
 * visible share. Builder raises lines and spanCount below 1 to 1.
 */
public class TransformersOptions {

    public final int lines;
    public final int spanCount;
    public final boolean scrollBarThumbFixedMode;
    public final int scrollBarTrackColor;
    public final int scrollBarThumbColor;

    private TransformersOptions(Builder b) {
        lines = b.lines;
        spanCount = b.spanCount;
        scrollBarThumbFixedMode = b.scrollBarThumbFixedMode;
        scrollBarTrackColor = b.scrollBarTrackColor;
        scrollBarThumbColor = b.scrollBarThumbColor;
    }

    public static class Builder {
        private int lines = 2;
        private int spanCount = 5;
        private boolean scrollBarThumbFixedMode;
        private int scrollBarTrackColor = 0xffe2e6eb;
        private int scrollBarThumbColor = 0xff1960fe;

        public Builder lines(int lines) {
            this.lines = Math.max(1, lines);
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = Math.max(1, spanCount);
            return this;
        }

        public Builder scrollBarThumbFixedMode(boolean fixed) {
            this.scrollBarThumbFixedMode = fixed;
            return this;
        }

        public Builder scrollBarTrackColor(int color) {
            this.scrollBarTrackColor = color;
            return this;
        }

        public Builder scrollBarThumbColor(int color) {
            this.scrollBarThumbColor = color;
            return this;
        }

        public TransformersOptions build() {
            return new TransformersOptions(this);
        }
    }
}
