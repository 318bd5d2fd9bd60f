package com.ixvetix.jieyao_study.tools.player.video_event;

/**
 * Description :网络异常显示
 */
public class NetErrorShowEvent {}
