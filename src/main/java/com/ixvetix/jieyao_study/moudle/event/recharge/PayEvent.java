/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.ixvetix.jieyao_study.moudle.event.recharge;

public class PayEvent {
}
