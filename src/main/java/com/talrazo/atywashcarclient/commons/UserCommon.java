/*
 * Holds the logged-in user's fields as LoginPresenter stores them; other code reads "id" and
 * "carNo" from it.
 */
package com.talrazo.atywashcarclient.commons;

import java.util.HashMap;

/**
 * 当前登录用户，未登录时为null
 */
public class UserCommon {
	public static HashMap<String, Object> USER;
}
