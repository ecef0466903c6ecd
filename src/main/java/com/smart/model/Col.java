/*
 * Describes one column with its id, name, type number and logo; ColFragment makes one tab and one
 * page from each.
 */
package com.smart.model;

/** A column of the older API. */
public class Col {
	private int id;
	private String name;
	private int columnType;
	private String logo;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getColumnType() {
		return columnType;
	}

	public String getLogo() {
		return logo;
	}
}
