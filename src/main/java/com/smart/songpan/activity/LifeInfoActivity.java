/*
 * Shows the details of one life item. initViews reads the item id and a from-timer flag from the
 * Intent, wires back and calls loadData. loadData builds a parameter map with the current time,
 * passes it to RequestSigner.sign, adds the id and queries the detail API on an io thread. The
 * answer is handled on the main thread and is bound to the activity's lifecycle: status 1 with
 * data fills the title, the time with its source, and the HTML content, while anything else shows
 * the server's message.
 */
package com.smart.songpan.activity;

import android.os.Bundle;
import android.text.Html;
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

import java.util.HashMap;

/**
 * 生活信息详情. Extras: "send_int" = the life item id, "send_boolean" = opened from a timed push.
 */
public class LifeInfoActivity extends RxBaseActivity {
    private int infoId = -1;
    private boolean fromTimer = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        infoId = getIntent().getIntExtra("send_int", -1);
        fromTimer = getIntent().getBooleanExtra("send_boolean", false);
        ((TextView) findViewById(R.id.title)).setText("详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        // The same time value goes into sign and into its arguments; id is put into the map only
        // after sign has run.
        RequestSigner.sign(time, params, "apitoken", "time", time);
        params.put("id", infoId);
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailInfo>() {
                    @Override
                    public void accept(NewsDetailInfo info) throws Exception {
                        NewsDetailInfo.DetailInfo detail = info.getData();
                        // A status other than 1, or missing data, shows the answer's message and
                        // leaves the fields empty.
                        if (info.getStatus() != 1 || detail == null) {
                            ToastHelper.showToastShort(info.getMessage());
                            return;
                        }
                        ((TextView) findViewById(R.id.life_info_title)).setText(detail.getTitle());
                        ((TextView) findViewById(R.id.life_info_time)).setText(DateUtil.getSubTime(detail.getTime()) + "  " + detail.getCopyfrom());
                        ((TextView) findViewById(R.id.life_info_content)).setText(Html.fromHtml(detail.getContent()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the request or in parsing ends here with a fixed message.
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
