/*
 * Plain holder filled through setters; HttpUploadFile reads its package-private fields directly.
 */
package com.smart.common;

import java.util.List;

/** What a live comment upload sends: the user, the text, the files, the channel and the kind. */
public class UploadParam {
	String uid;
	String blcontent;
	/**
	 * Paths of the files to attach; empty strings are skipped by the upload, and null means no
	 * files.
	 */
	List<String> filename;
	String lmid;
	String type;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setBlcontent(String blcontent) {
		this.blcontent = blcontent;
	}

	public void setFilename(List<String> filename) {
		this.filename = filename;
	}

	public void setLmid(String lmid) {
		this.lmid = lmid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
