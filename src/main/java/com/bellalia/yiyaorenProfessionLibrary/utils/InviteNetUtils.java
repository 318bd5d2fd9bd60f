/*
 * Declares an empty utility class with no members.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

public class InviteNetUtils {
}
