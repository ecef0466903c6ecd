/*
 * Shows one news item's picture set. It reads the news id from the launching intent, requests the
 * news detail, and then fills the title, the description and a ViewPager of pictures. An "n/total"
 * counter is kept in step with the current page. initViews wires the views before it calls
 * loadData, because the response handler writes to pager and indexText. The pager reuses
 * ScanPictureActivity.PicturePagerAdapter with a null tap listener. A failed request or a
 * non-success status only shows a toast.
 */
package com.smart.songpan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图集新闻: the picture set of one news item, swiped through, with its title and description.
 * Extra "send_int" = the news id.
 */
public class NewsScanPicActivity extends RxBaseActivity {
    /**
     * Stays -1 when the extra is missing, and that value is sent to the server unchanged.
     */
    private int newsId = -1;
    private ViewPager pager;
    private TextView indexText;
    /**
     * Starts empty so the page listener can read its size before any response arrives. The
     * response replaces it with the server's own list object.
     */
    private List<String> pics = new ArrayList<>();

    public static void startActivity(Context context, int newsId) {
        Intent intent = new Intent(context, NewsScanPicActivity.class);
        intent.putExtra("send_int", newsId);
        // A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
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
        pager = (ViewPager) findViewById(R.id.news_scan_pic_pager);
        indexText = (TextView) findViewById(R.id.news_scan_pic_index);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pages shows "3/5". pics is read
                // when the event fires, so a swapped list is counted.
                indexText.setText((position + 1) + "/" + pics.size());
            }
        });
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.sign(time, params, "apitoken", "time", time);
        params.put("id", newsId);
        // bindToLifecycle ends the subscription with the activity's lifecycle. The request runs on
        // an io thread and the callbacks run on the main thread, because they touch views.
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailInfo>() {
                    @Override
                    public void accept(NewsDetailInfo info) throws Exception {
                        // Only status 1 with data counts as success. Anything else shows the
                        // server's message.
                        if (info.getStatus() == 1 && info.getData() != null) {
                            ((TextView) findViewById(R.id.title)).setText(info.getData().getTitle());
                            ((TextView) findViewById(R.id.news_scan_pic_content)).setText(info.getData().getDes());
                            // A null image list keeps the current (initially empty) list, so the
                            // adapter never receives null.
                            if (info.getData().getImgs() != null) {
                                pics = info.getData().getImgs();
                            }
                            // The pager has no adapter until this point, so it stays empty while
                            // loading or after a failure.
                            pager.setAdapter(new ScanPictureActivity.PicturePagerAdapter(pics, null));
                            // An empty list shows a blank counter instead of "1/0". Four images
                            // show "1/4", which matches the pager's first page.
                            indexText.setText(pics.isEmpty() ? "" : "1/" + pics.size());
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
