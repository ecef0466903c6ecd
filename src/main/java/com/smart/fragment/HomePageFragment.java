/*
 * Builds a home screen as one pull-to-refresh ListView whose headers are an image banner pager, a
 * grid section, a scrolling emergency-notice bar and a clickable news strip, followed by content
 * rows and a footer with two web-page links. Each load, from the first start or a pull, fires
 * three asynchronous requests: one for the list rows, one for the emergency notices and one for
 * the banner items. Each callback, success or failure, ends in loadFinish, which counts them so
 * the spinner and dialog stop after a round of three. The banner page views in mListV and the
 * items in mListIndex are built together and matched by index when a page is tapped.
 */
package com.smart.fragment;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.songpan.activity.ShowWapActivity;
import com.smart.adapter.HomePageAdapter;
import com.smart.adapter.HomePageGridViewAdapter;
import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.common.OkHttpClientManager.ResultCallback;
import com.smart.core.tools.ToastHelper;
import com.smart.model.EmergencyFirst;
import com.smart.model.HomePageItem;
import com.smart.model.HomePageSubItem;
import com.smart.model.Index_img;
import com.smart.model.Result;
import com.smart.songpan.InformationActivity;
import com.smart.songpan.R;
import com.smart.core.tools.DisplayUtil;
import com.smart.utils.ImageUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.widget.EmergencyView;
import com.smart.core.widget.SmartGridView;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import io.vov.vitamio.radio.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends SmartFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickListener {
    private ListView mListView;
    private SwipeRefreshLayout mRefreshLayout;


    private HomePageAdapter mAdapter;
    /**
     * Flat rows shown under the headers, filled by flattening every HomePageItem's sub-items; the
     * adapter is given this list at creation and the code refreshes it in place with clear and
     * addAll.
     */
    private List<HomePageSubItem> mListData = new ArrayList<HomePageSubItem>();
    private TopImgViewPagerAdapter mTopAdapter;
    /**
     * Banner items from the last successful banner response; entry i here belongs to page view i
     * in mListV.
     */
    private List<Index_img> mListIndex = new ArrayList<Index_img>();
    private ViewPager vp;
    /**
     * Banner page views rebuilt by createTopView; this same list instance is handed to
     * mTopAdapter.
     */
    private List<View> mListV = new ArrayList<View>();
    private EmergencyView emergencyView;
    /**
     * Replaced on each successful emergency response and null until the first one arrives, which
     * is why the click handler checks it.
     */
    private List<EmergencyFirst> emergencyList;//应急滚动信息列表
    private CircleIndicator ci;
    /**
     * Counts finished request callbacks; see loadFinish.
     */
    private int loadCount = 0;
    private SmartGridView mySmartGridView;
    private HomePageGridViewAdapter mGVAdapter;
    private TextView hp_left, hp_right;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is built only while mRootView is null, so a fragment whose view is
        // recreated keeps its headers, adapters and listeners instead of adding the headers a
        // second time.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_homepage_layout, null);
            mAdapter = new HomePageAdapter(getContext(), mListData);
            mListView = (ListView) mRootView.findViewById(R.id.hp_listview);
            RelativeLayout mHeaderView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.top_layout, null);/*根据边长创建自定义view用于设置图片比例*/

            // Banner height is screen width times 9/16 in integer pixels; a 1080 px wide screen
            // gives 1080 * 9 / 16 = 607.
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()) * 9 / 16));
            ci = (CircleIndicator) mHeaderView.findViewById(R.id.top_indicator);
            vp = (ViewPager) mHeaderView.findViewById(R.id.top_viewpager);
            mTopAdapter = new TopImgViewPagerAdapter(mListV);
            // Headers appear above the rows in the order they are added: banner, grid section,
            // emergency bar, then the news strip inflated as footerView; all go in before
            // setAdapter, which older Android versions require.
            mListView.addHeaderView(mHeaderView);
            LinearLayout mLinearLayout1 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.homepage_first_part, null);
            mySmartGridView = (SmartGridView) mLinearLayout1.findViewById(R.id.homegpage_gridview);
            mGVAdapter = new HomePageGridViewAdapter(getActivity());
            mySmartGridView.setAdapter(mGVAdapter);
            mListView.addHeaderView(mLinearLayout1);
            emergencyView = new EmergencyView(getContext());
            //点击滚动信息后的回调
            emergencyView.setEmergencyOnClickListener(new EmergencyView.EmergencyOnClickListener() {
                @Override
                public void onclick(int currentCount) {
                    // The ticker's index is used only while it lies inside the current
                    // emergencyList, so a tap before the first response or after the list shrank
                    // does nothing.
                    if (emergencyList != null) {
                        if (currentCount >= 0 && currentCount < emergencyList.size())
                            NewsUtil.showEmergencyContent(getActivity(), emergencyList.get(currentCount));
                    }
                }
            });
            emergencyView.setImgOnClickListener(new EmergencyView.ImgOnClickListener() {
                @Override
                public void onclick() {
                    // Opens the information list screen with a fixed title, a fixed numeric id and
                    // the new_infor mode string; the news-strip handler below does the same with a
                    // different title and id.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), InformationActivity.class);
                    intent.putExtra("send_title", "今日头条");
                    intent.putExtra("send_int", 145);
                    intent.putExtra("send_string", "new_infor");
                    getContext().startActivity(intent);
                }
            });
            mListView.addHeaderView(emergencyView);
            // Despite its name this view is added as the last header, not as a footer; the real
            // footer is lastView.
            View footerView = inflater.inflate(R.layout.homepage_gglayout2, null);
            footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), InformationActivity.class);
                    intent.putExtra("send_title", "松潘新闻");
                    intent.putExtra("send_int", 62);
                    intent.putExtra("send_string", "new_infor");
                    getContext().startActivity(intent);
                }
            });
            mListView.addHeaderView(footerView);
            View lastView = inflater.inflate(R.layout.homepage_last_item, null);
            hp_left = (TextView) lastView.findViewById(R.id.hptext_left);
            hp_right = (TextView) lastView.findViewById(R.id.hptext_right);
            // Each of the two footer texts opens ShowWapActivity on a fixed page with a fixed
            // title.
            hp_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShowWapActivity.class);
                    intent.putExtra("send_string", "http://www.county-tv.example/wap/showplay.php?id=1340");
                    intent.putExtra("send_title", "安装说明");
                    startActivity(intent);
                }
            });
            hp_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShowWapActivity.class);
                    intent.putExtra("send_string", "http://www.county-tv.example/wap/showplay.php?id=1339");
                    intent.putExtra("send_title", "关于我们");
                    startActivity(intent);
                }
            });
            mListView.addFooterView(lastView);
            mListView.setAdapter(mAdapter);
            mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.hp_refresh_layout);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setColorSchemeResources(R.color.pl_primary, R.color.refresh_green, R.color.refresh_red,
                    R.color.refresh_yellow);
            ci.setRefreshLayout(mRefreshLayout);
        }
        // The setup above runs only once; the view handed back comes from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startGetData() {
        // Passing 0 marks an initial load, which shows the blocking progress dialog.
        getData(0);
    }

    @Override
    public void onRefresh() {
        // Passing 1 marks a pull refresh; the SwipeRefreshLayout already shows its own spinner, so
        // no dialog is opened.
        getData(1);
    }

    /**
     * paramType 0 shows a progress dialog and any other value does not. The three requests start
     * without waiting on each other and may finish in any order; each of their six callbacks calls
     * loadFinish exactly once, which is what the modulo-3 count depends on.
     */
    private void getData(int paramType) {
        if (paramType == 0) {
            showProgressDialog();
        }
        String url = "http://www.county-tv.example/do/myapi/index.php";
        OkHttpClientManager.getAsyn(url, new ResultCallback<Result<HomePageItem>>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only the list request toasts a network error; the other two fail without a
                // message.
                ToastHelper.showToastShort(R.string.netword_error);
                loadFinish();
            }

            @Override
            public void onResponse(Result<HomePageItem> response) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        // On success the rows are replaced, not appended: each HomePageItem
                        // contributes its whole sub-item list in order, so items with 3 and 2
                        // sub-items give 5 rows. A null response or a status other than 1 leaves
                        // the old rows in place.
                        mListData.clear();
                        if (response.getList() != null) {
                            for (int i = 0; i < response.getList().size(); i++) {
                                mListData.addAll(response.getList().get(i).getListdata());
                            }
                        }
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

        OkHttpClientManager.getAsyn("http://www.county-tv.example/do/myapi/index_contingency.php", new ResultCallback<Result<EmergencyFirst>>() {
            @Override
            public void onError(Request request, Exception e) {
                loadFinish();
            }

            @Override
            public void onResponse(Result<EmergencyFirst> response) {
                if (response != null && response.getStatus() == 1) {
                    // emergencyList is taken from the same list the titles come from, so ticker
                    // index n and emergencyList.get(n) name the same notice.
                    emergencyList = response.getList();
                    List<String> strings = getEmergencyStringList(response.getList());
                    // A null or empty notice list yields null here, and the ticker keeps whatever
                    // text it already had.
                    if (strings != null) {
                        emergencyView.setTextList(strings);
                    }
                }
                loadFinish();
            }
        }, this);

        OkHttpClientManager.getAsyn("http://www.county-tv.example/do/myapi/index_top.php", new ResultCallback<Result<Index_img>>() {

            @Override
            public void onError(Request request, Exception e) {
                loadFinish();
            }

            @Override
            public void onResponse(Result<Index_img> response) {
                if (response != null && response.getStatus() == 1) {
                    // The old page views are dropped, the items replaced and the pages rebuilt
                    // before the adapter is reattached, since createTopView reads mListIndex.
                    vp.removeAllViewsInLayout();
                    mListIndex.clear();
                    mListIndex.addAll(response.getList());
                    createTopView();
                    vp.setAdapter(mTopAdapter);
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

    /**
     * loadCount is never reset and counts completed requests across all loads. On every third
     * completion the list is redrawn and both the pull spinner and the progress dialog are
     * stopped.
     */
    private void loadFinish() {
        loadCount++;
        // With one load the callbacks bring the count to 1, 2 and 3, and only 3 passes; a later
        // refresh passes again at 6.
        if (loadCount != 0 && loadCount % 3 == 0) {
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
            hideProgressDialog();
        }
    }


    private void createTopView() {
        // Pages are rebuilt from scratch in mListIndex order, so mListV.get(i) is the page for
        // mListIndex.get(i).
        mListV.clear();
        for (int i = 0; i < mListIndex.size(); i++) {
            View iv = LayoutInflater.from(getContext()).inflate(R.layout.homepage_large_item, null);
            ImageUtil.displayImageLarge(mListIndex.get(i).getPicurl(), (ImageView) iv.findViewById(R.id.homepage_large_iv));
            ((TextView) iv.findViewById(R.id.homepage_large_tv)).setText(mListIndex.get(i).getTitle());
            // An item with a non-empty vodid gets its video badge layer made visible; a null or
            // empty vodid leaves the layout's default.
            if (mListIndex.get(i).getVodid() != null && mListIndex.get(i).getVodid().length() > 0) {
                iv.findViewById(R.id.common_head_image_video_bg).setVisibility(View.VISIBLE);
            }
            // Every page shares this fragment as its click listener; onClick works out which page
            // was tapped.
            iv.setOnClickListener(this);
            mListV.add(iv);
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped page by identity in mListV and opens the banner item at the same index;
        // a view not in the list opens nothing.
        for (int i = 0; i < mListV.size(); i++) {
            if (mListV.get(i) == v) {
                NewsUtil.showNewsContent(getActivity(), mListIndex.get(i));
            }
        }
    }

    /**
     * 接收滚动信息发过来的参数，从中拿到emergencyList的title，封装为一个List
     */
    public List<String> getEmergencyStringList(List<EmergencyFirst> emergencys) {
        // Returns the titles in list order, or null for a null or empty list, so an empty list is
        // never returned and callers must check for null.
        List<String> strings = new ArrayList<String>();
        if (emergencys != null && emergencys.size() >= 1) {
            for (EmergencyFirst e : emergencys) {
                strings.add(e.getTitle());
            }
        } else {
            strings = null;
        }
        return strings;
    }

}
