// Stand-in for xUtils 2's BitmapUtils: keeps the cache settings the app configures.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
	private boolean diskCacheEnabled = true;
	private boolean memoryCacheEnabled = true;

	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
		return this;
	}
}
