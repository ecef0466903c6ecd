/*
 * Screen that hosts CircleReplyFragment for one circle post. initViews reads the post, a comment
 * flag and a zone id from the launching intent's extras. It then sets the title and back button
 * and places the fragment in reply_frame. The load hooks from the base class are left empty.
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.songpan.R;
import com.smart.songpan.fragment.CircleReplyFragment;

public class CircleReplyActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    private CircleItem.Circle paramT;
    private Boolean isComment=false;
    private int lmid=-1;
    private CircleReplyFragment fragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_reply;
    }

    @Override
    public void initToolBar() {

    }
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry extras with a serializable Circle under send_object. A missing
        // send_boolean defaults to false, and a missing send_int defaults to -1.
        paramT =(CircleItem.Circle) this.getIntent().getExtras().getSerializable("send_object");
        isComment=this.getIntent().getExtras().getBoolean("send_boolean", false);
        lmid=this.getIntent().getExtras().getInt("send_int", -1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back view goes through onBackPressed, so both the button and the system back
                // key take the same path.
                onBackPressed();
            }
        });
        titleview.setText("回复");
        // The fragment is built from the three intent values and replaces whatever is in
        // reply_frame.
        fragment=CircleReplyFragment.newInstance(paramT,isComment,lmid);
        getSupportFragmentManager().openTransaction().replace(R.id.reply_frame,fragment).commit();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
