/*
 * Shows a news list under an image carousel, opening each article either as a web page or in the
 * detail screen. initHeadView builds the carousel once and hands its adapter the page list
 * mListIV. loadHeadData fetches the carousel items, refills mListData and rebuilds mListIV from it
 * in the same order. That shared order lets onClick map a tapped page back to its item by index.
 * Carousel taps and list taps both end in listItemClick, and carousel items pass through
 * createNews first.
 */
package com.smart.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.songpan.activity.ShowWapActivity;
import com.smart.adapter.InformationAdapter;
import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.ToastHelper;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.model.TopImg;
import com.smart.songpan.R;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.core.tools.DisplayUtil;
import com.smart.utils.ImageUtil;
import com.squareup.okhttp.Request;

import io.vov.vitamio.radio.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表+图片轮播
 */
public class ListInformationFragment extends RefreshListFragment<News> implements View.OnClickListener {

    public static ListInformationFragment createFragment(int paramLmid) {
        ListInformationFragment mFragment = new ListInformationFragment();
        mFragment.setLmid(paramLmid);
        return mFragment;
    }

    private RelativeLayout       rl      = null;
    private CircleIndicator      ci      = null;
    private ViewPager            vp      = null;
    private TopImgViewPagerAdapter mTopAdapter   = null;
    /**
     * Carousel pages, one per entry of mListData at the same index, rebuilt on every successful
     * fetch.
     */
    private List<View>           mListIV = new ArrayList<View>();
    private List<TopImg>         mListData = new ArrayList<TopImg>();

    @Override
    protected BaseAdapter initAdapter() {
        return new InformationAdapter(getActivity(), getListData(), R.layout.information_listview_item);
    }

    @Override
    protected String initUrl() {
        return "http://www.tvstation.example/do/myapi/xwlist.php";
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<News>> initResultCallBack() {
	return new OkHttpClientManager.ResultCallback<Result<News>>() {
	    @Override
	    public void onError(Request request, Exception e) {
		onError_(request, e);
	    }

	    @Override
	    public void onResponse(Result<News> response) {
		onResponse_(response);
	    }
	};
    }

    @Override
    protected View initHeadView() {
	rl = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.top_layout, null);
	// The header is 9/16 of the screen width tall, in integer pixels. For example, a width of 1080
	// gives 9720 / 16 = 607.
	rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(getContext()) * 9 / 16)));
	ci = (CircleIndicator) rl.findViewById(R.id.top_indicator);
	ci.setRefreshLayout(getRefrshLayout());
	vp = (ViewPager) rl.findViewById(R.id.top_viewpager);
	// Receives mListIV, which createView_ clears and refills in place rather than replacing, so
	// this adapter instance is never rebuilt.
	mTopAdapter = new TopImgViewPagerAdapter(mListIV);
	return rl;
    }

    @SuppressLint("InflateParams")
    private void createView_(int paramSize) {
	mListIV.clear();
	for (int i = 0; i < paramSize; i++) {
	    View iv = LayoutInflater.from(this.getContext()).inflate(R.layout.homepage_large_item, null);
	    if (mListData.get(i).getPicurl() != null)
		ImageUtil.displayImageLarge(mListData.get(i).getPicurl(), (ImageView) iv.findViewById(R.id.homepage_large_iv));
	    ((TextView) iv.findViewById(R.id.homepage_large_tv)).setText(mListData.get(i).getTitle());
            if (mListData.get(i).getVodid() != null&&mListData.get(i).getVodid().length()>0) {
        	iv.findViewById(R.id.common_head_image_video_bg).setVisibility(View.VISIBLE);
            }
            
	    iv.setOnClickListener(this);
	    mListIV.add(iv);
	}
    }

    /**
     * 从服务器获取数据绑定数据
     */
    private void startGetTopData() {

	// Requests the carousel for this column by appending getLmid() to the query.
	OkHttpClientManager.getAsyn("http://www.tvstation.example/do/myapi/xwimg.php?lmid=" + getLmid(), new OkHttpClientManager.ResultCallback<Result<TopImg>>() {
	    @Override
	    public void onError(Request request, Exception e) {
		loadError();
	    }

	    @Override
	    public void onResponse(Result<TopImg> response) {
		if (null != response) {
		    // A non-null response with a status other than 1 is ignored and the old pages stay.
		    // Only a null response or a request error triggers loadError.
		    if (response.getStatus() == 1) {
			// 请求到正常数据
			vp.removeAllViewsInLayout();
			// The data is replaced before createView_ runs, because pages are built from mListData
			// by index.
			mListData.clear();
			mListData.addAll(response.getList());
			createView_(mListData.size());
			vp.setAdapter(mTopAdapter);
			// The first fetch binds the indicator to the pager. Later fetches only rebuild the
			// dots to match the new page count.
			if (ci.getViewPager() == null) {
			    ci.setViewPager(vp);
			} else {
			    ci.createIndicators(vp);
			}
			mTopAdapter.notifyDataSetChanged();
		    }
		} else {
		    loadError();
		}
	    }
	});
    }

    @Override
    protected void loadHeadData() {
	startGetTopData();
    }

    /**
     * Swaps every current page image for the large failure drawable; with no pages yet it does
     * nothing.
     */
    private void loadError() {
	for (View view : mListIV) {
	    ((ImageView) view.findViewById(R.id.homepage_large_iv)).setImageResource(R.drawable.default_load_image_fail_large);
	}
    }

    @Override
    public void onClick(View v) {
	// Pages are matched by identity. Index i is valid in mListData because both lists were filled
	// in the same order.
	for (int i = 0; i < mListIV.size(); i++) {
	    if (mListIV.get(i) == v) {
		listItemClick(createNews(mListData.get(i)), i);
	    }
	}
    }

    private News createNews(TopImg paramTop) {
	// A null TopImg yields null rather than an empty News.
	if (paramTop == null)
	    return null;
	News news = new News();
	news.setId(paramTop.getId());
	news.setDescription(paramTop.getDescription());
	news.setPosttime(paramTop.getPosttime());
	news.setTitle(paramTop.getTitle());
	news.setVodid(paramTop.getVodid());
	news.setPic(paramTop.getPic());
	news.setIfvote(paramTop.getIfvote());
	news.setConnect(paramTop.getConnect());
	news.setJumpurl(paramTop.getJumpurl());
	return news;
    }

    @Override
    protected void listItemClick(News paramT, int position) {
	// Id -1 means no content and only shows a toast. Connect 1 opens jumpurl with the title in the
	// web page screen. Anything else opens the detail screen with the whole News and its id.
	if (paramT.getId() == -1) {
	    ToastHelper.showToastShort("内容不存在");
	}else if(paramT.getConnect() == 1){
	    Intent intent = new Intent(getActivity(), ShowWapActivity.class);
	    intent.putExtra("send_string", paramT.getJumpurl());
	    intent.putExtra("send_title", paramT.getTitle());
	    startActivity(intent);
	} else {
	    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("send_object", paramT);
	    intent.putExtras(bundle);
	    intent.putExtra("send_int", paramT.getId());
	    startActivity(intent);
	}
    }

}
