/*
 * Shows the home screen's column tabs. It fetches the server's column list and the count of
 * leading pinned columns together, merges them with the user's channel order saved in the local
 * database, and builds a tab strip over a pager with one page per column. A load flows from
 * loadData to finishLoadData and then RefreshViewPager, which also rewrites the saved user and
 * other channel tables. The more-columns button opens a channel editing dialog whose callbacks
 * only flag a change, and on dismissal the pager is rebuilt from the saved user channels.
 * mColInfoList's data list is the shared model: it is cleared and refilled before each adapter is
 * built, and the adapter fills the outer fragments list in the same order.
 */
package com.smart.songpan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.cmsdata.model.v1_1.ColData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.vlcplayer.VlcListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnChannelListener so the channel dialog can report moves back to this fragment.
 */
public class MyColFragment extends RxLazyFragment implements OnChannelListener {

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.button_more_columns)
    public ImageView button_more_columns;

    /**
     * Column list that drives the tabs; its data list is cleared and refilled with the visible
     * columns before each adapter is created, so after a refresh it holds the displayed columns
     * rather than the raw server list.
     */
    private ColInfoList mColInfoList = new ColInfoList();
    /**
     * Copy of the column list as received from the server, kept unfiltered so style 8 pages can
     * look up their icon by column id.
     */
    private List<ColInfoList.ColInfo> colInfotemp = new ArrayList<>();

    public static final int CHANNELREQUEST = 1;
    public static final int CHANNELRESULT = 10;
    /**
     * Set by any move callback from the channel dialog and reset each time the dialog opens; read
     * on dismissal to decide whether the pager is rebuilt.
     */
    private boolean isListChanged = false;

    /**
     * Saved channels read from the local database; reread on each button click, pager refresh and
     * column reload.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<>();
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<>();
    /**
     * Scratch lists for RefreshViewPager: every server column, the selected ones in display order,
     * and the unselected rest; all three are cleared at the start of each refresh.
     */
    private ArrayList<ChannelItem> templListAll = new ArrayList<>();
    private ArrayList<ChannelItem> templListCheck = new ArrayList<>();
    private ArrayList<ChannelItem> templListOther = new ArrayList<>();

    /**
     * Pages in tab order; ColMyAdapter appends one per column when constructed and getItem indexes
     * this list by position, so it must be cleared before each new adapter is built.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Count of leading server columns that stay selected and pinned; starts at 1 and after loading
     * becomes the server count clamped to the list size, e.g. 3 with 5 columns gives 3 and 8 with
     * 5 columns gives 5.
     */
    private int Indexcolnum = 1;

    @Override
    public void finishCreateView(Bundle state) {
        // Loading starts as soon as the view is created; results arrive asynchronously on the main
        // thread.
        loadData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycol;
    }

    @Override
    public void loadData() {
        /*根据md5(时间+用户apitoken)同时获取栏目列表和固定显示的栏目数*/
        String timestr = DateUtil.getTempDate();
        // The same params map, holding the time string and its hashed token, is sent with both
        // requests.
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(timestr + MyApplication.getInstance().getApitoken()));
        params.put("time", timestr);

        // zip waits for both responses and pairs them into one ColData, so the views are built
        // only once both have arrived; if either request fails the error consumer runs instead.
        Observable.zip(RetrofitHelper.getIndexAPI().getcolList(params), RetrofitHelper.getIndexAPI().getindexcolnum(params),
                new BiFunction<ColInfoList, Indexcolnum, ColData>() {
                    @Override
                    public ColData apply(@NonNull ColInfoList colInfoList, @NonNull Indexcolnum indexcolnum) throws Exception {
                        ColData mColData = new ColData();
                        mColData.setColInfo(colInfoList.getData());
                        mColData.setColnum(indexcolnum.getData());
                        return mColData;
                    }
                })
                .compose(this.<ColData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   ColData mColData = (ColData) o;
                                   // A null column list leaves mColInfoList as it was;
                                   // finishLoadData is still called and acts on that earlier
                                   // state.
                                   if (mColData.getColInfo() != null) {
                                       mColInfoList.setData(mColData.getColInfo());
                                       mColInfoList.setMessage("");
                                       // Status 1 is the value finishLoadData checks before
                                       // rebuilding the pager.
                                       mColInfoList.setStatus(1);
                                       colInfotemp.clear();
                                       colInfotemp.addAll(mColData.getColInfo());
                                   }
                                   // The pinned count changes only when the server sends a nonzero
                                   // count and a non-empty list; otherwise the previous value,
                                   // initially 1, stays.
                                   if (mColData.getColnum() != 0 && mColData.getColInfo() != null && mColData.getColInfo().size() > 0) {
                                       // Takes the smaller of the two, so pinning never reaches
                                       // past the end of the list.
                                       Indexcolnum = mColData.getColnum() < mColData.getColInfo().size() ? mColData.getColnum() : mColData.getColInfo().size();
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the fail view is shown and the progress bar hidden
                                   // here, since the completion action does not run after an
                                   // error.
                                   showLoadFail();
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   // Hides the progress bar once a successful load completes.
                                   hideProgressBar();
                               }
                           }
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.button_more_columns})
    public void onClick(View v) {
        if (v.getId() == R.id.button_more_columns) {
            //显示栏目管理窗口
            ArrayList<Channel> userChannel = new ArrayList<>();
            ArrayList<Channel> otherChannel = new ArrayList<>();
            // Reads the current saved lists each time, so the dialog starts from whatever the last
            // refresh or edit stored.
            userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
            otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();
            // Cleared before the dialog opens so only moves made in this session trigger a
            // rebuild.
            isListChanged = false;
            for (int i = 0; i < userChannelList.size(); i++) {
                // Each saved item is copied into a Channel with its id turned into a string; user
                // channels get 3 as the first argument and other channels 4.
                userChannel.add(new Channel(3, userChannelList.get(i).getName(), "" + userChannelList.get(i).getId()
                        , userChannelList.get(i).getContent(), userChannelList.get(i).getType(), userChannelList.get(i).getStyle(), userChannelList.get(i).getHasbanner()));
            }
            for (int i = 0; i < otherChannelList.size(); i++) {
                otherChannel.add(new Channel(4, otherChannelList.get(i).getName(), "" + otherChannelList.get(i).getId()
                        , otherChannelList.get(i).getContent(), otherChannelList.get(i).getType(), otherChannelList.get(i).getStyle(), otherChannelList.get(i).getHasbanner()));
            }
            //显示频道编辑窗口
            ChannelDialogFragment ChannelFragment = ChannelDialogFragment.newInstance(userChannel, otherChannel, Indexcolnum);
            // This fragment receives the dialog's move callbacks, which do nothing but set
            // isListChanged.
            ChannelFragment.setOnChannelListener(this);
            ChannelFragment.show(getChildFragmentManager(), "CHANNEL");
            // On dismissal the first tab is selected and the pager rebuilt from the saved user
            // channels, but only when a move was reported.
            ChannelFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isListChanged) {
                        //栏目有变动时刷新界面
                        mSlidingTab.setCurrentTab(0);
                        setChangelView();
                    }
                }
            });
        }
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Positions are ignored; any move just flags the list so the pager is rebuilt when the
        // dialog closes.
        isListChanged = true;
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // Moving a channel into the user list flags a rebuild the same way.
        isListChanged = true;
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        // Moving a channel out to the other list flags a rebuild as well.
        isListChanged = true;
    }

    /**
     * 数据加载完成
     */
    public void finishLoadData() {
        // Rebuilds only when the last load set status 1 and a data list exists.
        if (null != mColInfoList && mColInfoList.getStatus() == 1 && null != mColInfoList.getData()) {
            //重置栏目列表
            RefreshViewPager();
        }
    }

    /**
     * 初始化Viewpager
     */
    private void RefreshViewPager() {
        // Clearing first keeps columns from an earlier refresh out of this one.
        templListAll.clear();
        templListCheck.clear();
        templListOther.clear();
        int allSize = mColInfoList.getData().size();
        // The saved lists decide the order; with nothing saved, every server column is shown in
        // server order.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();

        //将所有的频道，放入List
        for (int i = 0; i < allSize; i++) {
            // Each server column becomes an unselected item here; the branches below mark the
            // displayed ones as selected.
            ChannelItem item = new ChannelItem();
            item.setId(mColInfoList.getData().get(i).getId());
            item.setName(mColInfoList.getData().get(i).getName());
            item.setType(mColInfoList.getData().get(i).getType());
            item.setContent(mColInfoList.getData().get(i).getContent());
            item.setStyle(mColInfoList.getData().get(i).getStyle());
            item.setHasbanner(mColInfoList.getData().get(i).getHasbanner());
            item.setSelected(0);
            templListAll.add(item);
        }

        if (userChannelList != null && userChannelList.size() > 0) {//保持排序
            // The first Indexcolnum server columns (or all of them, if fewer) are always selected,
            // in server order, with orderId from 0, whatever the saved user channels say.
            for (int i = 0; i < Indexcolnum && i < allSize; i++) {
                ChannelItem item = templListAll.get(i);
                item.setSelected(1);
                item.setOrderId(i);
                templListCheck.add(item);
            }
            // Saved channels are matched by id only against the non-pinned server columns, so a
            // saved copy of a pinned column is not added twice and saved ids missing from the
            // server are dropped. Order follows the saved list and orderId is Indexcolnum plus the
            // saved index, so it can skip numbers: with 2 pinned, server A B C D and saved A B D,
            // the result is A 0, B 1, D 4, and C goes to the other list.
            for (int i = 0; i < userChannelList.size(); i++) {
                for (int j = Indexcolnum; j < allSize; j++) {
                    ChannelItem item = templListAll.get(j);
                    if (userChannelList.get(i).getId() == item.getId()) {
                        item.setSelected(1);
                        item.setOrderId(Indexcolnum + i);
                        templListCheck.add(item);
                    }
                }
            }
            // Whatever was not selected above becomes the other list, in server order.
            for (int i = 0; i < allSize; i++) {
                if (templListAll.get(i).getSelected() != 1)
                    templListOther.add(templListAll.get(i));
            }
        } else {//保持默认排序
            // Without saved channels, fresh items are built, all selected, with orderId equal to
            // the server position; the other list stays empty.
            for (int i = 0; i < allSize; i++) {
                ChannelItem item = new ChannelItem();
                item.setId(mColInfoList.getData().get(i).getId());
                item.setName(mColInfoList.getData().get(i).getName());
                item.setOrderId(i);
                item.setSelected(1);
                item.setType(mColInfoList.getData().get(i).getType());
                item.setContent(mColInfoList.getData().get(i).getContent());
                item.setStyle(mColInfoList.getData().get(i).getStyle());
                item.setHasbanner(mColInfoList.getData().get(i).getHasbanner());
                templListCheck.add(item);
            }
        }
        // The data list is emptied and refilled below with the columns to display, so the adapter
        // and the tab titles follow the merged order.
        mColInfoList.getData().clear();
        // With nothing selected the pager falls back to every server column, and those are saved
        // as the user channels.
        if (templListCheck.size() == 0) {
            for (int j = 0; j < templListAll.size(); j++) {
                ColInfoList.ColInfo mCol = new ColInfoList.ColInfo();
                mCol.setId(templListAll.get(j).getId());
                mCol.setName(templListAll.get(j).getName());
                mCol.setType(templListAll.get(j).getType());
                mCol.setContent(templListAll.get(j).getContent());
                mCol.setStyle(templListAll.get(j).getStyle());
                mCol.setHasbanner(templListAll.get(j).getHasbanner());
                mColInfoList.getData().add(mCol);
            }
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListAll);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListCheck);
        } else if (templListCheck.size() > 0) {
            for (int j = 0; j < templListCheck.size(); j++) {
                ColInfoList.ColInfo mCol = new ColInfoList.ColInfo();
                mCol.setId(templListCheck.get(j).getId());
                mCol.setName(templListCheck.get(j).getName());
                mCol.setType(templListCheck.get(j).getType());
                mCol.setContent(templListCheck.get(j).getContent());
                mCol.setStyle(templListCheck.get(j).getStyle());
                mCol.setHasbanner(templListCheck.get(j).getHasbanner());
                mColInfoList.getData().add(mCol);
            }
            // The tables are replaced, not merged: all rows are deleted, then the selected list is
            // written as the user channels and the unselected list as the other channels.
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListCheck);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListOther);
        }


        // The new adapter appends to fragments in its constructor, so the old pages are cleared
        // first to keep getItem positions aligned with the columns.
        fragments.clear();
        ColMyAdapter mAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the column count keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);
        // Sizes the indicator for the first tab only when there is at least one column, because
        // the lookup indexes the data list directly.
        if (mColInfoList.getData().size() > 0) {
            MeasureTabLayoutTextWidth(0);
        }
        // Each page change resizes the indicator to fit the newly selected title.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                MeasureTabLayoutTextWidth(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置指示器宽度为当前标题文字宽度的三分之一
     */
    private void MeasureTabLayoutTextWidth(int position) {
        // Reads the name from the data list and measures it with the tab's own paint, so it must
        // run after setViewPager has created the title views and with a position valid in the
        // list; e.g. a title measuring 60 pixels gives an indicator 20 pixels wide.
        String mString = mColInfoList.getData().get(position).getName();
        float mTextWidth = mSlidingTab.getTitleView(position).getPaint().measureText(mString);
        mSlidingTab.setIndicatorWidth(mTextWidth / 3);
    }

    /**
     * 初始化栏目数据
     */
    private void initColumnData() {
        // Reloads the user channels saved in the database, which are the only source initFragment
        // reads.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Same rebuild as RefreshViewPager but driven only by the saved user channels, with no
        // server merge and no database write.
        fragments.clear();
        int count = userChannelList.size();
        mColInfoList.getData().clear();
        for (int i = 0; i < count; i++) {
            ColInfoList.ColInfo mCol = new ColInfoList.ColInfo();
            mCol.setId(userChannelList.get(i).getId());
            mCol.setName(userChannelList.get(i).getName());
            mCol.setContent(userChannelList.get(i).getContent());
            mCol.setType(userChannelList.get(i).getType());
            mCol.setStyle(userChannelList.get(i).getStyle());
            mCol.setHasbanner(userChannelList.get(i).getHasbanner());
            mColInfoList.getData().add(mCol);
        }
        ColMyAdapter mAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(mAdapter);
        // Only four pages on each side are kept alive here, unlike the column count used after
        // loading; the tab colors also differ from that path.
        mViewPager.setOffscreenPageLimit(4);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);
        // Reads index 0 unguarded, so at least one saved user channel is expected here.
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                MeasureTabLayoutTextWidth(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 初始化标签布局
     */
    private void initTabColumn() {
    }

    private void setChangelView() {
        // Order matters: the saved list must be reloaded before initFragment reads it.
        initColumnData();
        initFragment();
        initTabColumn();
    }

    public class ColMyAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the list it is given, not a copy, so later changes to that list show through
         * getCount and getPageTitle.
         */
        private List<ColInfoList.ColInfo> colList = null;

        public ColMyAdapter(FragmentManager fm, List<ColInfoList.ColInfo> colList) {
            super(fm);
            this.colList = colList;
            // Pages are created eagerly here, one per column, rather than on demand in getItem.
            InitFragments();
        }

        /**
         * Every branch adds exactly one fragment, so fragments gains as many entries as colList
         * and positions line up. The type picks the page kind; for types 2 and 3 the style then
         * picks the page, and the content string is parsed into the number passed to most pages.
         */
        private void InitFragments() {
            if (colList == null) {
                return;
            }
            for (int i = 0; i < colList.size(); i++) {
                //根据不同的类型加载不同展示形式的界面
                switch (colList.get(i).getType()) {
                    case 0:
                        fragments.add(HomePageFragment.newInstance());
                        break;
                    case 1:
                        // Type 1 passes the content string unparsed, unlike the numeric page
                        // types.
                        fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()));
                        break;
                    case 2:
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                //政务
                                fragments.add(ZhengWuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                //乡镇
                                fragments.add(XiangZhengFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 4:
                                fragments.add(TianFuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 5:
                                //视频点播
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 8:
                                //图标取自原始栏目列表中同id的栏目
                                String icon = "";
                                // Scans the unfiltered server copy; the last column with a
                                // matching id wins, and the icon stays empty if none matches.
                                for (int iimg = 0; iimg < colInfotemp.size(); iimg++) {
                                    if (colInfotemp.get(iimg).getId() == colList.get(i).getId())
                                        icon = colInfotemp.get(iimg).getIcon();
                                }
                                fragments.add(XiangZheng_XWMFragment.newInstance(parseInt(colList.get(i).getContent()), true, icon));
                                break;
                            default:
                                // Any other style of type 2 falls back to HomeFragment, which gets
                                // no banner flag.
                                fragments.add(HomeFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                                break;
                        }
                        break;
                    case 3:
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                        }
                        break;
                    case 5:
                        //专题
                        fragments.add(SubjectListFragment.newInstance(true, 0));
                        break;
                    case 6:
                        // Type 6 is chosen by the exact content string; unmatched values fall back
                        // to the news list with the parsed content.
                        if (colList.get(i).getContent().equals("5")) {
                            //爆料
                            fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        } else if (colList.get(i).getContent().equals("59")) {
                            fragments.add(VlcListFragment.newInstance());
                        } else if (colList.get(i).getContent().equals("8")) {
                            fragments.add(BianMingFragment.newInstance());
                        } else if (colList.get(i).getContent().equals("11")) {
                            // This branch passes the column id rather than the parsed content.
                            fragments.add(ZhiBoListFragment.newInstance(colList.get(i).getId(), true, colList.get(i).getHasbanner()));
                        } else {
                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        }
                        break;
                    default:
                        // Unknown types also get the news list page.
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        break;
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                // Titles come from the column names, in the same order as the pages.
                return colList.get(position).getName();
            }
            return "";
        }

        @Override
        public int getCount() {
            if (colList != null) {
                return colList.size();
            }
            return 0;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no fragment state for this adapter when
            // instance state is saved.
            return null;
        }

        /**
         * Returns -1 when the text is not a valid integer, including null; e.g. "12" gives 12 and
         * "12a" gives -1.
         */
        public int parseInt(String string) {
            int Result = -1;
            try {
                Result = Integer.parseInt(string);
            } catch (NumberFormatException e) {
            }
            return Result;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the prebuilt page at that position instead of creating one.
            return fragments.get(position);
        }
    }
}
