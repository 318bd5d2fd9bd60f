package com.bellalia.dcenterpriseorg.utils;

/**
 * Splits the department path the address book gives ("总部/销售部/华东组") and keeps its last part,
 * the department's own name ("华东组"); a name with no separator comes back as it is.
 */
public class TextSplideUtils {

    public static String getName(String deptName) {
        String[] parts = deptName.split("/");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (parts[i].trim().length() > 0) {
                return parts[i].trim();
            }
        }
        return deptName;
    }
}
