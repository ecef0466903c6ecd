/*
 * Shows the life-service screen. It reads the column id from the Intent, sets the title, places a
 * FragmentLife for that id in R.id.life_content, and makes back close the activity.
 */
package com.smart.songpan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;
import com.smart.songpan.fragment.FragmentLife;

/**
 * 生活服务页. Extra "send_int" = the life column id (-1 when the column content is not a number).
 */
public class LifeActivity extends RxBaseActivity {
    /**
     * Stays -1 when the Intent carries no send_int, and that value is passed to the fragment as it
     * is.
     */
    private int lifeId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lifeId = getIntent().getIntExtra("send_int", -1);
        ((TextView) findViewById(R.id.title)).setText("生活");
        // the life column's items, with its banner; a tap opens LifeInfoActivity
        getSupportFragmentManager().beginTransaction().replace(R.id.life_content, FragmentLife.newInstance(lifeId, false, 1)).commit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loading is left to the fragment, so these RxBaseActivity hooks do nothing here.
     */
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
