/*
 * Empty class with no fields or methods; only its type identifies it.
 */
package com.ixvetix.jieyao_study.moudle.event.user;

public class UserLimitEvent {
}
