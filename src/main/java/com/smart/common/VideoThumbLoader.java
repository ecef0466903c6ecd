/*
 * Shared loader that decodes a video frame with MediaMetadataRetriever inside an AsyncTask and
 * shows it in an ImageView, using the view's tag to guard reused rows.
 */
package com.smart.common;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

/** A video's first frame as a thumbnail, read off the main thread; the progress view shows meanwhile. */
public class VideoThumbLoader {
	private static VideoThumbLoader mInstance;

	public static synchronized VideoThumbLoader getInstance() {
		if (mInstance == null) mInstance = new VideoThumbLoader();
		return mInstance;
	}

	public void showThumbByAsynctack(final String url, final ImageView image, final View progress,
			final ImageView videoBg, final Runnable done) {
		// Callers must set the image's tag to url first, or the decoded frame is never shown.
		if (progress != null) progress.setVisibility(View.VISIBLE);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					// Sent with an empty header map; a source that cannot be read throws
					// RuntimeException and yields null.
					retriever.setDataSource(url, new HashMap<String, String>());
					return retriever.getFrameAtTime();
				} catch (RuntimeException e) {
					return null;
				} finally {
					try {
						// Released on every path; errors from release are ignored.
						retriever.release();
					} catch (Exception e) {
						// nothing held
					}
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (progress != null) progress.setVisibility(View.GONE);
				// the cell may show another video by now
				if (bitmap != null && url.equals(image.getTag())) image.setImageBitmap(bitmap);
				// done runs whether or not a frame was found.
				if (done != null) done.run();
			}
		}.execute();
	}
}
