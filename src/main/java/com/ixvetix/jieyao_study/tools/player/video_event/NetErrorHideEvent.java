package com.ixvetix.jieyao_study.tools.player.video_event;

/**
 * Description :隐藏网络异常
 */
public class NetErrorHideEvent {}
