/*
 * Callback through which BlancePresenter hands the formatted balance text to a screen.
 */
package com.talrazo.atywashcarclient.inter;

/**
 * 显示帐户余额
 */
public interface IBlanceView {
	void setBlance(String blance);
}
