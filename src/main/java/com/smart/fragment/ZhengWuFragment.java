/*
 * Shows a three-column pull-to-refresh grid of columns for the id lmid, each cell a name over a
 * logo, and opens the information list of whichever cell is tapped. onCreateView wires the grid,
 * adapter and refresh layout once and keeps them through mRootView. The first load from
 * startGetData shows a progress dialog and a swipe reload does not. Both kinds of load replace
 * mListData only on status 1, then call loadFinish to clear the loading indicators. The grid
 * adapter reads the same list object that the fragment refills, so a notify is enough to redraw.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.ToastHelper;
import com.smart.model.Col;
import com.smart.model.Result;
import com.smart.songpan.InformationActivity;
import com.smart.songpan.R;
import com.smart.utils.ImageUtil;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ZhengWuFragment extends SmartFragment implements SwipeRefreshLayout.OnRefreshListener {

    private GridView mySmartGridView;
    private XiangZhenGridViewAdapter mGVAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private List<Col> mListData = new ArrayList<>();
    /**
     * Column id used as the lmid query value; -1 until setLmid sets another.
     */
    private int lmid = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while mRootView is null, so the grid, adapter and listeners are created
        // once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.xiangzhen_fragment_layout, null);
            mySmartGridView = (GridView) mRootView.findViewById(R.id.xz_gridview);
            // The grid is fixed at three columns here regardless of the layout's own setting.
            mySmartGridView.setNumColumns(3);

            mGVAdapter = new XiangZhenGridViewAdapter(getActivity(), mListData);
            mySmartGridView.setAdapter(mGVAdapter);
            mySmartGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Every cell opens the information list, passing the column's title and id.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), InformationActivity.class);
                    intent.putExtra("send_title", mListData.get(position).getName());
                    intent.putExtra("send_int", mListData.get(position).getId());  //id
                    intent.putExtra("send_string", "new_infor");
                    getContext().startActivity(intent);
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

    private void getData(int type) {
        // Only the first load (type 0) shows the progress dialog; a swipe refresh already shows
        // the layout's spinner.
        if (type == 0) {
            showProgressDialog();
        }
        // lmid is appended unchanged, so -1 goes out when no id was set.
        OkHttpClientManager.getAsyn("http://www.media-site.example/do/myapi/xwlm.php?lmid=" + lmid
                , new OkHttpClientManager.ResultCallback<Result<Col>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastHelper.showToastShort(R.string.netword_error);
                        loadFinish();
                    }

                    @Override
                    public void onResponse(Result<Col> response) {
                        // A null response or any status other than 1 shows a data error toast and
                        // keeps the current cells.
                        if (response != null) {
                            if (response.getStatus() == 1) {
                                // The adapter holds this same list, so clearing and refilling it
                                // then notifying redraws the grid.
                                mListData.clear();
                                mListData.addAll(response.getList());
                                mGVAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(R.string.data_error);
                            }
                        } else {
                            ToastHelper.showToastShort(R.string.data_error);
                        }
                        // Called on every response path so the spinner and dialog are always
                        // cleared.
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
     * Stops the swipe spinner and hides the progress dialog; both callbacks end here.
     */
    private void loadFinish() {
        mRefreshLayout.setRefreshing(false);
        hideProgressDialog();
    }

    /**
     * Grid adapter that shows each column's name and logo in a plain ImageView from the zq_gv_item
     * layout.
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
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZhengWuFragment.XiangZhenGridViewAdapter.ViewHolder mHolder;
            // A new cell stores its holder in the view tag; recycled cells read it back and skip
            // the view lookups.
            if (convertView == null) {
                mHolder = new ZhengWuFragment.XiangZhenGridViewAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.zq_gv_item, null);
                mHolder.mImageView = (ImageView) convertView.findViewById(R.id.xz_gv_img);
                mHolder.mTextView = (TextView) convertView.findViewById(R.id.xz_gv_textview);
                convertView.setTag(mHolder);
            } else {
                mHolder = (XiangZhenGridViewAdapter.ViewHolder) convertView.getTag();
            }

            mHolder.mTextView.setText(mList.get(position).getName());
            // A null logo is replaced by an empty address, and both branches pass the same failure
            // drawable.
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
            ImageView mImageView;
            TextView mTextView;
        }
    }
}
