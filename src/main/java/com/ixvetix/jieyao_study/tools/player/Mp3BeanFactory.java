/*
 * Declares an empty public class with no members in this package.
 */
package com.ixvetix.jieyao_study.tools.player;

public class Mp3BeanFactory {
}
