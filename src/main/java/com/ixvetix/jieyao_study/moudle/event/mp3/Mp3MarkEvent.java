/*
 * Pairs a mark flag with an id string, both public and unset by default.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

/**
 * @desc 刷新Mp3是否收藏
 */
public class Mp3MarkEvent {
    public boolean isMark;
    public String _id;
}
