/*
 * One static int, 0 at start, shared by the photo picker's screens.
 */
package com.king.photo.util;

/** Shared state of the photo picker: which screen opened it. */
public class PublicWay {
	public static int id_intent = 0;
}
