package com.bellalia.yiyaorencommon.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices in yuan for display: two decimals at most, trailing zeros dropped (12.50 → "12.5").
 */
public class DecimalUtils {

    public static String decimalPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
