/*
 * Shows a refreshable list of vote items below a header pager of featured images. The base list
 * class gets an adapter, the list address and a callback that passes results back to its own
 * onResponse_ and onError_. The header is built once in initHeadView. Each header load refills
 * mListData, rebuilds one page view per entry into mListIV, and reattaches the pager and its dot
 * indicator. Those two lists stay aligned by index, which is how a tapped page finds its item.
 * Header pages and list rows both end in startShowDetail, which sends vote and sign-up items to
 * login when no user is signed in.
 */
package com.smart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.adapter.VoteListViewAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.songpan.app.MyApplication;
import com.smart.fragment.sub.RefreshListFragment;
import com.smart.core.tools.ToastHelper;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.model.TopImg;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.core.tools.DisplayUtil;
import com.smart.utils.ImageUtil;
import com.squareup.okhttp.Request;

import io.vov.vitamio.radio.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoteFragment extends RefreshListFragment<News> implements View.OnClickListener {

    private ViewPager vp;
    private CircleIndicator ci;
    private RelativeLayout rl;
    private TopImgViewPagerAdapter mTopAdapter;
    /**
     * Header page views, rebuilt by createView_ so that entry i belongs to mListData entry i; this
     * list is handed to the pager adapter.
     */
    private List<View> mListIV=new ArrayList<>();
    /**
     * Header items from the latest header response with status 1.
     */
    private List<TopImg> mListData=new ArrayList<>();


    @Override
    protected BaseAdapter initAdapter() {
        return new VoteListViewAdapter(getContext(),getListData(),R.layout.vote_listview_item);
    }

    @Override
    protected String initUrl() {
        return "http://www.media-site.example/do/myapi/waptplist.php";
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<News>> initResultCallBack() {
        return new OkHttpClientManager.ResultCallback<Result<News>>(){

            @Override
            public void onResponse(Result<News> response) {
                VoteFragment.this.onResponse_(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                VoteFragment.this.onError_(request, e);
            }
        };
    }

    @Override
    protected View initHeadView() {
        rl = (RelativeLayout)
                LayoutInflater.from(getContext())
                        .inflate(R.layout.top_layout, null);
        // The header height is 9/16 of the screen width, a 16:9 box; a 1080-pixel-wide screen gets
        // 1080*9/16 = 607 pixels after integer division.
        rl.setLayoutParams(new AbsListView.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()) * 9 / 16));
        ci = (CircleIndicator) rl.findViewById(R.id.top_indicator);
        ci.setRefreshLayout(getRefrshLayout());
        vp = (ViewPager) rl.findViewById(R.id.top_viewpager);
        // The adapter is created here but is attached to the pager only once header data arrives.
        mTopAdapter = new TopImgViewPagerAdapter(mListIV);
        return rl;
    }

    /**
     * Inflates one page per header item with its picture, title and a click listener back to this
     * fragment; size must not exceed mListData's size, since each index is read from it.
     */
    private void createView_(int size)
    {
        // Old pages are dropped so that repeated loads do not append duplicate pages.
        mListIV.clear();
        for (int i =0;i<size;i++)
        {
            View iv=LayoutInflater.from(getContext()).inflate(R.layout.homepage_large_item, null);
            ImageUtil.displayImageLarge(mListData.get(i).getPicurl(), (ImageView) iv.findViewById(R.id.homepage_large_iv));
            ((TextView) iv.findViewById(R.id.homepage_large_tv)).setText(mListData.get(i).getTitle());
            if(mListData.get(i).getIfvote()==1)
                iv.findViewById(R.id.homepage_large_flag).setVisibility(View.VISIBLE);

            // An ifvote of 1 shows the flag with the vote label and 2 with the sign-up label; any
            // other value leaves the flag as the layout inflates it.
            if(mListData.get(i).getIfvote()==1||mListData.get(i).getIfvote()==2)
            {
                ((View)iv.findViewById(R.id.homepage_large_flag)).setVisibility(View.VISIBLE);
                if(mListData.get(i).getIfvote()==1)
                    ((TextView)iv.findViewById(R.id.homepage_large_flag)).setText("投票");
                else
                    ((TextView)iv.findViewById(R.id.homepage_large_flag)).setText("报名");
            }


            iv.setOnClickListener(this);
            mListIV.add(iv);
        }
    }

    /**
     * 启动网络请求——头部数据
     */
    private void startGetTopData()
    {
        OkHttpClientManager.getAsyn("http://www.media-site.example/do/myapi/waptpimg.php", new OkHttpClientManager.ResultCallback<Result<TopImg>>() {
            @Override
            public void onError(Request request, Exception e) {
                loadError();
            }

            @Override
            public void onResponse(Result<TopImg> response) {
                // A null response puts the failure image on the existing pages, while a response
                // whose status is not 1 leaves the header as it was.
                if(response!=null)
                {
                    if(response!=null&&response.getStatus()==1)
                    {
                        // The pager, indicator and adapter used here come from initHeadView, so
                        // that must have run before a response arrives.
                        vp.removeAllViewsInLayout();
                        mListData.clear();
                        mListData.addAll(response.getList());
                        createView_(mListData.size());
                        // Setting the adapter again makes the pager pick up the rebuilt page list.
                        vp.setAdapter(mTopAdapter);
                        // The first load binds the indicator to the pager; later loads only
                        // recreate its dots for the new page count.
                        if (ci.getViewPager() == null) {
                            ci.setViewPager(vp);
                        } else {
                            ci.createIndicators(vp);
                        }
                        mTopAdapter.notifyDataSetChanged();
                    }

                }
                else
                    loadError();
            }
        });
    }

    @Override
    protected void loadHeadData() {
        startGetTopData();
    }

    /**
     * Swaps the picture of every current header page for the failure image; with no pages built
     * yet it does nothing.
     */
    private void loadError()
    {
        for (View view:mListIV)
        {
            ((ImageView)view.findViewById(R.id.homepage_large_iv)).setImageResource(R.drawable.default_load_image_fail_large);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped page is found by identity in mListIV, and the mListData item at the same
        // index is opened.
        for (int i=0;i<mListIV.size();i++)
        {
            if(mListIV.get(i)==v)
            {
                startShowDetail(mListData.get(i).getIfvote()==1||mListData.get(i).getIfvote()==2,createNews(mListData.get(i)));
            }
        }
    }

    /**
     * Copies the header item's fields into a News so it can take the same detail path as list
     * rows; a null input gives null.
     */
    private News createNews(TopImg top)
    {
       News news=null;
       if(top==null)
       {

       }
       else
       {
           news=new News();
           news.setId(top.getId());
           news.setDescription(top.getDescription());
           news.setPosttime(top.getPosttime());
           news.setTitle(top.getTitle());
           news.setVodid(top.getVodid());
           // The single picture address becomes a one-element picture list.
           news.setPic(Arrays.asList(top.getPicurl()));
           news.setIfvote(top.getIfvote());
       }
        return news;
    }

    @Override
    protected void listItemClick(News item, int realPosition) {
        // Rows whose ifvote is 1 or 2 need a signed-in user.
        startShowDetail(item.getIfvote()==1||item.getIfvote()==2,item);
    }

    /**
     * 投票/报名条目需先登录，否则进入详情页面
     * @param ifVote 是否为投票或报名条目
     * @param news 要展示的条目
     */
    private void startShowDetail(boolean ifVote,News news)
    {
        // With no current user, a vote or sign-up item shows a toast and opens the login screen,
        // and the detail page is not opened.
        if (ifVote&&MyApplication.getInstance().getCurrentUser()==null) {
            ToastHelper.showToastShort("请先登录");
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else
        {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives the whole item as a serializable extra and its id as a
            // separate extra.
            bundle.putSerializable("send_object", news);
		intent.putExtra("send_int", news.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
