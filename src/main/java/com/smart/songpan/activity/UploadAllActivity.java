/*
 * Lets a logged-in user choose a circle zone to publish in. loadData fetches the zone list and
 * adds one tappable row per zone to a LinearLayout. A tap opens UploadTypeDialog, and the chosen
 * type starts UploadImgActivity or UploadVodActivity with the zone id and the extras those screens
 * read. initViews finds the container before it calls loadData, because rows are added to it.
 */
package com.smart.songpan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 发布内容 (text, images or a video); opened only by a logged-in user. No extras. The user picks
 * one of the circle's zones, then pictures or a video (video only in zones of ctype 1), as the 互动
 * tab's publish button does.
 */
public class UploadAllActivity extends RxBaseActivity {
    /**
     * The container the zone rows are appended to.
     */
    private LinearLayout zones;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_all;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("发布内容");
        zones = (LinearLayout) findViewById(R.id.upload_all_zones);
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
        RequestSigner.sign(new StringBuilder(time), params, "apitoken", "time", time);
        // The list comes back on the main thread, because the rows are views. bindToLifecycle ends
        // the request together with the activity.
        RetrofitHelper.getCircleAPI().getzonelist(params)
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList colInfoList) throws Exception {
                        // Rows are appended and never cleared, so every further loadData call
                        // would add the whole list again.
                        if (colInfoList.getStatus() == 1 && colInfoList.getData() != null) {
                            for (ColInfoList.ColInfo zone : colInfoList.getData()) {
                                addZone(zone);
                            }
                        } else {
                            ToastHelper.showToastShort(colInfoList.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    private void addZone(final ColInfoList.ColInfo zone) {
        // Rows are built in code: 16sp text, 16dp left padding, and a height of 48dp set when the
        // row is added.
        TextView row = new TextView(this);
        row.setText(zone.getName());
        row.setTextSize(16);
        row.setTextColor(getResources().getColor(R.color.text_dark));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(DisplayUtil.dp2px(this, 16), 0, 0, 0);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                    @Override
                    public void ClickType(int type) {
                        // Type 1 opens the image screen; any other type opens the video screen.
                        Intent intent = new Intent(UploadAllActivity.this, type == 1 ? UploadImgActivity.class : UploadVodActivity.class);
                        // UploadVodActivity reads send_int as the zone id, send_int_string as its
                        // subid (0 here) and send_string as the source.
                        intent.putExtra("send_int", zone.getId());
                        intent.putExtra("send_int_string", 0);
                        intent.putExtra("send_string", "circle");
                        startActivity(intent);
                    }
                }, zone.getCtype() != 1).show(getSupportFragmentManager(), "upload");
            }
        });
        // dp2px converts dp to pixels for this screen's density, so rows have the same physical
        // height on every device.
        zones.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(this, 48)));
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
