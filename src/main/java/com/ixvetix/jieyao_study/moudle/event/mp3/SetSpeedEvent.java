/*
 * Carries one float speed, which stays 0 unless it is assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class SetSpeedEvent {
    public float speed;
}
