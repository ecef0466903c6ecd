/*
 * Describes one home-page section of the older API: its id, name, a type number and its list of
 * HomePageSubItem entries.
 */
package com.smart.model;

import java.util.List;

/** A home-page section of the older API: its items. */
public class HomePageItem {
	private int id;
	private String name;
	private int type;
	private List<HomePageSubItem> listdata;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public List<HomePageSubItem> getListdata() {
		return listdata;
	}
}
