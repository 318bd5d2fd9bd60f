/*
 * Close helper for the download tools.
 */
package com.ixvetix.jieyao_study.tools.download.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /** Closes each non-null stream, ignoring failures. */
    public static void close(Closeable... closeables) {
        // Only IOException is swallowed; a RuntimeException from one close propagates and skips
        // the remaining closes.
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
