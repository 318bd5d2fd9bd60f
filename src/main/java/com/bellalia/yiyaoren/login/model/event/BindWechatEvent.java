/*
 * Empty event type with no fields; only its type carries meaning.
 */
package com.bellalia.yiyaoren.login.model.event;

public class BindWechatEvent {
}
