/*
 * Shows one kind of the user's records in a list and deletes a marked batch of them; subclasses
 * supply only the record type, which goes into both the list request and the delete request.
 * finishCreateView wires the list, the row tap and pull-to-refresh, then loads. loadData hands the
 * answer to RecordAdapter, whose checked list holds the marked rows. onViewClicked either toggles
 * the marks on all rows or sends the marked ids to the server, and a finished delete loads the
 * list again. The bound view fields must be set before finishCreateView runs.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.MyRecordList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's favourites, comments, history or likes (the type the subclass names) from the server:
 * a row opens its item; each row's box marks it, 全选 marks all (or none), 删除 deletes the marked
 * ones on the server and the list is loaded again. The views are bound by each subclass's binding.
 */
public abstract class MyRecordFragment extends RxLazyFragment {

    public RecyclerView mRecyclerView;
    public CircleProgressView mProgress;
    public SwipeRefreshLayout mRefreshLayout;
    public View check_rl;
    public TextView delete_all;
    public TextView delete_more;

    private RecordAdapter mAdapter;

    /** The server's name of the records: collect, comment, history or zan. */
    protected abstract String getRecordType();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_record;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecordAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row goes to NewsUtil.showCollect with its own ctype, so rows of
                // different content types open through the same call.
                NewsUtil.showCollect(getActivity(), mAdapter.getItem(position), mAdapter.getItem(position).getCtype(), false);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        showProgressBar();
        loadData();
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The DateUtil time stamp is both the signer's seed and the time parameter; putParams'
        // result is stored as sid.
        params.put("sid", RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate));
        RetrofitHelper.UpdateuserAPI().getrecordlist(getRecordType(), params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    MyRecordList list = (MyRecordList) o;
                    // Status 1 is success: the new rows replace the old ones and the marks are
                    // dropped. Any other status keeps the current rows and shows the server's
                    // message.
                    if (list.getStatus() == 1) {
                        mAdapter.setData(list.getData());
                    } else {
                        ToastHelper.showToastShort(list.getMessage());
                    }
                    // Reached on success, on a refused request and on failure alike, so the
                    // spinner and the refresh indicator always stop.
                    finishLoadData();
                }, throwable -> {
                    ToastHelper.showToastShort("加载失败，请重试");
                    finishLoadData();
                });
    }

    private void finishLoadData() {
        hideProgressBar();
        mRefreshLayout.setRefreshing(false);
        // The batch-delete bar is hidden while the list is empty, since there is nothing to mark;
        // with one row or more it shows again.
        check_rl.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.delete_all) {
            // Marks all rows unless every row is already marked, in which case it clears the
            // marks. With 3 rows and 2 marked, 2 < 3 is true and all are marked; with 3 marked, 3
            // < 3 is false and none stay marked.
            mAdapter.checkAll(mAdapter.checked.size() < mAdapter.getItemCount());
        } else if (view.getId() == R.id.delete_more) {
            deleteChecked();
        }
    }

    private void deleteChecked() {
        if (mAdapter.checked.isEmpty()) {
            ToastHelper.showToastShort("请选择要删除的内容");
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (CollectList.Collect c : mAdapter.checked) {
            // Joins the marked rows' target ids with commas and no leading comma: target ids 12
            // and 30 give 12,30.
            ids.append(ids.length() == 0 ? "" : ",").append(c.getTargetid());
        }
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate));
        params.put("ids", ids.toString());
        RetrofitHelper.UpdateuserAPI().deleterecord(getRecordType(), params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    BaseInfo info = (BaseInfo) o;
                    ToastHelper.showToastShort(info.getStatus() == 1 ? "删除成功" : info.getMessage());
                    // The list is reloaded whether or not the server accepted the delete, so the
                    // rows follow the server; a successful reload also clears the marks through
                    // setData.
                    loadData();
                }, throwable -> ToastHelper.showToastShort("删除失败，请重试"));
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /** The rows, with the marked ones. */
    private static class RecordAdapter extends BaseQuickAdapter<CollectList.Collect, BaseViewHolder> {
        /**
         * The marked rows, read by the fragment. onViewClicked and deleteChecked read it, checkAll
         * and the row boxes change it, and setData empties it.
         */
        final List<CollectList.Collect> checked = new ArrayList<>();

        RecordAdapter() {
            super(R.layout.my_record_item, null);
        }

        public CollectList.Collect getItem(int position) {
            return mData.get(position);
        }

        /**
         * Replaces the rows in place and drops all marks, because a marked row may be gone from
         * the new list; null data leaves the list empty.
         */
        void setData(List<CollectList.Collect> data) {
            mData.clear();
            checked.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        void checkAll(boolean all) {
            checked.clear();
            if (all) {
                checked.addAll(mData);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, final CollectList.Collect item) {
            helper.setText(R.id.record_title, item.getTitle());
            ImageView img = helper.getView(R.id.record_img);
            if (item.getTargetimgs() != null && !item.getTargetimgs().isEmpty()) {
                img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getTargetimgs().get(0)).into(img);
            } else {
                img.setVisibility(View.GONE);
            }
            CheckBox box = helper.getView(R.id.record_check);
            // The listener is cleared before setChecked because a recycled row still holds the
            // listener of the item it showed before. Setting the state would otherwise add that
            // other item to checked, or remove it.
            box.setOnCheckedChangeListener(null);
            box.setChecked(checked.contains(item));
            box.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    checked.add(item);
                } else {
                    checked.remove(item);
                }
            });
        }
    }
}
