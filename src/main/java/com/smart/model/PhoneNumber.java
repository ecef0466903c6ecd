/*
 * Holds one entry of the phone directory: a name, the number as text, and a logo address.
 */
package com.smart.model;

/** An entry of the older API's phone directory. */
public class PhoneNumber {
	private String name;
	private String phone;
	private String logo;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getLogo() {
		return logo;
	}
}
