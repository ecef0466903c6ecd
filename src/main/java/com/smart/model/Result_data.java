/*
 * Wraps an answer that carries only a status code and no data.
 */
package com.smart.model;

/** The older API's plain answer: {status}. */
public class Result_data {
	private int status;

	public int getStatus() {
		return status;
	}
}
