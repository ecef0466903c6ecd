/*
 * Builds the centre's home: five fixed service icons in a sideways row and, below, the home
 * fragment for column 0. Each icon's type holds its index in FUNCTIONS, and a tap passes that
 * index to openFunction. openFunction sends a user who is not logged in to the login screen and
 * otherwise opens the matching screen or list.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the civilisation-practice (volunteer) centre. Opened without extras. A row of icons (four
 * to the screen, scrolled sideways) of the centre's services: file a request, the open requests, my
 * sign-ups, my requests, my services; all need a user, the login screen opens instead. Below it the
 * centre's home page (XWMFragmnetHome of column 0: its news with the banner).
 */
public class XWMHomeActivity extends RxBaseActivity {

    /**
     * Order matters: each label's index is its case number in openFunction, and cases 2 to 4 also
     * pass the label on as the screen title.
     */
    private static final String[] FUNCTIONS = {"我要点单", "服务列表", "我的报名", "我的点单", "我的服务"};

    private final List<HomeGridItem> gridList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmhome;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("新时代文明实践中心");
        for (int i = 0; i < FUNCTIONS.length; i++) {
            // All icons share one drawable, given as its resource id in string form; the type
            // argument i is the value openFunction later receives.
            gridList.add(new HomeGridItem(0, String.valueOf(R.drawable.xwmdefaut500_500), FUNCTIONS[i], i, "", 0, 0, 0));
        }
        RecyclerView grid = (RecyclerView) findViewById(R.id.xwm_grid);
        grid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BaseRecyclerViewAdapter adapter = new XWMhomeGirdAdapter(grid, gridList);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                openFunction(gridList.get(position).getType());
            }
        });
        grid.setAdapter(adapter);
        // Skips adding the home fragment when the container already holds one, as after a
        // rotation, so two never stack.
        if (getSupportFragmentManager().findFragmentById(R.id.xwm_home_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.xwm_home_fl, XWMFragmnetHome.newInstance(0, false)).commit();
        }
    }

    private void openFunction(int function) {
        // Checked on every tap, not once at start, so a user who logs in and comes back can go
        // straight on.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, UserLoginActivity.class));
            return;
        }
        // An index outside 0 to 4 matches no case, and the tap does nothing.
        switch (function) {
            case 0:
                startActivity(new Intent(this, XWMSpeakActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, XWMOrderActivity.class));
                break;
            case 2:
                // Cases 2 to 4 open the same type screen with column 0, differing only in the
                // fragment name and title.
                XWMNewsUtil.GoXWMTypeActivity(this, 0, "XWMMyJoinFragment", FUNCTIONS[function], 1);
                break;
            case 3:
                XWMNewsUtil.GoXWMTypeActivity(this, 0, "XWMMyApplyFragment", FUNCTIONS[function], 1);
                break;
            case 4:
                XWMNewsUtil.GoXWMTypeActivity(this, 0, "XWMMyServiceFragment", FUNCTIONS[function], 1);
                break;
        }
    }

    /**
     * RxBaseActivity hooks left empty: the row and fragment are set up in initViews, and this
     * screen loads nothing itself.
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
