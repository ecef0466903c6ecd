/*
 * The type argument set by newInstance is sent with each list request. The reply replaces the
 * contents of helps, and the adapter is told to redraw. The progress spinner starts in
 * finishCreateView and is hidden on every outcome: success, error status or failure. Requests are
 * bound to the fragment's lifecycle.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.CircleAdapter;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的求助 (type 0) and 关注的求助 (type 1): the signed-in user's own help requests or those they
 * follow, in the circle's rows; a row opens HelpInfoActivity with the request's id. Each opening loads
 * the list anew.
 */
public class MyHelpFragment extends RxLazyFragment {

    private CircleProgressView mProgress;
    /**
     * Passed to the adapter and read by the click handler, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<CircleItem.Circle> helps = new ArrayList<>();
    private CircleAdapter mAdapter;

    /**
     * Stores type, 0 or 1, in the arguments, which the fragment keeps across recreation. loadData
     * reads it back from there.
     */
    public static MyHelpFragment newInstance(int type) {
        MyHelpFragment fragment = new MyHelpFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_record;
    }

    @Override
    public void finishCreateView(Bundle state) {
        RecyclerView mRecyclerView = getView().findViewById(R.id.recycle);
        mProgress = getView().findViewById(R.id.circle_progress);
        // Pull-to-refresh is turned off, so the list reloads only through loadData.
        getView().findViewById(R.id.swipe_refresh_layout).setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CircleAdapter(mRecyclerView, helps);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // position indexes helps, and the tapped request's id is sent under send_int.
                startActivity(new Intent(getActivity(), HelpInfoActivity.class).putExtra("send_int", helps.get(position).getId()));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mProgress.spin();
        loadData();
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Needs the arguments set by newInstance; type selects the user's own requests or the
        // followed ones.
        params.put("type", getArguments().getInt("type"));
        // Signs after type is added, so the map passed to RequestSigner already holds type along
        // with the timestamp. The signer's result is stored as sid.
        params.put("sid", RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate));
        RetrofitHelper.getMyHelpAPI().getmyhelplist(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The reply is cast to CircleItem, and status 1 means success.
                    CircleItem list = (CircleItem) o;
                    if (list.getStatus() == 1) {
                        // Clears before adding, so a reload replaces the rows instead of
                        // appending; an empty data list leaves the list empty.
                        helps.clear();
                        helps.addAll(list.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On any other status the old rows stay and the server's message is shown.
                        ToastHelper.showToastShort(list.getMessage());
                    }
                    // Hidden whatever the status, so the spinner never stays up after a reply.
                    mProgress.setVisibility(View.GONE);
                }, throwable -> {
                    // A network or parse failure shows the fragment's load-failed state and also
                    // hides the spinner.
                    showLoadFail();
                    mProgress.setVisibility(View.GONE);
                });
    }
}
