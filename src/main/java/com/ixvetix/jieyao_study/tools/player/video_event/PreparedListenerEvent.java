package com.ixvetix.jieyao_study.tools.player.video_event;

/**
 * Description :播放器Prepared完成回调
 */
public class PreparedListenerEvent {}
