/*
 * Shows pictures through Universal Image Loader with the app's placeholder drawables, and cuts
 * bitmaps into circles.
 */
package com.smart.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.songpan.R;

/** The older screens' pictures, through Universal Image Loader. */
public class ImageUtil {

	public static void displayImage(String url, ImageView view, int failRes, DisplayImageOptions options) {
		// The given options are copied into a new builder, so only the failure image changes and
		// the caller's options stay as they were.
		ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder().cloneFrom(options)
				.showImageOnFail(failRes).build());
	}

	public static void displayImageLarge(String url, ImageView view) {
		// The same large drawable shows while loading and on failure, with options that cache in
		// memory and on disk.
		displayImage(url, view, R.drawable.default_load_image_fail_large, options(R.drawable.default_load_image_fail_large));
	}

	public static void displayImageNormal(String url, ImageView view) {
		displayImage(url, view, R.drawable.default_load_image_fail_normal, options(R.drawable.default_load_image_fail_normal));
	}

	private static DisplayImageOptions options(int loading) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(loading).build();
	}

	/** The bitmap cut to a circle. */
	public static Bitmap getRoundImage(Bitmap bitmap) {
		// The side is the shorter edge: a 200×100 bitmap gives a 100×100 circle of radius 50
		// centred at (50, 50). The shader draws the bitmap from its top-left corner, so the left
		// 100 pixels fill the circle.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}
}
