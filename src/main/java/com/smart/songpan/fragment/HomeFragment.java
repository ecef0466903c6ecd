/*
 * Shows a tab strip over a pager of child columns for one column id (lmid), fetching that column's
 * sub-columns from a remote API and building one child fragment for each. lazyLoad decides whether
 * to load, redraw or do nothing. loadData fills newsList off the main thread and then calls
 * finishLoadData, which rebuilds the pager and tabs only when the list has entries. The inner
 * adapter picks each child fragment class from the sub-column's type and style. The tab indicator
 * is resized to a third of the selected title's width.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends RxLazyFragment {

    /**
     * Filled by HomeFragment_ViewBinding from the layout and set back to null on unbind.
     */
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Sub-columns from the last response with status 1; the adapter holds this same list object.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private int lmid = DEFAULT_VALUE; //栏目id
    /**
     * Passed to every child fragment except a nested HomeFragment; loadData always sends 0 instead
     * of this value.
     */
    private int hasbanner = DEFAULT_VALUE; //是否有banner
    /**
     * When false, lazyLoad loads on every call whatever the visibility flags say.
     */
    private boolean islazyload = true; //延迟加载
    /**
     * Set after the first load so later visible calls only redraw from newsList instead of
     * requesting again.
     */
    private boolean isInit = false;

    /**
     * 初始化Fragment碎片
     */
    public static HomeFragment newInstance(int lmid, boolean js_islazyload) {
        // Child columns are created here with lazy loading on, and hasbanner stays 0 because
        // setBanner is not called.
        HomeFragment mine_frament = new HomeFragment();
        mine_frament.setLmid(lmid);
        mine_frament.setMulti(true);
        mine_frament.setIslazyload(js_islazyload);
        return mine_frament;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view ready before lazyLoad checks it; lazyLoad clears it again after a load or
        // a redraw.
        viewCreated = true;
		lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Lazy, view created, visible and not yet loaded makes this false, so it loads; with all
        // three true after a load it only redraws; any other lazy combination does nothing.
        if (islazyload && (!viewCreated || !userVisible || isInit)) {
            if (viewCreated && userVisible && isInit) {
                finishLoadData();
                viewCreated = false;
            }
            return;
        }
        showProgressBar();
        loadData();
        // Cleared so a repeat call before the view is created again neither loads nor redraws.
        viewCreated = false;
        isInit = true;
    }

    @Override
    public void loadData() {
        String tdate = DateUtil.getTempDate();
        HashMap<String, Object> ppmaps = new HashMap<String, Object>();
        // tdate feeds both the StringBuilder and the "time" value, so both must come from this one timestamp.
        RequestSigner.sign(new StringBuilder(tdate), ppmaps, "apitoken", "time", tdate);

        // Asks only for the sub-column list of lmid, with haslist and hasbanner both 0.
        ppmaps.put("lmid", lmid);
        ppmaps.put("haslist", 0);
        ppmaps.put("hasbanner", 0);
        // The request runs on the io scheduler, results are handled on the main thread, and
        // bindToLifecycle ties the stream to this fragment.
        RetrofitHelper.getLminfolistAPI().getsublmlist(ppmaps)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result or a status other than 1 leaves newsList unchanged, so the
                        // previous tabs stay.
                        if (o != null) {
                            final LmInforList lmlist = (LmInforList) o;
                            if (lmlist.getStatus() == 1) {
                                if (lmlist.getData() != null) {
                                    // Status 1 replaces the list; missing data or a missing lmlist
                                    // leaves it empty, and finishLoadData then keeps the old
                                    // pager.
                                    newsList.clear();
                                    if (lmlist.getData().getLmlist() != null)
                                        newsList.addAll(lmlist.getData().getLmlist());
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // The progress bar is hidden after either outcome, success or error.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error newsList keeps its old contents, so any earlier tabs are
                        // rebuilt from them.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    public void finishLoadMoreData() {
        // do nothing
    }

    /**
     * Also called on lazyLoad's redraw path; an empty list leaves whatever adapter is already set.
     */
    public void finishLoadData() {
        hideProgressBar();
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    private void RefreshViewPager() {
        // A new adapter and a new set of child fragments are built on every refresh.
        final HomeColPagerAdapter mAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(mAdapter);
        // Keeps every sub-column page alive instead of the default single page on each side.
        mViewPager.setOffscreenPageLimit(newsList.size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // Sizes the indicator for the first tab, which is the one selected right after the adapter
        // is set.
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void MeasureTabLayoutTextWidth(int position) {
        // position must be a valid index in both newsList and the tab strip, which match because
        // the adapter takes its titles from this list.
        String colname = newsList.get(position).getName();
        TextView tabtext = mSlidingTab.getTitleView(position);
        // The size is set before measuring so the paint measures at 17, the size set on the strip.
        tabtext.setTextSize(17);
        float textwidth = tabtext.getPaint().measureText(colname);
        // A title measuring 120 gives an indicator 40 wide.
        mSlidingTab.setIndicatorWidth(textwidth / 3);
    }

    /**
     * Builds every child fragment once in its constructor and hands out the same instances by
     * position.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();
        /**
         * The list object passed in, not a copy; the count and titles are read from it.
         */
        private List<LmInforList.LmData> colList = null;

        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> ColList) {
            super(fm);
            this.colList = ColList;
            InitFragments();
        }

        // Picks the fragment for each column by its type and style
        private void InitFragments() {
            // Type 0 styles 1 to 7 and type 1 styles 1, 2 and 100 get dedicated fragments; an
            // unknown type-0 style nests another HomeFragment, and every other case gets
            // FragmentColNews.
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    if (colList.get(i).getType() == 0) {
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(ZhengWuFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 2:
                                fragments.add(XiangZhengFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 4:
                                fragments.add(TianFuFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 5:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            default:
                                // Adds a nested tab level for this sub-column, built without a
                                // hasbanner value.
                                fragments.add(HomeFragment.newInstance(colList.get(i).getId(), true));
                                break;
                        }
                    } else if (colList.get(i).getType() == 1) {
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 100:
                                //商家
                                fragments.add(BigShopFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            default:
                                //默认为新闻列表
                                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                        }
                    } else {
                        //默认为新闻列表
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, hasbanner));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so a recreated page reuses the same fragment.
            return fragments.get(position);
        }

        @Override
        public Parcelable saveState() {
            // With null, the pager stores no saved state for its child fragments.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position).getName() : "";
        }
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Takes effect on the next lazyLoad call.
     */
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Read only when the adapter builds its fragments, so it must be set before the data arrives.
     */
    public void setBanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }
}
