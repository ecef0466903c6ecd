package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.songpan.R;

/**
 * 评论回复: one comment with its replies. The views are bound by ReplyDialogFragment_ViewBinding.
 * Argument "send_object" = the comment.
 */
public class ReplyDialogFragment extends DialogFragment {

    public FrameLayout mFlContent;
    public PowerfulRecyclerView mRecyclerView;
    public ImageView icon_close;
    public ImageView reply_digg;
    public TextView tv_comment;

    private Unbinder unbinder;
    private CommentList.Comment mComment;

    public static ReplyDialogFragment newInstance(CommentList.Comment comment) {
        ReplyDialogFragment fragment = new ReplyDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("send_object", comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reply, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mComment = (CommentList.Comment) getArguments().getSerializable("send_object");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
