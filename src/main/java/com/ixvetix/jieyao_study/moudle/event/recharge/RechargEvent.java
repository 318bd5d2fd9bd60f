/*
 * Carries one result-display flag, which stays false unless it is assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.recharge;

public class RechargEvent {

    public boolean isShowResult = false;
}
