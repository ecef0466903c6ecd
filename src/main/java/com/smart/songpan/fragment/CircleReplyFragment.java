package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.songpan.R;

/**
 * 帖子回复: the replies of one circle post (CircleReplyActivity). Arguments: "send_object" the post,
 * "send_boolean" whether to open the reply box at once, "send_int" the circle column id.
 */
public class CircleReplyFragment extends RxLazyFragment {
    private CircleItem.Circle mCircle;
    private boolean isComment = false;
    private int lmid = -1;
    private RecyclerView mRecyclerView;

    public static CircleReplyFragment newInstance(CircleItem.Circle circle, Boolean isComment, int lmid) {
        CircleReplyFragment fragment = new CircleReplyFragment();
        Bundle args = new Bundle();
        args.putSerializable("send_object", circle);
        args.putBoolean("send_boolean", isComment != null && isComment);
        args.putInt("send_int", lmid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            mCircle = (CircleItem.Circle) args.getSerializable("send_object");
            isComment = args.getBoolean("send_boolean", false);
            lmid = args.getInt("send_int", -1);
        }
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        root.findViewById(R.id.circle_progress).setVisibility(View.GONE);
        ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setEnabled(false);
    }
}
