package com.bellalia.mumcircle.entity;

/**
 * 加入会议
 */
public class IMJoinMeetingEvent {
}
