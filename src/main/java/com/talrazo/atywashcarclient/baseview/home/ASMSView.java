/*
 * Concrete, empty HttpBaseView subclass that adds nothing to its helpers.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

public class ASMSView extends HttpBaseView{
	
}
