/*
 * Keeps one day's programme arguments in fields: the channel id, the day, whether it is today, and
 * the live stream URL. It lays out a vertical list on the shared news layout, with the progress
 * view hidden and pull-to-refresh off.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * 一天的电台节目单 (a page of RadioPingDaoListActivity). Arguments: "send_int" the channel id,
 * "send_string" the day (yyyy-MM-dd, DateUtil.day_of_day), "send_boolean" whether the page is today's and
 * plays its first programme, "send_url" the live stream URL.
 */
public class ListRadioProgramFragMent extends RxLazyFragment {
    /**
     * These defaults stand when no arguments are set: channel 0, an empty day and URL, and not
     * today.
     */
    private int channelId = 0;
    private String day = "";
    private boolean isToday = false;
    private String liveUrl = "";
    private RecyclerView mRecyclerView;

    public static ListRadioProgramFragMent newInstance(int channelId, String day, boolean isToday, String liveUrl) {
        ListRadioProgramFragMent fragment = new ListRadioProgramFragMent();
        Bundle args = new Bundle();
        args.putInt("send_int", channelId);
        args.putString("send_string", day);
        args.putBoolean("send_boolean", isToday);
        args.putString("send_url", liveUrl);
        fragment.setArguments(args);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getInt("send_int", 0);
            // Bundle.getString with a default also returns "" when null was stored, so day and
            // liveUrl are never null after this.
            day = args.getString("send_string", "");
            isToday = args.getBoolean("send_boolean", false);
            liveUrl = args.getString("send_url", "");
        }
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The shared layout's spinner and refresh gesture are switched off here, so this page
        // shows neither.
        root.findViewById(R.id.circle_progress).setVisibility(View.GONE);
        ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setEnabled(false);
    }
}
