/*
 * Wraps one ApplyBean in a public field that stays null until assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.recruit;

import com.ixvetix.jieyao_study.api.bean.recruit.position.ApplyBean;

public class PositionApplyEvent {

    public ApplyBean applyBean;
}
