/*
 * Wraps a list answer of the older API; the callers here treat status 1 as success and only then
 * read list.
 */
package com.smart.model;

import java.util.List;

/** The older API's list answer: {status, list}. */
public class Result<T> {
	private int status;
	private List<T> list;

	public int getStatus() {
		return status;
	}

	public List<T> getList() {
		return list;
	}
}
