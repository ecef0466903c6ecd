/*
 * Wraps the answer to a post: isOK treats status 1 as success, and getErrMessage returns msg.
 */
package com.smart.model;

/** The older API's answer to a post: {status, msg}. */
public class UploadResult {
	private int status;
	private String msg;

	public boolean isOK() {
		return status == 1;
	}

	public String getErrMessage() {
		return msg;
	}
}
