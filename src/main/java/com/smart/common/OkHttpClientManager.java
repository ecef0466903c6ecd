/*
 * One shared OkHttp 2 client runs every request asynchronously. Each reply body is parsed by Gson
 * into the type fixed by the ResultCallback subclass. Results and failures are both posted to the
 * main thread, where a call already cancelled through its tag is dropped without a word.
 */
package com.smart.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The older screens' HTTP client (OkHttp 2): GET and form POST, the answer read by Gson into the
 * callback's type and handed over on the main thread. The system property "old.api.url" points
 * the older API (…/do/myapi/) at another server.
 */
public class OkHttpClientManager {
	private static final String API = "/do/myapi/";
	private static OkHttpClientManager mInstance;
	private final OkHttpClient mOkHttpClient = new OkHttpClient();
	/**
	 * Main-thread handler; every callback method runs through it.
	 */
	private final Handler mDelivery = new Handler(Looper.getMainLooper());
	private final Gson mGson = new Gson();

	private static synchronized OkHttpClientManager getInstance() {
		if (mInstance == null) mInstance = new OkHttpClientManager();
		return mInstance;
	}

	static String url(String url) {
		String base = System.getProperty("old.api.url");
		int at = url.indexOf(API);
		// Only URLs containing /do/myapi/ are rewritten. E.g. with base B and a URL ending in
		// /do/myapi/news.php, the result is B followed by news.php, so the base must end with its
		// own separator. With no property set, or no marker in the URL, the URL comes back
		// unchanged.
		return base == null || at < 0 ? url : base + url.substring(at + API.length());
	}

	public static void getAsyn(String url, ResultCallback callback) {
		getAsyn(url, callback, null);
	}

	public static void getAsyn(String url, ResultCallback callback, Object tag) {
		getInstance().deliver(new Request.Builder().url(url(url)).tag(tag).build(), callback);
	}

	public static void postAsyn(String url, Param[] params, ResultCallback callback, Object tag) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		// Params are form-encoded in array order; a duplicate key is sent twice.
		for (Param param : params) form.add(param.key, param.value);
		getInstance().deliver(new Request.Builder().url(url(url)).post(form.build()).tag(tag).build(), callback);
	}

	public static void cancelTag(Object tag) {
		getInstance().mOkHttpClient.cancel(tag);
	}

	/** A call cancelled by its tag (cancelTag) answers nothing, also when its answer is already on the way. */
	private void deliver(final Request request, final ResultCallback callback) {
		final Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				fail(call, request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// Parsed on OkHttp's worker thread; a read or parse error goes to onError just
					// like a network failure.
					final Object result = mGson.fromJson(response.body().string(), callback.mType);
					mDelivery.post(new Runnable() {
						@Override
						public void run() {
							// Checked again on the main thread, because cancelTag may run after
							// the reply arrives but before this runs.
							if (call.isCanceled()) return;
							callback.onResponse(result);
							// onAfter follows both onResponse and onError, once per request.
							callback.onAfter();
						}
					});
				} catch (Exception e) {
					fail(call, response.request(), e, callback);
				}
			}
		});
	}

	private void fail(final Call call, final Request request, final Exception e, final ResultCallback callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (call.isCanceled()) return;
				callback.onError(request, e);
				callback.onAfter();
			}
		});
	}

	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	public static abstract class ResultCallback<T> {
		final Type mType;

		/**
		 * Reads T from the anonymous subclass, e.g. new ResultCallback<News>() {...} gives News; a
		 * subclass that names no type argument fails the cast.
		 */
		public ResultCallback() {
			Type superclass = getClass().getGenericSuperclass();
			mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);

		public void onAfter() {
		}
	}
}
