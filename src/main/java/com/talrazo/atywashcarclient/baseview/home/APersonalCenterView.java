/*
 * Empty base extending BaseActivity directly, without the HttpBaseView helpers.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.activity.BaseActivity;

public abstract class APersonalCenterView extends BaseActivity{
}
