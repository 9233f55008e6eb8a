/*
 * Declares an empty utility class with no fields or methods.
 */
package com.talrazo.atywashcarclient.util;

public class WebViewTools {
}
