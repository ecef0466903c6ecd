/*
 * Hosts the main screen: a five-tab bottom bar that swaps fragments inside one frame, and a top
 * search bar that collapses into a search panel with fixed recommendations, server hot keywords
 * and a saved search history. All six fragments live in mFragments by position. curIndex records
 * the visible tab, so replaceFragment can hide it and then show or add the next one. The
 * search-result fragment at position 5 is shown without ever becoming curIndex. Every search entry
 * point goes through SetHistory, which updates both history lists, saves them and shows position
 * 5. Startup in initViews logs in with stored credentials, checks for updates, builds the
 * fragments before the tabs that index them, starts push and statistics, loads remote data and
 * registers a receiver that onDestroy unregisters.
 */
package com.smart.songpan.activity;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AllUrl;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TXTManager;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.ContentAdapter1;
import com.smart.songpan.adapter.section.ContentAdapter2;
import com.smart.songpan.adapter.section.OnItemClickListener;
import com.smart.songpan.adapter.section.OnItemDeleteListener;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.app.SmartContent;
import com.smart.songpan.fragment.LivelistFragment;
import com.smart.songpan.fragment.MyColFragment;
import com.smart.songpan.fragment.MyFragment;
import com.smart.songpan.fragment.NewslistFragment;
import com.smart.songpan.fragment.ShopFragment;
import com.smart.songpan.fragment.ShowWapFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Overrides the RxBaseActivity hooks getLayoutId, initToolBar, initViews, loadData, finishLoadData
 * and finishLoadMoreData. The RadioGroup callback uses the same index-based switching as the tab
 * bar listener set in setRadioButtonId.
 */
public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.main_bottom)
    public CommonTabLayout mMainBottomRG;
    /**
     * Holds the transition for the 300 ms margin animation; expand and reduce each replace it with
     * a fresh AutoTransition.
     */
    private TransitionSet mSet;
    /**
     * Set by hideTopAndBottom while a player is full screen; onKeyDown then consumes Back without
     * acting on it.
     */
    private boolean playerIsFullScreen = false;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Time of the last Back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint instead of exiting.
     */
    private long exitTime = 0L;
    /**
     * Index into mFragments of the visible tab, -1 until the first replaceFragment call. It is
     * never set to 5, the search-result page.
     */
    private int curIndex = -1;
    /**
     * Mirrors the search box focus so that onKeyDown can route Back to the search panel's back
     * button.
     */
    public boolean searchFocused = false;
    @BindView(R.id.tv_history)
    public TextView tvHistory;

    @BindView(R.id.tv_finish)
    public TextView tvHistoryDeleteFinish;

    @BindView(R.id.iv_delete)
    public ImageView ivHistoryDelete;

    @BindView(R.id.rv_recommend_bar_1)
    public RecyclerView recyclerViewRecommend1;

    @BindView(R.id.rv_recommend_bar_2)
    public RecyclerView recyclerViewRecommend2;

    @BindView(R.id.rv_recommend_bar_history)
    public RecyclerView recyclerViewHistory;

    @BindView(R.id.linear_recommendbar1)
    public LinearLayout llRecommend1Bar;

    @BindView(R.id.linear_recommendbar2)
    public LinearLayout llRecommend2Bar;

    @BindView(R.id.linear_show_recommend)
    public LinearLayout llShowRecommendBar;
    @BindView(R.id.mian_top_big)
    public RelativeLayout mian_top_big;
    @BindView(R.id.mian_back)
    public ImageView mian_back;
    @BindView(R.id.mian_title)
    public TextView mian_title;
    @BindView(R.id.mian_top)
    public View mian_top;
    @BindView(R.id.rl_bottom)
    public View rl_bottom;
    @BindView(R.id.main_right)
    public View main_right;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.mian_search)
    public TextView mian_search;
    @BindView(R.id.top_search)
    public EditText top_search;
    @BindView(R.id.main_topimg)
    public ImageView main_topimg;

    @BindView(R.id.top_search_layout)
    public AutoHintLayout top_search_layout;
    @BindView(R.id.main_fl)
    public FrameLayout main_fl;
    @BindView(R.id.search_scrollview)
    public NestedScrollView search_scrollview;
    @BindView(R.id.home_topview)
    public View home_topview;

    @BindView(R.id.tab_channel1)
    public ImageView tab_channel1;

    /**
     * Position 5 in mFragments; it receives each query string through seach.
     */
    private NewslistFragment searchFragment;
    private MyColFragment mMyColFragment;
    private FragmentCircle mFragmentCircle;
    private ShowWapFragment mShowWapFragment;
    private MyFragment mMyFragment;
    private ContentAdapter1 recommend1Adapter;
    private ContentAdapter1 recommend2Adapter;
    private ContentAdapter2 historyAdapter;
    /**
     * Fixed keywords added in initData and shown in a three-column grid.
     */
    private List<String> recommend1ContentList = new ArrayList<>();
    /**
     * Hot keywords from the server, appended in loadData and shown in a two-column grid.
     */
    private List<String> recommend2ContentList = new ArrayList<>();
    /**
     * History as shown in the grid. SetHistory trims it to four entries, while historyList keeps
     * every query.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * Full history loaded from and saved to PreferencesHelper. The history tap and delete handlers
     * edit it at the same positions they use in historyContentList.
     */
    private List<String> historyList = new ArrayList<>();
    private boolean isShowRecommend = true;    // default show recommend bar
    /**
     * While true, the history grid shows at most the first four entries.
     */
    private boolean isHidePartialHistory = true;  // default hide
    /**
     * In delete mode, history taps are ignored and each item shows a delete control.
     */
    private boolean isInHistoryDelete = false;
    /**
     * Switches tabs when a broadcast arrives; it is created in initViews and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Five tab titles. Index i pairs with mIconSelectIds[i], mIconUnselectIds[i] and
     * mFragments[i], so the three arrays must keep the same length and order.
     */
    private String[] mTitles = {"首页", "视听", "互动", "特产", "我的"};
    private int[] mIconSelectIds = {R.mipmap.home_1_sel, R.mipmap.home_3_sel,
            R.mipmap.home_4_sel, R.mipmap.home_4_sel, R.mipmap.home_5_sel};
    private int[] mIconUnselectIds = {R.mipmap.home_1, R.mipmap.home_3,
            R.mipmap.home_4, R.mipmap.home_4, R.mipmap.home_5};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 热搜跳转到搜索结果
     */
    private void SetHistory(String string) {
        // Runs a search for the given text and moves the text to the front of the history. The
        // displayed list is deduplicated by finding the position of an equal entry and is then
        // trimmed to four. The saved list is deduplicated by equals and is not trimmed. Example:
        // displayed [a, b, c, d] with query c becomes [c, a, b, d]. Query e gives [e, a, b, c, d],
        // and dropping the last entry leaves [e, a, b, c].
        top_search.setText(string);
        searchFragment.seach(string);
        int index = -1;
        /**
         * 历史纪录处理的时候注意去重
         */
        for (int i = 0; i < historyContentList.size(); i++) {
            if (historyContentList.get(i).equals(string)) {
                index = i;
            }
        }
        if (index != -1) {
            historyContentList.remove(index);
        }
        // List.remove(Object) drops only the first equal entry; a new query leaves the list
        // unchanged before the insert at 0.
        historyList.remove(string);
        historyList.add(0, string);
        historyContentList.add(0, string);
        if (historyContentList.size() > 4)
            historyContentList.remove(historyContentList.size() - 1);
        PreferencesHelper.getInstance().saveSearch(historyList);
        // Shows the search-result fragment without changing curIndex, so expand can later return
        // to the tab that was open.
        replaceFragment(5);
        // reduce hides this frame when the search panel opens, so it has to be made visible again
        // to show the results.
        if (main_fl.getVisibility() == View.GONE)
            main_fl.setVisibility(View.VISIBLE);
        // The display count follows the list size, which is at most four after the trim above.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    /*
    获取home数据
     */
    @Override
    public void loadData() {
        /*
         * 获取热搜关键字列表
         */
        String tempdate = DateUtil.getTempDate();
        // Sends two independent requests. Each is signed with the time and with the md5 of that
        // time joined to the app api token. The hot-keyword result feeds both the rotating hint in
        // the search bar and the second recommendation grid. The URL result is written to
        // preferences. Errors and completion are ignored, so a failed request leaves the grids and
        // stored URLs as they were.
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken",
                StringUtil.md5(new StringBuilder(tempdate).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", tempdate);
        // Ties the subscription to the activity lifecycle. Results are observed on the main
        // thread, so the callback runs after initViews returns, and by then intView has created
        // recommend2Adapter.
        RetrofitHelper.getLminfolistAPI().gethotsearchlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // The API is typed as Object, so the result is cast to the expected
                            // model; a status of 1 marks success.
                            KeywordList keywordList = (KeywordList) o;
                            if (keywordList.getStatus() == 1) {
                                if (keywordList.getData() != null) {
                                    List<String> hotSearchList = keywordList.getData().getKeywords();
                                    if (hotSearchList != null) {
                                        top_search_layout.setTextList(hotSearchList);
                                        // The keywords are appended, not replaced, so each call to
                                        // loadData adds another copy to the grid.
                                        recommend2ContentList.addAll(hotSearchList);
                                        recommend2Adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken",
                StringUtil.md5(new StringBuilder(tempDate).append(MyApplication.getInstance().getApitoken()).toString()));
        map.put("time", tempDate);
        // This request has no bindToLifecycle, so its callback still runs and saves the URLs after
        // the activity is destroyed.
        RetrofitHelper.getImgAPI().getotherinterface(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AllUrl headInfo;
                        if (o != null) {
                            headInfo = (AllUrl) o;
                            if (headInfo.getStatus() == 1)
                                saveUrls(MainActivity.this, headInfo.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Order matters here. createFragment fills mFragments before setRadioButtonId calls
     * replaceFragment(0). initData fills the history before intView sizes the history grid from
     * it. loadData runs before the adapters exist, which works only because its callbacks arrive
     * later on the main thread.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initLogin();
        startToUpdate();
        createFragment();
        setRadioButtonId();
        initPush();
        // Gaining focus shrinks the bar and opens the search panel. Losing focus expands the bar
        // and returns to the current tab.
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    MainActivity.shrinkSearchBar(MainActivity.this);
                else
                    MainActivity.expandSearchBar(MainActivity.this);
                searchFocused = b;
            }
        });
        // The channel button returns MyColFragment's pager to its first page, with animation, when
        // it is on another page.
        tab_channel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMyColFragment(MainActivity.this) != null && getMyColFragment(MainActivity.this).mViewPager != null) {
                    if (getMyColFragment(MainActivity.this).mViewPager.getCurrentItem() != 0)
                        getMyColFragment(MainActivity.this).mViewPager.setCurrentItem(0, true);
                }
            }
        });
        // Clears the text when the finger lifts over the right compound drawable. The hit area
        // starts at the width minus the right padding minus the drawable width. With width 600,
        // padding 20 and drawable 40, taps with x greater than 540 clear. reduce removes the right
        // drawable, so while the panel is open the listener returns early. Returning false lets
        // the EditText still handle the touch for focus and cursor.
        top_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = top_search.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                if (event.getX() > top_search.getWidth()
                        - top_search.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    top_search.setText("");
                }
                return false;
            }
        });
        // 搜索
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box searches the hint currently shown by the rotating AutoHintLayout.
                // Only when that hint is empty too is the user asked to type something.
                if (TextUtils.isEmpty(top_search.getText().toString())) {
                    if (top_search_layout.getcurrenttitle().equals(""))
                        ToastHelper.showToastShort("请输入搜索内容");
                    else
                        MainActivity.applySearchHistory(MainActivity.this, top_search_layout.getcurrenttitle());
                } else
                    MainActivity.applySearchHistory(MainActivity.this, top_search.getText().toString());
            }
        });
        // 返回
        mian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps out in two stages. The first press hides the result frame and shows
                // the search panel. The next press clears focus, which triggers expandSearchBar,
                // and hides the keyboard.
                if (main_fl.getVisibility() == View.VISIBLE) {
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                } else {
                    top_search.clearFocus();
                    MainActivity.hideKeyboard(MainActivity.this);
                }
            }
        });
        // 发布
        main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing targets the column at the circle pager's current page, so that page
                // index must exist in the column list's data.
                if (getFragmentCircle(MainActivity.this) != null && getFragmentCircle(MainActivity.this).mViewPager != null) {
                    if (getFragmentCircle(MainActivity.this).getmColInfoList() != null) {
                        final int id = getFragmentCircle(MainActivity.this).getmColInfoList().getData().get(getFragmentCircle(MainActivity.this).
                                mViewPager.getCurrentItem()).getId();
                        UploadTypeDialog dialog;
                        if (getFragmentCircle(MainActivity.this).getmColInfoList().getData().get(getFragmentCircle(MainActivity.this).
                                mViewPager.getCurrentItem()).getCtype() == 1) {
                            dialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                                @Override
                                public void ClickType(int choice) {
                                    switch (choice) {
                                        case 1:
                                            break;
                                        case 2:
                                            Intent myintent = new Intent();
                                            myintent.setClass(MainActivity.this, UploadVodActivity.class);
                                            // The upload screen receives the column id, 0 and the
                                            // circle tag through these three extras.
                                            myintent.putExtra("send_int", id);
                                            myintent.putExtra("send_int_string", 0);
                                            myintent.putExtra("send_string", "circle");
                                            startActivity(myintent);
                                            break;
                                    }
                                }
                            }, false);
                        } else {
                            dialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                                @Override
                                public void ClickType(int choice) {
                                    Intent myintent;
                                    switch (choice) {
                                        case 1:
                                            myintent = new Intent();
                                            myintent.setClass(MainActivity.this, UploadImgActivity.class);
                                            myintent.putExtra("send_int", id);
                                            myintent.putExtra("send_int_string", 0);
                                            myintent.putExtra("send_string", "circle");
                                            startActivity(myintent);
                                            break;
                                        case 2:
                                            myintent = new Intent();
                                            myintent.setClass(MainActivity.this, UploadVodActivity.class);
                                            myintent.putExtra("send_int", id);
                                            myintent.putExtra("send_int_string", 0);
                                            myintent.putExtra("send_string", "circle");
                                            startActivity(myintent);
                                            break;
                                    }
                                }
                            }, true);
                        }
                        dialog.show(MainActivity.this.getSupportFragmentManager(), "upload");
                    }
                }
            }
        });
        loadData();
        initData();
        intView();
        // Maps send_int 1, 2 or 3 to the tab at that position. Any other value is ignored,
        // including a missing extra, which reads as 0.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.smatrt.songpan.bc.homepage_turn_on")) {
                    if (intent.getIntExtra("send_int", 0) == 3) {
                        mMainBottomRG.setCurrentTab(3);
                    } else if (intent.getIntExtra("send_int", 0) == 1) {
                        mMainBottomRG.setCurrentTab(1);
                    } else if (intent.getIntExtra("send_int", 0) == 2) {
                        mMainBottomRG.setCurrentTab(2);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smatrt.songpan.bc.homepage_turn_on");
        // The filter action must match the action string that senders broadcast, character for
        // character.
        registerReceiver(mReceiver, filter);
        //统计
        StatisticsMainInit.SDKInit("YOUR_STATISTICS_APP_ID", Getuuid(), MyApplication.getInstance().getVersionName(), TXTManager.getIPAddress(this)
                , TXTManager.getNetWorkState(this));
        // The start event carries the app name; onKeyDown sends appStop before killing the
        // process.
        StatisticsMainInit.appStart(getResources().getString(R.string.app_name), "");
    }

    /**
     * Returns true below API 23, where no runtime check is made. Otherwise it returns the
     * checker's result and shows a short toast when that result is false.
     */
    private boolean CheckPermission() {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        boolean ishas = true;
        if ((Build.VERSION.SDK_INT >= 23)) {
            if (permissionChecker.checkPermission()) {
                ishas = true;
            } else {
                ishas = false;
            }
        }
        if (!ishas) {
            ToastHelper.showToastShort("部分权限被禁止");
            ishas = false;
        }
        return ishas;
    }

    /**
     * 获取统计用户id
     */
    private String Getuuid() {
        // Device id for statistics. It uses the IMEI when available, then an id cached in
        // client.txt under the app cache path. Failing both, it creates a random UUID and writes
        // it under the name client.
        String uuid = "";
        uuid = TXTManager.getIMEI(this);
        if (uuid == null || uuid.equals("")) {
            uuid = TXTManager.readFromXML(SmartContent.APP_CACHE_PATH + "/client.txt");
            if (uuid == null || uuid.length() <= 0) {
                uuid = UUID.randomUUID().toString();
                TXTManager.writeToXML("client", uuid);
            }
        }
        return uuid;
    }

    /**
     * Fetches the profile for a session id. RequestSigner.sign receives the params map, the key
     * names apitoken and time, and the date; then sid is added. On status 1, the given password
     * and sid are stored on the user before it becomes the current user. The login is then
     * reported with the mobile number, which becomes the text null when it is null. Failures are
     * ignored.
     */
    private void GetUserInfo(final String sid, final String pwd) {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.sign(new StringBuilder(date), params, "apitoken", "time", date);
        params.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        User user = (User) o;
                        if (user.getStatus() == 1) {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(sid);
                            MyApplication.getInstance().setCurrentUser(user.getData());
                            StatisticsMainInit.appLogin(user.getData().getMobile() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 保存
     */
    private void SaveUrl(AllUrl.Urls data) {
        // Copies the four server URLs (share, rmtlist, rmtupload and upload) into preferences.
        PreferencesHelper.getInstance().setShare(data.getShare());
        PreferencesHelper.getInstance().setRmtlist(data.getRmtlist());
        PreferencesHelper.getInstance().setRmtupload(data.getRmtupload());
        PreferencesHelper.getInstance().setUpload(data.getUpload());
    }

    /**
     * Silent login at startup. With a stored name (index 0) and password (index 1), it logs in
     * with the md5 of the password, saves the returned sid, then fetches the profile with the
     * plain stored password. Without them, a stored sid at index 4 is used to fetch the profile
     * directly with an empty password. When neither is present, nothing happens.
     */
    private void initLogin() {
        final String[] userinfo = PreferencesHelper.getInstance().getUser();
        String date = DateUtil.getTempDate();
        if (!StringUtil.isEmpty(userinfo[0]) && !StringUtil.isEmpty(userinfo[1])) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", userinfo[0]);
            params.put("pwd", StringUtil.md5(userinfo[1]));
            // Signed inline as the md5 of the time joined to the api token, the same value
            // loadData builds with a StringBuilder.
            params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            params.put("time", date);
            RetrofitHelper.LoginAPI().login(params).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            final Register register = (Register) o;
                            if (register.getStatus() == 1) {
                                // The returned sid is passed as both arguments of saveuserid.
                                PreferencesHelper.getInstance().saveuserid(register.getData().getSid(), register.getData().getSid());
                                MainActivity.fetchUserInfo(MainActivity.this, register.getData().getSid(), userinfo[1]);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else if (!StringUtil.isEmpty(userinfo[4])) {
            GetUserInfo(userinfo[4], "");
        }
    }

    /**
     * Starts Baidu push with the API key and registers the custom notification layout built below.
     */
    private void initPush() {
        PushManager.startWork(this, 0, "YOUR_BAIDU_PUSH_API_KEY");

        // 自定义通知样式，编号 1 对应下方 setNotificationBuilder 的第二个参数
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                R.layout.notification_custom_builder, R.id.notification_icon, R.id.notification_title,
                R.id.notification_text);

        // Notifications are dismissed when tapped and vibrate by default.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        // 设置狀態欄圖標為app圖標
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        // 设置通知栏LargeIcon图标
        cBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon", "drawable", getPackageName()));
        // The sound is an entry of the internal audio media store, addressed by its id.
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());

        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    /**
     * Builds the three keyword grids and the search box icons. All grids share the same two
     * light-grey divider decorations. The recommendation grids use 3 and 2 columns. History uses 2
     * columns and starts at no more than four entries, so a stored history of 6 shows 4 until it
     * is expanded.
     */
    private void intView() {
        //设置RecyclerView自带的item之间的分割线
        DividerItemDecoration itemDecorationX = new DividerItemDecoration(this.getApplicationContext(),
                DividerItemDecoration.HORIZONTAL);
        itemDecorationX.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration itemDecorationY = new DividerItemDecoration(this.getApplicationContext(),
                DividerItemDecoration.VERTICAL);
        itemDecorationY.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        recommend1Adapter = new ContentAdapter1(this.getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(this.getApplicationContext(), 3);
        recyclerViewRecommend1.setLayoutManager(layoutManager1);
        recyclerViewRecommend1.addItemDecoration(itemDecorationX);
        recyclerViewRecommend1.addItemDecoration(itemDecorationY);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);

        recommend2Adapter = new ContentAdapter1(this.getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(this.getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(layoutManager2);
        recyclerViewRecommend2.addItemDecoration(itemDecorationX);
        recyclerViewRecommend2.addItemDecoration(itemDecorationY);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);
        historyAdapter = new ContentAdapter2(this.getApplicationContext(), historyContentList);
        int displayCount = historyContentList.size() > 4 ? 4 : historyContentList.size();
        historyAdapter.setDisplayCount(displayCount);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        RecyclerView.LayoutManager layoutManagerHistory = new GridLayoutManager(this.getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(layoutManagerHistory);
        recyclerViewHistory.addItemDecoration(itemDecorationX);
        recyclerViewHistory.addItemDecoration(itemDecorationY);
        recyclerViewHistory.setAdapter(historyAdapter);
        // The right icon, drawn at 80% size, is the clear button that the touch listener measures;
        // the left search icon is drawn at 60%. setCompoundDrawables uses the bounds as given, so
        // each drawable needs explicit bounds first.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.main_topright);
        drawableRight.setBounds(0, 0, (int) (drawableRight.getIntrinsicWidth() * 0.8),
                (int) (drawableRight.getIntrinsicHeight() * 0.8));
        Drawable drawable1 = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable1.setBounds(0, 0, (int) (drawable1.getIntrinsicWidth() * 0.6),
                (int) (drawable1.getIntrinsicHeight() * 0.6));
        top_search.setCompoundDrawables(drawable1, null, drawableRight, null);
        // Zero margins are the expanded layout; reduce later sets side margins to make room for
        // the back and search buttons.
        RelativeLayout.LayoutParams LayoutParams_title = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        LayoutParams_title.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(LayoutParams_title);
    }

    /**
     * 初始化历史记录及热搜
     */
    private void initData() {
        // Seeds the first recommendation grid and loads the history. Blank entries stay in
        // historyList but are left out of the displayed list.
        recommend1ContentList.add("智慧松潘");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");
        // read from preference
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals(""))
                historyContentList.add(historyList.get(i));
        }
    }

    /**
     * Switches between showing both recommendation bars and showing only the bar that brings them
     * back.
     */
    private void onRecommendBarToggle() {
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    /**
     * Entering delete mode first expands a partly shown history so every entry can be deleted. It
     * also swaps the delete icon for the finish text and disables the history title, whose click
     * would otherwise toggle the partial view. Leaving delete mode restores the icon.
     */
    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            if (isHidePartialHistory)
                onHistoryHideToggle();
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        tvHistory.setClickable(!isInHistoryDelete);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The partial view shows min(size, 4) entries and the full view shows all of them. With six
     * entries the count alternates between 4 and 6.
     */
    private void onHistoryHideToggle() {
        isHidePartialHistory = !isHidePartialHistory;
        int displayCount = isHidePartialHistory ?
                (historyContentList.size() > 4 ? 4 : historyContentList.size()) :
                historyContentList.size();
        historyAdapter.setDisplayCount(displayCount);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Only records the full-screen state; onKeyDown reads it to ignore Back.
     */
    public void hideTopAndBottom() {
        playerIsFullScreen = true;
    }

    public void showTopAndBottom() {
        playerIsFullScreen = false;
    }

    /**
     * The list order fixes the index that every other method uses: 0 MyColFragment, 1
     * LivelistFragment, 2 FragmentCircle, 3 ShopFragment, 4 MyFragment and 5 NewslistFragment for
     * search results, which has no tab. Fragments needed later by reference are also kept in
     * fields.
     */
    private void createFragment() {
        //我的订阅
        mMyColFragment = new MyColFragment();
        mFragments.add(mMyColFragment);
        //横向视频列表
        mFragments.add(LivelistFragment.newInstance());
        //互动
        mFragmentCircle = new FragmentCircle();
        mFragments.add(mFragmentCircle);
        //商品
        mFragments.add(new ShopFragment());
        //我的
        mMyFragment = new MyFragment();
        mFragments.add(mMyFragment);
        //搜索
        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);
    }

    /**
     * Adjusts the header for the target index, then switches fragments in one transaction. A
     * fragment not yet added is added to main_fl and put on the back stack, hiding the current
     * fragment if there is one. An added fragment is shown after the current one is hidden. When
     * the target is already current, the search fragment is hidden instead. Example: on tab 0, a
     * search calls index 5, which hides 0 and adds 5 while curIndex stays 0. expand then calls
     * index 0, which hides 5 and shows 0.
     */
    private void replaceFragment(int index) {
        // The my tab hides the top bar entirely.
        if (index == 4) {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.GONE);
            mMainBottomRG.getChildAt(0).setVisibility(View.VISIBLE);
            tab_channel1.setVisibility(View.GONE);
            main_right.setVisibility(View.GONE);
        } else if (index == 2 || index == 1) {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.GONE);
            mian_title.setText(index == 1 ? "视听" : "服务");
            mian_title.setVisibility(View.GONE);
            main_right.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
            mian_top.setVisibility(View.VISIBLE);
            mMainBottomRG.getChildAt(0).setVisibility(View.VISIBLE);
            tab_channel1.setVisibility(View.GONE);
        } else if (index == 0) {
            tab_channel1.setVisibility(View.VISIBLE);
            if (mMyColFragment != null) {
                if (mMyColFragment.mViewPager != null) {
                    if (mMyColFragment.mViewPager.getCurrentItem() != 0)
                        mMyColFragment.mViewPager.setCurrentItem(0, true);
                }
            }
            main_right.setVisibility(View.GONE);
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
        } else {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
            main_right.setVisibility(View.GONE);
            tab_channel1.setVisibility(View.GONE);
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The isAdded check keeps the same fragment from being added twice, which FragmentManager
        // rejects.
        if (!mFragments.get(index).isAdded()) {    // 先判断是否被add过
            try {
                getSupportFragmentManager().beginTransaction();
                if (curIndex != -1) {
                    ft.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                } else {
                    ft.add(R.id.main_fl, mFragments.get(index));
                }
                ft.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            if (curIndex != index)
                ft.hide(mFragments.get(curIndex));
            else if (mFragments.get(5).isAdded())
                ft.hide(mFragments.get(5));
            ft.show(mFragments.get(index));
        }
        // commit is asynchronous, so the fragment views change after the current main-thread work
        // finishes.
        ft.commit();
        // 搜索结果页(5)不记为当前页
        if (index != 5)
            curIndex = index;
    }

    /**
     * Treats the checked id as a fragment index and skips the one already visible.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }
    }

    /**
     * 多次按返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a player is full screen is consumed and does nothing. With the search box
        // focused and the panel open, Back acts like the top back button. Otherwise two presses
        // within 2000 ms exit. For example, a press at 10000 ms shows the hint. A press at 11500
        // ms, 1500 ms later, stops statistics, closes all activities and kills the process, while
        // one at 12500 ms would show the hint again. Returning true stops the system from
        // finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!this.playerIsFullScreen) {
                if (searchFocused && search_scrollview.getVisibility() == View.VISIBLE)
                    mian_back.performClick();
                else if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastHelper.showToastShort("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    //用户退出统计
                    StatisticsMainInit.appStop();
                    removeALLActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 缩小搜索框
     */
    public static void shrinkSearchBar(MainActivity activity) {
        // A static wrapper so that listeners can open the search panel through reduce.
        activity.reduce();
    }

    /**
     * 放大搜索框
     */
    public static void expandSearchBar(MainActivity activity) {
        // A static wrapper so that listeners can return to the normal screen through expand.
        activity.expand();
    }

    /**
     * Restores the normal screen. It clears the query, restarts hint rotation, removes the side
     * margins with a 300 ms transition, hides the back and search buttons and puts back the clear
     * icon. replaceFragment(curIndex) takes the target-equals-current path, which hides the search
     * results and shows the tab again.
     */
    private void expand() {
        top_search.setText("");
        top_search_layout.restart();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(params);
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);
        Drawable drawableRight = getResources().getDrawable(R.mipmap.main_topright);
        drawableRight.setBounds(0, 0, (int) (drawableRight.getIntrinsicWidth() * 0.8),
                (int) (drawableRight.getIntrinsicHeight() * 0.8));
        Drawable drawable1 = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable1.setBounds(0, 0, (int) (drawable1.getIntrinsicWidth() * 0.6),
                (int) (drawable1.getIntrinsicHeight() * 0.6));
        top_search.setCompoundDrawables(drawable1, null, drawableRight, null);
        replaceFragment(curIndex);
        search_scrollview.setVisibility(View.GONE);
        main_fl.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the search panel. It stops hint rotation and sets margins of 35 dp left and 45 dp
     * right for the back and search buttons that it shows. Only the left icon is set, so the
     * clear-on-touch listener finds no right drawable and does nothing. The tab content, divider
     * and bottom bar are hidden behind the panel.
     */
    private void reduce() {
        top_search_layout.stop();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(DisplayUtil.dp2px(this, 35), 0, DisplayUtil.dp2px(this, 45), 0);
        top_search_layout.setLayoutParams(params);
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable1.setBounds(0, 0, (int) (drawable1.getIntrinsicWidth() * 0.6),
                (int) (drawable1.getIntrinsicHeight() * 0.6));
        top_search.setCompoundDrawables(drawable1, null, null, null);
        search_scrollview.setVisibility(View.VISIBLE);
        main_fl.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }

    public static void hideKeyboard(MainActivity activity) {
        activity.hideSoftKeybord();
    }

    /**
     * Hides the soft keyboard using the window token of the decor view.
     */
    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().peekDecorView().getWindowToken(), 0);
    }

    /**
     * Dispatches by view id. Both recommendation views toggle the bars, the delete icon and finish
     * text toggle delete mode, and the arrow and history title toggle the partial history view.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recommend_toggle:
            case R.id.linear_show_recommend:
                onRecommendBarToggle();
                break;
            case R.id.iv_delete:
                onHistoryDeleteToggle();
                break;
            case R.id.iv_arrow:
                onHistoryHideToggle();
                break;
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
            case R.id.tv_history:
                onHistoryHideToggle();
                break;
        }
    }

    /**
     * 推荐点击
     */
    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A recommendation tap runs the same search path as a typed query.
            MainActivity.applySearchHistory(MainActivity.this, recommend1ContentList.get(position));
        }
    };
    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            MainActivity.applySearchHistory(MainActivity.this, recommend2ContentList.get(position));
        }
    };
    /**
     * In delete mode taps are ignored. Otherwise the tapped entry is searched and moved by
     * position to the front of both lists, which are then saved; unlike SetHistory, nothing is
     * trimmed to four. Example: with [a, b, c], tapping c gives [c, a, b].
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (MainActivity.isHistoryDeleting(MainActivity.this)) {
                // do nothing, cannot select item when delete
            } else {
                top_search.setText(historyContentList.get(position));
                MainActivity.getSearchFragment(MainActivity.this).seach(historyContentList.get(position));
                String temp = historyContentList.get(position);
                MainActivity.getHistoryList(MainActivity.this).remove(position);
                MainActivity.getHistoryList(MainActivity.this).add(0, temp);
                MainActivity.getHistoryContents(MainActivity.this).remove(position);
                MainActivity.getHistoryContents(MainActivity.this).add(0, temp);
                PreferencesHelper.getInstance().saveSearch(MainActivity.getHistoryList(MainActivity.this));
                MainActivity.replaceFragmentAt(MainActivity.this, 5);
                if (main_fl.getVisibility() == View.GONE)
                    main_fl.setVisibility(View.VISIBLE);
                MainActivity.getHistoryAdapter(MainActivity.this).notifyDataSetChanged();
            }
        }
    };
    /**
     * Removes the same position from both lists, saves, and shows every remaining entry, because
     * delete mode always runs with the full history visible.
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View v, int index) {
            historyContentList.remove(index);
            historyList.remove(index);
            PreferencesHelper.getInstance().saveSearch(historyList);
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * These static accessors and wrappers reach private members by taking the activity as an
     * argument.
     */
    public static int getCurIndex(MainActivity activity) {
        return activity.curIndex;
    }

    public static ContentAdapter1 getRecommend2Adapter(MainActivity activity) {
        return activity.recommend2Adapter;
    }

    public static List getRecommend1ContentList(MainActivity activity) {
        return activity.recommend1ContentList;
    }

    public static List getRecommend2ContentList(MainActivity activity) {
        return activity.recommend2ContentList;
    }

    public static ContentAdapter2 getHistoryAdapter(MainActivity activity) {
        return activity.historyAdapter;
    }

    public static FragmentCircle getFragmentCircle(MainActivity activity) {
        return activity.mFragmentCircle;
    }

    public static List getHistoryContents(MainActivity activity) {
        return activity.historyContentList;
    }

    public static List getHistoryList(MainActivity activity) {
        return activity.historyList;
    }

    public static boolean isHistoryDeleting(MainActivity activity) {
        return activity.isInHistoryDelete;
    }

    /**
     * The single entry point for running a search and recording it in the history.
     */
    public static void applySearchHistory(MainActivity activity, String string) {
        activity.SetHistory(string);
    }

    public static void replaceFragmentAt(MainActivity activity, int index) {
        activity.replaceFragment(index);
    }

    public static void saveUrls(MainActivity activity, AllUrl.Urls data) {
        activity.SaveUrl(data);
    }

    /**
     * 用户登陆
     */
    public static void fetchUserInfo(MainActivity activity, String sid, String pwd) {
        activity.GetUserInfo(sid, pwd);
    }

    public static MyColFragment getMyColFragment(MainActivity activity) {
        return activity.mMyColFragment;
    }

    public static NewslistFragment getSearchFragment(MainActivity activity) {
        return activity.searchFragment;
    }

    /**
     * Only result code 111 is forwarded, to MyFragment; every other result is dropped here.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        switch (resultcode) {
            case 111:
                if (mMyFragment != null) {
                    mMyFragment.onActivityResult(requestcode, resultcode, data);
                }
                break;
        }
    }

    /**
     * Builds one tab per title. The select listener skips the tab already shown, and reselecting a
     * tab does nothing.
     */
    private void setRadioButtonId() {
        //这里embody我们拿前面定义的资源数组来构建我们的Tab数据
        for (int i = 0; i < mTitles.length; i++) {
            // Each entry pairs a title with the selected and unselected icons at the same index;
            // tabs 2 and 3 share the same icon ids.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mMainBottomRG.setTabData(mTabEntities);
        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (MainActivity.getCurIndex(MainActivity.this) != position)
                    MainActivity.replaceFragmentAt(MainActivity.this, position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the home fragment at once. curIndex is still -1, so the fragment is added without
        // hiding anything.
        replaceFragment(0);
    }

    /**
     * 检查更新
     */
    private void startToUpdate() {
        // Starts an update check and ignores the user's choice in the callback.
        UpdateHelper updateHelper = new UpdateHelper(this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int choice) {
            }
        });
        updateHelper.checkUpdateInfo();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Unregisters the receiver created in initViews; a receiver left registered would keep the
     * destroyed activity referenced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
