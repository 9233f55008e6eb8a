/*
 * Callbacks from LocationApplication: locationStart on each start, then success or an error
 * message for each result.
 */
package com.talrazo.atywashcarclient.inter;

import com.baidu.location.BDLocation;

/**
 * 定位回调
 */
public interface ILocation {
	void locationStart();

	void locationError(String message);

	void locationSucess(BDLocation location);
}
