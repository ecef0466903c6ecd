/*
 * Shows a title and a rules text, both read from the launching Intent's extras, on a static page
 * whose back view closes the activity. The view fields are filled by VideoRuleActivity_ViewBinding
 * before initViews runs.
 */
package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

public class VideoRuleActivity extends RxBaseActivity {
    private String des="";
    private String title="";
    @BindView(R.id.video_title)
    public TextView videoTitle;
    @BindView(R.id.year_des)
    public TextView yearDes;
    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_rule;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must not return null, so the launching Intent needs at least one extra.
        // VideoYearActivity sends the rule text as "send_string" and the title as "send_title". A
        // missing key falls back to an empty string.
        des=getIntent().getExtras().getString("send_string", "");
        title=getIntent().getExtras().getString("send_title", "");
        yearDes.setText(des);
        videoTitle.setText(title);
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

    @OnClick(R.id.year_back)
    public void onViewClicked() {
        finish();
    }
}
