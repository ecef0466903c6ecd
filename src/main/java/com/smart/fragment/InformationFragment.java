/*
 * Shows a pull-to-refresh list of HomePageItem rows under a single banner header, an image pager.
 * Each load starts two asynchronous requests with fixed query values, one for the rows and one for
 * the banner. Every callback ends in loadFinish, which stops the spinner and dialog after every
 * second completion. Banner pages and banner items are kept in two parallel lists that are matched
 * by index when a page is tapped.
 */
package com.smart.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.adapter.HomepageAdapter_vod;
import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.common.OkHttpClientManager.ResultCallback;
import com.smart.core.tools.ToastHelper;
import com.smart.model.HomePageItem;
import com.smart.model.Index_img;
import com.smart.model.Result;
import com.smart.songpan.R;
import com.smart.core.tools.DisplayUtil;
import com.smart.utils.ImageUtil;
import com.smart.core.tools.NewsUtil;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import io.vov.vitamio.radio.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends SmartFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickListener {
    private ListView mListView;
    private SwipeRefreshLayout mRefreshLayout;


    private HomepageAdapter_vod mAdapter;
    /**
     * Rows shown under the banner; handed to the adapter once and then refreshed in place with
     * clear and addAll.
     */
    private List<HomePageItem> mListData = new ArrayList<HomePageItem>();
    private TopImgViewPagerAdapter mTopAdapter;
    private List<Index_img> mListIndex = new ArrayList<Index_img>();
    private ViewPager vp;
    /**
     * Banner page views, one per entry of mListIndex and in the same order.
     */
    private List<View> mListV = new ArrayList<View>();
    private CircleIndicator ci;
    /**
     * Never reset; counts completed callbacks across all loads.
     */
    private int loadCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built only on the first call, so a recreated view reuses the existing header and
        // listeners rather than stacking headers.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_homepage_layout, null);
            mAdapter = new HomepageAdapter_vod(getActivity(), mListData);
            mListView = (ListView) mRootView.findViewById(R.id.hp_listview);
            RelativeLayout mHeaderView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.top_layout, null);/*根据边长创建自定义view用于设置图片比例*/

            // Height is screen width times 9/16 in integer pixels; a 720 px wide screen gives 405.
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()) * 9 / 16));
            ci = (CircleIndicator) mHeaderView.findViewById(R.id.top_indicator);
            vp = (ViewPager) mHeaderView.findViewById(R.id.top_viewpager);
            mTopAdapter = new TopImgViewPagerAdapter(mListV);
            mListView.addHeaderView(mHeaderView);
            // The header goes in before setAdapter, which older Android versions require.
            mListView.setAdapter(mAdapter);
            mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.hp_refresh_layout);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setColorSchemeResources(R.color.pl_primary, R.color.refresh_green, R.color.refresh_red,
                    R.color.refresh_yellow);
            ci.setRefreshLayout(mRefreshLayout);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startGetData() {
        // 0 marks a first load and shows the progress dialog.
        getData(0);
    }

    @Override
    public void onRefresh() {
        // 1 marks a pull refresh, whose own spinner is already showing.
        getData(1);
    }

    /**
     * The two requests run independently and may complete in either order; each of their four
     * callbacks calls loadFinish once, which the modulo-2 count relies on.
     */
    private void getData(int paramType) {
        if (paramType == 0) {
            showProgressDialog();
        }
        String url = "http://www.county-tv.example/do/myapi/index.php?lmid=2";
        OkHttpClientManager.getAsyn(url, new ResultCallback<Result<HomePageItem>>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastHelper.showToastShort(R.string.netword_error);
                loadFinish();
            }

            @Override
            public void onResponse(Result<HomePageItem> response) {
                // Rows here are whole HomePageItems, not flattened sub-items; a failed status
                // keeps the old rows without a toast, and the adapter is told of changes only
                // later, in loadFinish.
                if (response != null && response.getStatus() == 1) {
                    mListData.clear();
                    mListData.addAll(response.getList());
                }
                loadFinish();
            }
        }, this);
        OkHttpClientManager.getAsyn("http://www.county-tv.example/do/myapi/index_top.php?id=9", new ResultCallback<Result<Index_img>>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastHelper.showToastShort(R.string.netword_error);
                loadFinish();
            }

            @Override
            public void onResponse(Result<Index_img> response) {
                if (response != null && response.getStatus() == 1) {
                    // The old pages are dropped, the items replaced and the pages rebuilt before
                    // the adapter is reattached, since createTopView reads mListIndex.
                    vp.removeAllViewsInLayout();
                    mListIndex.clear();
                    mListIndex.addAll(response.getList());
                    createTopView();
                    vp.setAdapter(mTopAdapter);
                    // The first success binds the indicator to the pager; later ones call
                    // createIndicators instead.
                    if (ci.getViewPager() == null)
                        ci.setViewPager(vp);
                    else
                        ci.createIndicators(vp);
                    mTopAdapter.notifyDataSetChanged();
                }
                loadFinish();
            }
        });
    }

    private void loadFinish() {
        loadCount++;
        // Two callbacks make one round: the first load passes at 2, a refresh at 4.
        if (loadCount != 0 && loadCount % 2 == 0) {
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
            hideProgressDialog();
        }
    }


    private void createTopView() {
        // Rebuilt in mListIndex order so onClick can map page i to item i; a non-empty vodid makes
        // the video badge visible.
        mListV.clear();
        for (int i = 0; i < mListIndex.size(); i++) {
            View iv = LayoutInflater.from(getContext()).inflate(R.layout.homepage_large_item, null);
            ImageUtil.displayImageLarge(mListIndex.get(i).getPicurl(), (ImageView) iv.findViewById(R.id.homepage_large_iv));
            ((TextView) iv.findViewById(R.id.homepage_large_tv)).setText(mListIndex.get(i).getTitle());
            if (mListIndex.get(i).getVodid() != null && mListIndex.get(i).getVodid().length() > 0) {
                iv.findViewById(R.id.common_head_image_video_bg).setVisibility(View.VISIBLE);
            }
            iv.setOnClickListener(this);
            mListV.add(iv);
        }
    }

    @Override
    public void onClick(View v) {
        // Identity search for the tapped page; its index selects the banner item to open, and an
        // unknown view opens nothing.
        for (int i = 0; i < mListV.size(); i++) {
            if (mListV.get(i) == v) {
                NewsUtil.showNewsContent(getActivity(), mListIndex.get(i));
            }
        }
    }

}
