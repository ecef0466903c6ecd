/*
 * One-shot AsyncTask upload. doInBackground builds a multipart form from an UploadParam and posts
 * it synchronously with OkHttp 2. onPostExecute then hands the result to the listener on the main
 * thread. setUrl and setUploadListener must be called before execute.
 */
package com.smart.common;

import android.os.AsyncTask;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;

/** Posts an UploadParam as multipart form data (the files as "file", an empty name being no file), off the main thread. */
public class HttpUploadFile extends AsyncTask<UploadParam, Integer, Object> {
	private String url;
	private UploadListener listener;
	/**
	 * Written on the worker thread and read in onPostExecute; it stays false when the request
	 * throws.
	 */
	private boolean ok;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUploadListener(UploadListener listener) {
		this.listener = listener;
	}

	public void CancelUploadTask() {
		cancel(true);
	}

	@Override
	protected Object doInBackground(UploadParam... params) {
		UploadParam param = params[0];
		MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
		// String.valueOf turns an unset field into the text null instead of dropping the part.
		body.addFormDataPart("uid", String.valueOf(param.uid));
		body.addFormDataPart("blcontent", String.valueOf(param.blcontent));
		body.addFormDataPart("lmid", String.valueOf(param.lmid));
		body.addFormDataPart("type", String.valueOf(param.type));
		if (param.filename != null) {
			for (String name : param.filename) {
				if (name.length() == 0) continue;
				File file = new File(name);
				body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
			}
		}
		try {
			// The URL passes through OkHttpClientManager.url, so the old.api.url property
			// redirects uploads too.
			Response response = new OkHttpClient().newCall(new Request.Builder()
					.url(OkHttpClientManager.url(url)).post(body.build()).build()).execute();
			ok = response.isSuccessful();
			return response.body().string();
		} catch (Exception e) {
			// A thrown exception yields its message, which reaches OnFailed because ok is still
			// false.
			return e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (listener == null) return;
		if (ok) listener.OnSuccess(result);
		else listener.OnFailed(result);
	}
}
