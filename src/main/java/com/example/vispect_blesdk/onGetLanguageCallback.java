/*
 * Callback pair that reports a language type on success or an error code on failure.
 */
package com.example.vispect_blesdk;

public interface onGetLanguageCallback {
	void onSuccess(int langueType);
	void onFail(int erroCode);
}
