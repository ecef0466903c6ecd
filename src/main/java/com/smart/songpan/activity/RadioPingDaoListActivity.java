/*
 * Shows the channel list handed over by RadioPlayActivity and sends a chosen position back as the
 * activity result. initViews reads the launching extras, replaces radiolist with the "bean" list,
 * wires the close button, registers the program-change receiver and only then builds the list
 * adapter. A row click, a close tap, an unconsumed touch or a program-change broadcast each end in
 * BackRadio, which sets RESULT_CODE with CURRENT and "send_int" and finishes. The receiver is
 * registered in initViews and unregistered in onDestroy, so it lives exactly as long as the
 * screen.
 */
package com.smart.songpan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.RadioListAdapter;
import com.smart.songpan.fragment.ListRadioProgramFragMent;

import java.util.ArrayList;
import java.util.List;

public class RadioPingDaoListActivity extends RxBaseActivity {
    public static final String CURRENT = "current";
    @BindView(R.id.braodcast_close)
    public TextView braodcast_close;
    @BindView(R.id.radio_list)//直播轮播频道集合界面
    public ListView live_listview;
    private int currentid = 0;
    private int curPlayingFragmentIndex = 0;
    private RadioListAdapter mAdapter;
    private List<String> pageTitleList = new ArrayList<>();
    private List<ListRadioProgramFragMent> fragments = new ArrayList<>();
    private String LiveUrl = "";//播放地址
    private int curitemIndex = -1;//根据item点击的ID标记回播，如果为-1  在适配器中播放首条记录
    private List<LiveList.Liveinfor> radiolist = new ArrayList<>();
    private Handler mHandler = new Handler();
    private int pos = 0;

    /**
     * Builds the result that RadioPlayActivity.onActivityResult reads: CURRENT becomes the channel
     * index it switches to and "send_int" becomes its page value; finish() returns to it right
     * after.
     */
    private void BackRadio(int cur, int _id) {//返回直播页面
        Intent intent = new Intent();
        intent.putExtra(CURRENT, cur);
        intent.putExtra("send_int", _id);
        RadioPingDaoListActivity.this.setResult(RadioPlayActivity.RESULT_CODE, intent);
        finish();
    }

    /**
     * Sends the broadcast's index as CURRENT and the last clicked row position pos as "send_int".
     */
    private void changePlayUrl(int cur, int id) {
        BackRadio(cur, pos);
    }

    /**
     * When the broadcast carries no "send_int", CURRENT becomes -1, and RadioPlayActivity ignores
     * a result whose CURRENT is -1.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.smart.songpan.bc.bro_program_change".equals(intent.getAction())) {
                changePlayUrl(intent.getIntExtra("send_int", -1), intent.getIntExtra("send_int_string", 0));
            }
        }
    };

    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smart.songpan.bc.bro_program_change");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_ping_dao_list;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {

    }

    /**
     * Must run after initViews has replaced radiolist with the intent's list, or the adapter would
     * hold the empty initial list; clicking row i returns i as both channel index and page value,
     * e.g. row 2 sends CURRENT 2 and "send_int" 2.
     */
    @Override
    public void initRecyclerView() {
        mAdapter = new RadioListAdapter(this, radiolist);
        live_listview.setAdapter(mAdapter);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
                BackRadio(pos, pos);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry extras; missing keys fall back to 0, "" and -1.
        Bundle b = getIntent().getExtras();
        currentid = b.getInt("send_int", 0);
        LiveUrl = b.getString("send_string", "");
        Bundle bs = getIntent().getExtras();
        curPlayingFragmentIndex = bs.getInt("send_fragmenttype", 0);
        Bundle in = getIntent().getExtras();
        curitemIndex = in.getInt("send_int_string", -1);
        // The channel list must be present here, since the adapter and RadioPlayActivity's index
        // both refer to positions in it.
        radiolist = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        braodcast_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackRadio(pos, pos);
            }
        });
        // Receiver registration and adapter setup come after the close listener; the receiver then
        // stays until onDestroy.
        registerBroadCast();
        initRecyclerView();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Reached only for touches that no child view consumed, such as outside the list, and closes
     * the screen with the current pos.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BackRadio(pos, pos);
        return true;
    }

    /**
     * Creates one program fragment per title in cList, passing currentid, DateUtil.day_of_day(-i)
     * and LiveUrl; fragments are appended to the activity's shared fragments list and getItem
     * reads that list from index 0.
     */
    public class ProgramPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> colList = null;

        public ProgramPagerAdapter(FragmentManager fm, List<String> cList) {
            super(fm);
            colList = cList;
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Only the first page gets the true flag, and only when no item index was
                    // passed: with three titles and curitemIndex -1 the flags are true, false,
                    // false; with curitemIndex 2 all three are false.
                    if (i == 0 && curitemIndex == -1) {
                        fragments.add(ListRadioProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), true, LiveUrl));
                    } else {
                        fragments.add(ListRadioProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), false, LiveUrl));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // A null title list gives zero pages and an empty title.
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position) : "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }
}
