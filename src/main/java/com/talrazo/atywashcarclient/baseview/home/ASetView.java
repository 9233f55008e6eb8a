/*
 * Empty settings base that inherits the version check and update flow.
 */
package com.talrazo.atywashcarclient.baseview.home;

public abstract class ASetView extends AAppVersionView{
	
}
