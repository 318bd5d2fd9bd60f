/*
 * Lists the three player kinds: Live, Audio and Video.
 */
package com.ixvetix.jieyao_study.tools.player;

public enum PlayerType {
    Live, Audio, Video
}
