/*
 * Receives the plate prefix that is saved in HeaderCarNumberPresenter's dialog.
 */
package com.talrazo.atywashcarclient.inter;

/**
 * 车牌头选择结果
 */
public interface IHeaderCarNumber {
	void setHeader(String header);
}
