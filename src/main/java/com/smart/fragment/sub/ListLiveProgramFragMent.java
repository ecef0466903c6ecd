/*
 * Shows the playbill of one channel for one date in a ListView and uses broadcasts to tell the
 * host which program the user picked. The playbill is fetched over HTTP by aid and date. After
 * each load, checkData gives every item a state and getDataOk puts the items into mList. For
 * today's date a Handler loop polls again: message 109 schedules 110 after a delay, and 110 either
 * reloads with loadType 1 or, after the last program, asks the host to refresh the date.
 * SetInitPara supplies the channel, date and history list that loading relies on, and closeData
 * ends the loop.
 */
package com.smart.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.smart.adapter.LivePlayerListViewAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.model.LiveProgram;
import com.smart.model.Result;
import com.smart.songpan.R;
import com.smart.core.tools.DateUtil;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListLiveProgramFragMent extends SmartFragment {

    private ListView mListView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and only assigned
     * in onCreateView, so the adapter keeps seeing the same list.
     */
    private List<LiveProgram> mList;
    private LivePlayerListViewAdapter mAdapter;
    /**
     * Channel id, sent as the aid parameter of the playbill request.
     */
    private int id;
    /**
     * When true, getDataOk skips restoring the previously played program from list.
     */
    private boolean isFirst=false;
    private int loadType;//0:第一次加载,1:自动刷新
    /**
     * Sent as the data parameter; compared with today's DateUtil.dateToString text to set
     * isPlayDate, and with list element 1 when restoring history.
     */
    private String playDate;
    /**
     * Set by closeData and cleared by SetInitPara; while true, message 110 does nothing and
     * refreshDateView sends no broadcast.
     */
    private boolean stopData=false;
    /**
     * Result of checkIdIsRight on the newest list; it picks the poll delay (getDelayTime or a
     * fixed 5000 ms), whether an auto refresh shows the spinner and whether it replaces mList.
     */
    private boolean isIdRight;
    /**
     * Raised by getDelayTime when there is no next program; the next 110 message then asks for a
     * date refresh instead of reloading, and clears it.
     */
    private boolean isLastProgram=false;
    private RelativeLayout loading;
    private ProgressBar loadBar;
    private boolean isPlayDate;// 是否要播放当天
    /**
     * getDataOk reads element 0 as boolean text, element 1 as a date and element 2 as a stream
     * url.
     */
    private List<Object> list;// 上一个页面传递过来的节目
    /**
     * Position the user last clicked; changeLiveProgram(false) highlights it again.
     */
    private int curPlayProgramIndex;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // 109 only arms the next poll: with isIdRight the wait comes from getDelayTime, which
            // may set isLastProgram, otherwise it retries after a fixed 5000 ms.
            if (msg.what == 109) {
                // 在某段时间后继续请求数据
                mHandler.sendEmptyMessageDelayed(110,
                        isIdRight ? getDelayTime() : 5000);
            } else if (msg.what == 110 && !stopData) {
                // getDelayTime found no next program when it armed this message, so the host is
                // asked for a new date and no request is made.
                if (isLastProgram) {
                    //刷新日期
                    refreshDateView();
                    isLastProgram=false;
                } else {
                    // loadType 1 marks an auto refresh, so getDataOk keeps the old list unless the
                    // new one passes checkIdIsRight.
                    loadType = 1;
                    getData();
                }


            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mRootView is kept, so views, list and adapter are built only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.live_play_list, null);
            mListView = (ListView) mRootView.findViewById(R.id.list_view);
            loading = (RelativeLayout) mRootView.findViewById(R.id.loading);
            loadBar = (ProgressBar) mRootView.findViewById(R.id.loadbar);
            mList = new ArrayList<LiveProgram>();
            mAdapter = new LivePlayerListViewAdapter(getActivity(), mList,mListView);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    // States 2 and 3 set by checkData ignore clicks; any other item is highlighted
                    // and its url and state are broadcast to the host.
                    if (mList.get(position).getState()!=2&&mList.get(position).getState()!=3) {
                        curPlayProgramIndex=position;
                        changeLiveProgramState(position);
                        Intent intent = new Intent(
                                "com.smart.songpan.bc.live_program_change");
                        intent.putExtra("send_string", mList.get(position).getUrl());
                        intent.putExtra("send_int", mList.get(position).getState());
                        getActivity().sendBroadcast(intent);
                    }
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sets channel, date, history list and isPlayDate, and clears stopData so a closed fragment
     * can poll again.
     */
    public void SetInitPara(int id, String playDate,boolean isFirst,List<Object> list) {
        this.id = id;
        this.isFirst=isFirst;
        this.playDate = playDate;
        this.list=list;
        isPlayDate=playDate.equals(DateUtil.dateToString(new Date()));
        stopData=false;
    }

    /**
     * Index of the first item in state 1, or 0 when there is none or the list is empty, so
     * setSelection gets a real or top position.
     */
    private int getCurLiveId() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getState()==1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * First index whose url equals the given one, or -1; getDataOk passes that -1 on to
     * mAdapter.changeData.
     */
    private int getPositionByUrl(String url) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares String.valueOf(id) with each item's string id; returns -1 if absent.
     */
    private int getPositionById(List<LiveProgram>mList,int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(String.valueOf(id))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index comes from getIdByTime over the given list.
     */
    private boolean checkIdIsRight(List<LiveProgram> mList) {
        // getIdByTime returns -1 for an empty list, hence the lower bound check before indexing.
        int rightId = getIdByTime(mList);
        if (rightId >= 0 && mList.get(rightId).getEnabled().equals("2")) {
            return true;
        }
        return false;
    }

    private int getIdByTime() {
        return getIdByTime(mList);
    }

    /**
     * Returns the first item whose start time (via DateUtil.getDateday) fails DateUtil.checkTime,
     * else the last index, which is -1 when empty. Example: 4 items where items 0 and 1 pass and
     * item 2 fails give 2; if all pass, 3.
     */
    private int getIdByTime(List<LiveProgram> mList) {
        for (int i = 0; i < mList.size(); i++) {
            String startTime = DateUtil.getDateday(mList.get(i).getTime());
            if (!DateUtil.checkTime(startTime)) {
                return i;
            }
        }
        return mList.size() - 1;
    }

    public void closeData() {
        // Both steps matter: removing messages clears the queue, and the flag makes later 110
        // messages do nothing, such as one from a response that lands after closing and still
        // posts 109.
        stopData=true;
        mHandler.removeMessages(109);
        mHandler.removeMessages(110);
    }

    /**
     * Delay in the milliseconds that sendEmptyMessageDelayed expects, up to the start of the item
     * after the time index. Example: 5 items and index 2 wait for item 3. At the last index or -1
     * there is no next start, so isLastProgram is set and it waits until "24:00:00".
     */
    private long getDelayTime() {
        int index = getIdByTime();
        if (index < mList.size() - 1 && index >= 0) {
            String startTime = DateUtil
                    .getDateday(mList.get(index + 1).getTime());
            return DateUtil.getTimeDifference(startTime);
        }
        isLastProgram=true;
        return DateUtil.getTimeDifference("24:00:00");
    }

    private void showLoading() {
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
        }
        if (loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
        if (loadBar.getVisibility() == View.GONE) {
            loadBar.setVisibility(View.VISIBLE);
        }
    }

    /** The first load failed: the loading area stays, without its spinner. */
    private void showLoadFail() {
        loading.setVisibility(View.VISIBLE);
        loadBar.setVisibility(View.GONE);
    }

    /**
     * Undoes showLoading but leaves loadBar alone, so showLoadFail after it leaves the loading
     * area without a spinner.
     */
    private void hideLoading() {
        if (mListView.getVisibility() == View.GONE) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    public void changeLiveProgramState(int postion) {
        mAdapter.changeData(postion);
    }

    /**
     * true highlights the program chosen by getIdByTime; false goes back to the position the user
     * last clicked.
     */
    public void changeLiveProgram(boolean isLive) {
        if (isLive) {
            changeLiveProgramState(getIdByTime());
        } else {
            changeLiveProgramState(curPlayProgramIndex);
        }
    }

    /**
     * Asks the host to move on to a new date; skipped after closeData.
     */
    private void refreshDateView() {
        if (!stopData) {
            Intent intent = new Intent(
                    "com.smart.songpan.bc.refresh_live_date");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Sent after an auto refresh replaced mList, so the host can re-read the current program.
     */
    private void refreshCurPlayProgram() {
        Intent intent = new Intent(
                "com.smart.songpan.bc.refresh_curplay_program");
        getActivity().sendBroadcast(intent);
    }

    public void reLoadData() {
        startGetData();
    }
    public void setIsInit(boolean isInit){
        this.isInit=isInit;
    }
    @Override
    protected void startGetData() {
        // loadType 0 marks a first load: the spinner always shows, failures show the fail view,
        // and getDataOk replaces the list without checks.
        loadType = 0;
        getData();
    }
    private void getData() {
        // The spinner shows for first loads, and for auto refreshes only while isIdRight holds;
        // other refreshes run silently.
        if (loadType == 0||(loadType == 1&&isIdRight)) {
            showLoading();
        }
        OkHttpClientManager
                .getAsyn("http://www.tvstation.example/do/myapi/get_playbill.php?aid="
                                + id + "&data=" + playDate,
                        new OkHttpClientManager.ResultCallback<Result<LiveProgram>>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // Errors send no 109, so the poll loop only goes on from
                                // getDataOk.
                                hideLoading();
                                if (loadType == 0) {
                                    showLoadFail();
                                }
                            }

                            @Override
                            public void onResponse(Result<LiveProgram> response) {
                                hideLoading();
                                if (response != null) {
                                    // Only status 1 is applied; a non-null reply with another
                                    // status leaves the list and the fail view as they are.
                                    if (response.getStatus() == 1) {
                                        getDataOk(response.getList());
                                    }
                                } else {
                                    if (loadType == 0) {
                                        showLoadFail();
                                    }
                                }
                            }
                        }, this);

    }

    private void getDataOk(List<LiveProgram> list) {
        // checkData sets states on the received items in place and returns the same list.
        List<LiveProgram> mlist = checkData(list);
        if (loadType == 1) {
            // An auto refresh replaces mList only when the new list passes checkIdIsRight; either
            // way 109 is sent, so polling goes on, with a 5000 ms retry when it did not pass.
            isIdRight = checkIdIsRight(mlist);
            if (isIdRight) {
                mList.clear();
                mList.addAll(mlist);
                refreshCurPlayProgram();
                mAdapter.notifyDataSetChanged();
            }
            Message m = new Message();
            m.what = 109;
            mHandler.sendMessage(m);
        } else {
            mList.clear();
            mList.addAll(mlist);
            mAdapter.notifyDataSetChanged();
            //设置之前历史节目的位置
            if (!isFirst&&!Boolean.parseBoolean(this.list.get(0).toString())) {
                if (isPlayDate) {
                    mAdapter.changeData(-1);
                } else {
                    if (playDate.equals(this.list.get(1).toString())) {
                        mAdapter.changeData( getPositionByUrl(this.list.get(2).toString()) );
                    }
                }
            }
            // Only today's playbill starts the poll loop; it also scrolls to the first state-1
            // item.
            if (isPlayDate) {
                isIdRight = checkIdIsRight(mList);
                mListView.setSelection(getCurLiveId());
                Message m = new Message();
                m.what = 109;
                mHandler.sendMessage(m);
            }
        }
    }

    /**
     * For today, enabled "2" items get 3 when the url is the text "null", else 0; the first other
     * item gets 1 (plus setPlaying(true) on a first load), later ones 2. Other dates use only 0
     * and 3. Example today, enabled [2,2,1,1] with real urls gives [0,0,1,2].
     */
    private List<LiveProgram> checkData(List<LiveProgram> mlist) {
        boolean isFirstOne = true;

        for (int i = 0; i < mlist.size(); i++) {
            boolean isCan = mlist.get(i).getEnabled().equals("2");
            if (isPlayDate) {
                if (isCan) {
                    if ("null".equals(mlist.get(i).getUrl())) {
                        mlist.get(i).setState(3);
                    } else {
                        mlist.get(i).setState(0);
                    }
                } else {

                    if (isFirstOne) {
                        isFirstOne = false;
                        mlist.get(i).setState(1);
                        if (loadType==0) {
                            mlist.get(i).setPlaying(true);
                        }
                    } else {
                        mlist.get(i).setState(2);
                    }
                }
            } else {
                if ("null".equals(mlist.get(i).getUrl())) {
                    mlist.get(i).setState(3);
                } else {
                    mlist.get(i).setState(0);
                }
            }
        }
        return mlist;
    }
}
