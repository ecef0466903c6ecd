/*
 * Full-screen picture viewer. Callers pass a URL list and a start index through the static
 * starters, and initViews reads them back and fills a ViewPager with the nested
 * PicturePagerAdapter. loadData does no network work here; it only rewrites the "n/total" label
 * from position, which the page listener updates. A tap on any picture finishes the screen.
 * NewsScanPicActivity also uses PicturePagerAdapter.
 */
package com.smart.songpan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看大图: the pictures of a news item, a comment, a post or a help request, opened at one index
 * and swiped through; a tap on a picture closes the screen.
 * Extras: "send_object" the image URLs (ArrayList&lt;String&gt;), "send_int" the index.
 */
public class ScanPictureActivity extends RxBaseActivity {
    private ViewPager pager;
    private TextView indexText;
    /**
     * Remains an empty list when the intent carries no URL list.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Zero-based index of the shown page. It is written by the page listener and read by loadData.
     */
    private int position = 0;

    public static void startActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        // The URLs are copied into a new ArrayList, and null becomes an empty list, so later
        // changes to the caller's list do not reach this screen.
        intent.putStringArrayListExtra("send_object",
                urls == null ? new ArrayList<String>() : new ArrayList<>(urls));
        intent.putExtra("send_int", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String[] urls, int position) {
        // A null array passes null to the List overload, which turns it into an empty list.
        startActivity(context, urls == null ? null : Arrays.asList(urls), position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_picture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        pager = (ViewPager) findViewById(R.id.scan_picture_pager);
        indexText = (TextView) findViewById(R.id.scan_picture_index);
        ArrayList<String> list = getIntent().getStringArrayListExtra("send_object");
        if (list != null) {
            urls = list;
        }
        // The index is not checked here. loadData skips the label when the index lies outside the
        // list.
        position = getIntent().getIntExtra("send_int", 0);
        pager.setAdapter(new PicturePagerAdapter(urls, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // Every page change stores the new index and refreshes the label.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                loadData();
            }
        });
        // Runs once directly so the label is set even when the start page is already the current
        // page and no selection is reported.
        loadData();
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(position, false);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        // With 5 URLs, position 2 shows "3/5". Position 7 leaves the label as it was, and so does
        // an empty list.
        if (position >= 0 && position < urls.size()) {
            indexText.setText((position + 1) + "/" + urls.size());
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    /** One picture a page, loaded by Glide. */
    public static class PicturePagerAdapter extends PagerAdapter {
        /**
         * Held as given, not copied. The page count follows this list, so the caller must not
         * change it while it is shown.
         */
        private final List<String> urls;
        /**
         * May be null, as NewsScanPicActivity passes; then no tap action of this adapter runs.
         */
        private final View.OnClickListener onTap;

        public PicturePagerAdapter(List<String> urls, View.OnClickListener onTap) {
            this.urls = urls;
            this.onTap = onTap;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so matching is by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView. destroyItem removes it and nothing reuses it.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setContentDescription(urls.get(position));
            image.setOnClickListener(onTap);
            // Glide loads the image asynchronously and fills the view when the load completes.
            Glide.with(container.getContext()).load(urls.get(position)).into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the ImageView added in instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}
