/*
 * Company screen base; subclasses must show a wait count passed in as text.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

public abstract class ACarCompanyView extends HttpBaseView{
	public abstract void setWaitNumber(String waitNumber);
}
