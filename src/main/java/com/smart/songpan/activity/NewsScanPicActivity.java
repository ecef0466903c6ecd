package com.smart.songpan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * 图集新闻: the picture set of one news item. Extra "send_int" = the news id.
 */
public class NewsScanPicActivity extends RxBaseActivity {
    private int newsId = -1;

    public static void startActivity(Context context, int newsId) {
        Intent intent = new Intent(context, NewsScanPicActivity.class);
        intent.putExtra("send_int", newsId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_scan_pic;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        newsId = getIntent().getIntExtra("send_int", -1);
        ((TextView) findViewById(R.id.title)).setText("图集");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
