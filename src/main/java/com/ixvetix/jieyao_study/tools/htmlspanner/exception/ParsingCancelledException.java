package com.ixvetix.jieyao_study.tools.htmlspanner.exception;

/**
 * Thrown when a CancellationCallback asks HtmlSpanner to stop parsing.
 */
public class ParsingCancelledException extends RuntimeException {
}
