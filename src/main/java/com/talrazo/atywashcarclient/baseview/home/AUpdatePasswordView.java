/*
 * Empty password update base, which inherits only the HttpBaseView helpers.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

public abstract class AUpdatePasswordView extends HttpBaseView{
}
