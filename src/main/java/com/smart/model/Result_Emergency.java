/*
 * Wraps the emergency answer: a status code and the Live channel it names.
 */
package com.smart.model;

/** The older API's current emergency broadcast: {status, data}. */
public class Result_Emergency {
	private int status;
	private Live data;

	public int getStatus() {
		return status;
	}

	public Live getData() {
		return data;
	}
}
