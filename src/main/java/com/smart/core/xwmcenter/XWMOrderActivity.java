/*
 * Shows the service order list by embedding an XWMOrderFragment under a back button and a fixed
 * title. Loading is left to the fragment, which is reloaded each time the screen resumes.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

public class XWMOrderActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    private XWMOrderFragment mXWMOrderFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmorder;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The fragment is created once and placed into the seach_fl container; the instance is
        // kept so that onResume can reload it.
        mXWMOrderFragment = XWMOrderFragment.newInstance(false);
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,mXWMOrderFragment).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("服务列表");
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

    @Override
    public void onResume() {

        // Reloads the list on every resume, so it is refreshed whenever the user returns to this
        // screen. The null check covers a resume before initViews has run.
        if (mXWMOrderFragment!=null){
            mXWMOrderFragment.loadData();
        }

        super.onResume();
    }
}
