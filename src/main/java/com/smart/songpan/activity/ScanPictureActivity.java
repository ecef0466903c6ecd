package com.smart.songpan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看大图: the pictures of a news item, a comment, a post or a help request, opened at one index.
 * Extras: "send_object" the image URLs (ArrayList&lt;String&gt;), "send_int" the index.
 */
public class ScanPictureActivity extends RxBaseActivity {
    private ImageView image;
    private TextView indexText;
    private ArrayList<String> urls = new ArrayList<>();
    private int position = 0;

    public static void startActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putStringArrayListExtra("send_object",
                urls == null ? new ArrayList<String>() : new ArrayList<>(urls));
        intent.putExtra("send_int", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String[] urls, int position) {
        startActivity(context, urls == null ? null : Arrays.asList(urls), position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_picture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        image = (ImageView) findViewById(R.id.scan_picture_image);
        indexText = (TextView) findViewById(R.id.scan_picture_index);
        ArrayList<String> list = getIntent().getStringArrayListExtra("send_object");
        if (list != null) {
            urls = list;
        }
        position = getIntent().getIntExtra("send_int", 0);
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        if (position >= 0 && position < urls.size()) {
            indexText.setText((position + 1) + "/" + urls.size());
            Glide.with(this).load(urls.get(position)).into(image);
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
