package com.ixvetix.jieyao_study.moudle.ui.base;

/**
 * Marks the view side of a screen's presenter (MVP); each screen's view interface extends it.
 */
public interface IBaseMvpView {
}
