/*
 * Shows a pull-to-refresh grid of columns fetched for the column id lmid, each cell showing a name
 * and a circular logo. The views are built once in onCreateView and kept through mRootView.
 * startGetData does the first load with a progress dialog, while a swipe reload relies on the
 * refresh spinner alone. Each response with status 1 replaces mListData, the same list object the
 * grid adapter reads, and every outcome ends in loadFinish. Tapping a cell opens a video list
 * screen for column type 1 and an information list screen for any other type. setLmid has to be
 * called before a load for the request to carry a chosen id.
 */
package com.smart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.ToastHelper;
import com.smart.model.Col;
import com.smart.model.Result;
import com.smart.songpan.InformationActivity;
import com.smart.songpan.R;
import com.smart.songpan.SubActivity;
import com.smart.utils.ImageUtil;
import com.smart.widget.CircleImageView;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class XiangZhengFragment extends SmartFragment implements SwipeRefreshLayout.OnRefreshListener {

    private GridView mySmartGridView;
    private XiangZhenGridViewAdapter mGVAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private List<Col> mListData = new ArrayList<>();
    /**
     * Column id sent as the lmid query value; it stays -1 unless setLmid is called.
     */
    private int lmid = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root and its wiring are made only on the first call; later calls reuse mRootView
        // with the grid, adapter and listeners already set.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.xiangzhen_fragment_layout, null);
            mySmartGridView = (GridView) mRootView.findViewById(R.id.xz_gridview);
            mGVAdapter = new XiangZhenGridViewAdapter(getActivity(),mListData);
            mySmartGridView.setAdapter(mGVAdapter);
            mySmartGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // position indexes mListData directly, because the adapter's getItem returns
                    // no model object.
                    if (mListData.get(position).getColumnType() == 1) {    //columntype=1的进行点播列表页面,其他的进资讯列表页面

                        Intent intent = new Intent();
                        intent.setClass(getContext(), SubActivity.class);
                        intent.putExtra("send_title", mListData.get(position).getName());
                        intent.putExtra("send_string", "节目点播");  //点播  Video
                        intent.putExtra("send_int", mListData.get(position).getId());  //id
                        getContext().startActivity(intent);
                    } else {
                        // Every column type other than 1 opens the information list with the
                        // column's title and id.
                        Intent intent = new Intent();
                        intent.setClass(getContext(), InformationActivity.class);
                        intent.putExtra("send_title", mListData.get(position).getName());  //标题
                        intent.putExtra("send_int", mListData.get(position).getId());  //id
                        intent.putExtra("send_string", "new_infor");
                        getContext().startActivity(intent);

                    }
                }
            });

            mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.xz_fragment_rl);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setColorSchemeResources(R.color.pl_primary,
                    R.color.refresh_green, R.color.refresh_red,
                    R.color.refresh_yellow);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startGetData() {
        getData(0);
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    /**
     * A type of 0 marks the first load and shows the progress dialog; any other value is a swipe
     * refresh, where the layout's own spinner is already showing.
     */
    private void getData(int type) {
        if (type == 0) {
            showProgressDialog();
        }
        // The id is appended as it stands, so -1 is sent when no id was set.
        OkHttpClientManager.getAsyn("http://www.media-site.example/do/myapi/xwlm.php?lmid=" + lmid
                , new OkHttpClientManager.ResultCallback<Result<Col>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastHelper.showToastShort(R.string.netword_error);
                        loadFinish();
                    }

                    @Override
                    public void onResponse(Result<Col> response) {
                        // Only status 1 replaces the grid contents; a null response or any other
                        // status keeps the old cells and shows a data error toast.
                        if (response != null) {
                            if (response.getStatus() == 1) {
                                // Clearing and refilling the list object the adapter holds, then
                                // notifying it, redraws the grid without a new adapter.
                                mListData.clear();
                                mListData.addAll(response.getList());
                                mGVAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(R.string.data_error);
                            }
                        } else {
                            ToastHelper.showToastShort(R.string.data_error);
                        }
                        // Runs on every response path so that neither the spinner nor the dialog
                        // is left showing.
                        loadFinish();
                    }
                }, this);
    }


    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Stops the swipe spinner and hides the dialog; it is called after both success and error.
     */
    private void loadFinish() {
        mRefreshLayout.setRefreshing(false);
        hideProgressDialog();
    }

    /**
     * Adapter over the fragment's column list that shows each name with its logo in a
     * CircleImageView.
     */
    public class XiangZhenGridViewAdapter extends BaseAdapter {

        private Context mContext;
        private List<Col> mList;
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();

        public XiangZhenGridViewAdapter(Context context, List<Col> mList) {
            mContext = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            XiangZhenGridViewAdapter.ViewHolder mHolder;
            // Recycled cells keep their holder in the view tag, so view lookups by id happen only
            // when a cell is first inflated.
            if (convertView == null) {
                mHolder = new XiangZhenGridViewAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.xz_gv_item, null);
                mHolder.mImageView = (CircleImageView) convertView.findViewById(R.id.xz_gv_img);
                mHolder.mTextView = (TextView) convertView.findViewById(R.id.xz_gv_textview);
                convertView.setTag(mHolder);
            } else {
                mHolder = (XiangZhenGridViewAdapter.ViewHolder) convertView.getTag();
            }

            mHolder.mTextView.setText(mList.get(position).getName());
            // A null logo is swapped for an empty address before the call, and both branches pass
            // the same failure drawable.
            if (mList.get(position).getLogo() != null) {
                ImageUtil.displayImage(mList.get(position).getLogo(),
                        mHolder.mImageView, R.drawable.default_load_image_fail_large, options);
            } else {
                ImageUtil.displayImage("",
                        mHolder.mImageView, R.drawable.default_load_image_fail_large, options);

            }

            return convertView;
        }

        class ViewHolder {
            CircleImageView mImageView;
            TextView mTextView;
        }
    }


}
