/*
 * Upload outcome callbacks; HttpUploadFile calls OnSuccess or OnFailed once, on the main thread.
 */
package com.smart.common;

/** An upload's progress and outcome. */
public interface UploadListener {
	void OnProgress(Integer progress);

	void OnSuccess(Object result);

	void OnFailed(Object result);
}
