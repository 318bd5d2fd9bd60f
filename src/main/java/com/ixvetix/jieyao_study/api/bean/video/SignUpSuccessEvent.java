/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.ixvetix.jieyao_study.api.bean.video;

public class SignUpSuccessEvent {
}
