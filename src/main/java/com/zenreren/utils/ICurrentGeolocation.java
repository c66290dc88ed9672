package com.zenreren.utils;

/**
 * Receives the reverse geocoded location of a fix, or null when it could not be found.
 */
public interface ICurrentGeolocation {

	void CurrentLocationCallBack(UserCurrentGeolocationData currLoc);
}
