/*
 * Lists radio streams from an endpoint and plays them through a bound RadioService, keeping the
 * row highlight in step with the service. Each response is stored in mListData, and setup rebuilds
 * parallel title, url and id arrays by position, which startService receives with the chosen
 * index. index holds the playing position or -1, and the service's callbacks update it and the
 * adapter highlight by program id.
 */
package com.smart.fragment.sub;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.BaseAdapter;

import com.smart.adapter.RadioListViewAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.model.Live;
import com.smart.model.Result;
import com.smart.songpan.R;
import com.squareup.okhttp.Request;

import io.vov.vitamio.radio.RadioBinder;
import io.vov.vitamio.radio.RadioPlayStatusListener;
import io.vov.vitamio.radio.RadioService;

import java.util.ArrayList;
import java.util.List;

public class ListRadioFragment extends RefreshListFragment<Live> {

    private RadioListViewAdapter mAdapter;
    /**
     * Replaced by each response's list; after setup its positions match titles, paths and ids.
     */
    private List<Live> mListData = new ArrayList<Live>();
    private ServiceConnection mConnection;
    private RadioService mRadioService;
    private RadioBinder mBinder;
    private List<String> titles = new ArrayList<String>();
    private List<String> paths = new ArrayList<String>();
    /**
     * Playing position or -1; clicking that same position again toggles play/pause instead of
     * restarting.
     */
    private int index = -1;
    private int[] ids;
    private Boolean isPlay = true;// 播放状态

    @Override
    protected BaseAdapter initAdapter() {
        mAdapter = new RadioListViewAdapter(getContext(), getListData(),
                R.layout.lm_small_item);
        return mAdapter;
    }

    @Override
    protected String initUrl() {
        return "http://www.tvstation.example/do/myapi/radiolist.php";
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<Live>> initResultCallBack() {
        setLoadEnable(false);
        return new OkHttpClientManager.ResultCallback<Result<Live>>() {
            @Override
            public void onError(Request request, Exception e) {
                onError_(request, e);
            }

            @Override
            public void onResponse(Result<Live> response) {
                onResponse_(response);
                // Base handling runs first; then the list is kept and the parallel arrays are
                // rebuilt.
                mListData = response.getList();
                setup();
            }
        };
    }

    /**
     * 初始化数据
     */
    private void setup() {
        // index is reset because positions from an older list no longer apply; fresh lists are
        // built and ids is sized to match.
        index = -1;
        titles = new ArrayList<String>();
        paths = new ArrayList<String>();
        ids = new int[mListData.size()];
        for (int i = 0; i < mListData.size(); i++) {
            titles.add(mListData.get(i).getTitle());
            paths.add(mListData.get(i).getLiveurl());
            ids[i] = mListData.get(i).getId();
        }
    }


    /**
     * 绑定Service
     *
     * @param mActivity
     */
    public void bindRadioService(Activity mActivity) {
        // Listeners are installed only once the service connects; until then mRadioService and
        // mBinder stay null.
        mConnection = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                mBinder = (RadioBinder) service;
                mRadioService = mBinder.getService();
                // 直播切换监听
                mRadioService.setlivechangeListener(new RadioService.changeLive() {
                    // 直播切换
                    @Override
                    public void change(int path) {
                        // The service reports an id, not a position; the matching row's position
                        // becomes index and the adapter is highlighted by that id.
                        for (int i = 0; i < mListData.size(); i++) {
                            if (path == mListData.get(i).getId()) {
                                mAdapter.changeData(path);
                                index = i;
                            }
                        }
                    }
                });
                // 播放/停止状态监听
                mBinder.setPlayStatusListener(new RadioPlayStatusListener() {
                    @Override
                    public void onStart() {
                        // Matches the service's current title against each row; with duplicate
                        // titles the last match wins, since the loop does not stop.
                        for (int i = 0; i < mListData.size(); i++) {
                            if (mRadioService.getTitle().equals(
                                    mListData.get(i).getTitle())) {
                                mAdapter.changeData(mListData.get(i).getId());
                                index = i;
                            }
                        }
                    }

                    @Override
                    public void onPause() {
                        // The no-argument changeData clears the highlight; index is left as it is.
                        mAdapter.changeData();
                        isPlay = false;
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onBuffer(boolean isBuffer) {

                    }

                    @Override
                    public void onPrepare() {

                    }
                });
                // 播放时间监听
                mBinder.setPlayTimeListener(new RadioBinder.OnPlayTimeListener() {
                    @Override
                    public void onPlayTime(long totalTime, long playTime) {

                    }
                });

            }
        };
        RadioService.bindService(mActivity, mConnection);
    }

    /**
     * Unbinds only if bound and nulls the connection so the next click binds again, then clears
     * the playing state and highlight.
     */
    public void unbindService() {
        if (mConnection != null) {
            getActivity().unbindService(mConnection);
            mConnection = null;
        }
        isPlay = false;
        index = -1;
        mAdapter.changeData();
    }

    @Override
    protected void listItemClick(Live item, int realPosition) {
        // Binds on the first click, when no connection exists yet.
        if (mConnection == null) {
            bindRadioService(getActivity());
        }
        // The same row again pauses or resumes through the service and clears the highlight;
        // another row restarts the service with the full arrays and new index, highlighted by that
        // row's id.
        if (index == realPosition) {
            isPlay = false;
            index = -1;
            mRadioService.playOrPause();
            mAdapter.changeData();
        } else {
            isPlay = true;
            index = realPosition;
            RadioService.startService(getActivity(), titles, paths, ids, index);
            mAdapter.changeData(mListData.get(realPosition).getId());
        }
    }
}
