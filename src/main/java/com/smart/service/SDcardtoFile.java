/*
 * Saves the given bytes as a file called name under SmartContent.START_PATH, creating the folder
 * first; null data writes nothing.
 */
package com.smart.service;

import com.smart.songpan.app.SmartContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a start picture under SmartContent.START_PATH. */
public class SDcardtoFile {

	public static void WriteToFile(String name, byte[] data) {
		if (data == null) return;
		File dir = new File(SmartContent.START_PATH);
		dir.mkdirs();
		// try-with-resources closes the stream even when the write fails, and the failure is
		// swallowed.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			out.write(data);
		} catch (IOException e) {
			// the picture is fetched again next time
		}
	}
}
