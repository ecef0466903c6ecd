/*
 * Shows a news list under a swipeable banner of top stories, with pull-to-refresh. Each load,
 * whether the first display or a pull, fires two async requests: one for the list items and one
 * for the banner. Both callbacks lead into loadFinish, which uses the shared loadCount to end the
 * spinner and progress dialog. Banner pages are rebuilt as views in mListV, which runs parallel to
 * mListIndex, and a tap is mapped back to its item by its position in that list.
 */
package com.smart.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.adapter.News_smallAdapter;
import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.common.OkHttpClientManager;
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

public class News_smallFragment extends SmartFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    private ListView mListView;
    private News_smallAdapter mAdapter;
    private List<HomePageItem> mListData = new ArrayList<HomePageItem>();

    private SwipeRefreshLayout mRefreshLayout;

    private List<Index_img> mListIndex = new ArrayList<Index_img>();
    private List<View> mListV = new ArrayList<View>();
    private TopImgViewPagerAdapter mTopAdapter;
    private CircleIndicator ci;
    private ViewPager vp;
    private int loadCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_homepage_layout, null);
            mAdapter = new News_smallAdapter(getContext(), mListData);

            mListView = (ListView) mRootView.findViewById(R.id.hp_listview);
            RelativeLayout mHeaderView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.top_layout, null);
            // The header is sized to a 16:9 box across the screen width; e.g. a 1080 px wide
            // screen gives (1080*9)/16 = 607 px after integer division.
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT
                    , (DisplayUtil.getScreenWidth(getContext()) * 9) / 16));
            ci = (CircleIndicator) mHeaderView.findViewById(R.id.top_indicator);
            vp = (ViewPager) mHeaderView.findViewById(R.id.top_viewpager);
            // mTopAdapter holds mListV by reference; createTopView refills that same list, so the
            // adapter sees new pages without being recreated.
            mTopAdapter = new TopImgViewPagerAdapter(mListV);

            mListView.addHeaderView(mHeaderView);
            mListView.setAdapter(mAdapter);

            mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.hp_refresh_layout);
            mRefreshLayout.setOnRefreshListener(this);

            mRefreshLayout.setColorSchemeResources(R.color.pl_primary, R.color.refresh_green, R.color.refresh_red, R.color.refresh_yellow);
            ci.setRefreshLayout(mRefreshLayout);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startGetData() {
        // Type 0 is the first load and shows a progress dialog; onRefresh passes 1 because the
        // swipe spinner already shows progress.
        getData(0);
    }

    @Override
    public void onRefresh() {
        getData(1);
    }


    private void getData(int paramType) {
        if (paramType == 0) {
            showProgressDialog();
        }

        OkHttpClientManager.getAsyn("http://www.county-media.example/do/myapi/index.php?lmid=139"
                , new OkHttpClientManager.ResultCallback<Result<HomePageItem>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastHelper.showToastShort(R.string.netword_error);
                        loadFinish();
                    }

                    @Override
                    public void onResponse(Result<HomePageItem> response) {

                        if (response != null) {
                            if (response.getStatus() == 1) {
                                // A successful list response replaces all items; a failed status
                                // keeps the old list and shows an error toast.
                                mListData.clear();
                                mListData.addAll(response.getList());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(R.string.data_error);
                            }
                        } else {
                            ToastHelper.showToastShort(R.string.data_error);
                        }
                        loadFinish();
                    }
                }, this);

        OkHttpClientManager.getAsyn("http://www.county-media.example/do/myapi/index_top.php?lmid=139"
                , new OkHttpClientManager.ResultCallback<Result<Index_img>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastHelper.showToastShort(R.string.netword_error);
                        loadFinish();
                    }

                    @Override
                    public void onResponse(Result<Index_img> response) {

                        if (response != null) {
                            if (response.getStatus() == 1) {
                                // Banner refresh: old pages are removed, page views rebuilt and
                                // the adapter set again. The indicator is attached to the pager on
                                // the first load and only rebuilt after that.
                                vp.removeAllViewsInLayout();
                                mListIndex.clear();
                                mListIndex.addAll(response.getList());
                                createTopView();
                                vp.setAdapter(mTopAdapter);
                                if(ci.getViewPager()==null){
                                    ci.setViewPager(vp);
                                }else{
                                    ci.createIndicators(vp);
                                }
                                mTopAdapter.notifyDataSetChanged();
                            }
                        }
                        // Called on every outcome, including a non-1 status, which shows no toast
                        // here, so each request adds exactly one to loadCount.
                        loadFinish();
                    }
                });
    }

    // Each load fires two requests; finish once both have returned.
    private void loadFinish() {
        loadCount++;
        // Counting runs 1, 2 for the first load, then 3, 4 for a refresh; finishing on even counts
        // holds only while each load yields exactly two calls.
        if (loadCount != 0 && loadCount % 2 == 0) {
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
            hideProgressDialog();
        }
    }

    private void createTopView() {
        mListV.clear();
        for (int i = 0; i < mListIndex.size(); i++) {
            View iv = LayoutInflater.from(getContext()).inflate(R.layout.homepage_large_item, null);

            ImageUtil.displayImageLarge(mListIndex.get(i).getPicurl(), (ImageView) iv.findViewById(R.id.homepage_large_iv));
            ((TextView) iv.findViewById(R.id.homepage_large_tv)).setText(mListIndex.get(i).getTitle());
            // A non-empty vodid marks the story as a video and reveals the video overlay on that
            // page.
            if (mListIndex.get(i).getVodid() != null && mListIndex.get(i).getVodid().length() > 0) {
                iv.findViewById(R.id.common_head_image_video_bg).setVisibility(View.VISIBLE);
            }
            iv.setOnClickListener(this);
            mListV.add(iv);
        }
    }

    @Override
    public void onClick(View v) {

        // Pages are matched by identity; index i in mListV corresponds to index i in mListIndex
        // because createTopView builds the two lists in step.
        for(int i=0;i<mListV.size();i++){
            if(mListV.get(i)==v){
                NewsUtil.showNewsContent(getActivity(),mListIndex.get(i));
            }
        }

    }
}
