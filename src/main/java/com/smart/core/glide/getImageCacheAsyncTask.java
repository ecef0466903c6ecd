/*
 * Executed with the image URL as the first parameter. The bitmap is fetched on a background thread
 * and stored on the main thread once done.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * Fetches the image of a news item in the background (through Glide's caches), so that the share
 * panel has a thumbnail at hand. getBmp() stays null until the image has arrived, or if it fails.
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {

    /** Long side of the fetched bitmap; the share tools scale it down further. */
    private static final int SIZE = 300;

    private final Context mContext;

    private Bitmap mBmp;

    public getImageCacheAsyncTask(Context context) {
        // Keeps the application context, so a running task holds no activity.
        mContext = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // Blocks this background thread on Glide's future. SIZE limits the size Glide decodes
            // to.
            return Glide.with(mContext).asBitmap().load(params[0]).submit(SIZE, SIZE).get();
        } catch (Exception e) {
            // Any failure, including a call with no URL, ends with null instead of an exception.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, so getBmp called there sees the result once this has run.
        mBmp = bitmap;
    }

    public Bitmap getBmp() {
        return mBmp;
    }

    public void setBmp(Bitmap bmp) {
        mBmp = bmp;
    }
}
