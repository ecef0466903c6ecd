/*
 * Shows one comment as a header above its replies, lets a logged-in user like or unlike that
 * comment and write a reply, and reloads the replies once a reply is accepted. Every server call
 * starts from a fresh map from signed() plus the comment's id, and its result is handled on the
 * main thread. A reply with pictures takes two calls in order: upload() posts the files, and only
 * on status 1 does sendReply() send the text with their comma-joined URLs. Liking or deleting a
 * single reply is left to VideoCommentDialogFragment's static helpers.
 */
package com.smart.songpan.fragment;

import android.app.AlertDialog;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cloudnewyear.VideoCommentDialogFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog_News;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.songpan.R;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.adapter.section.CommentAdapter_News;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论回复: one comment with its replies. The views are bound by ReplyDialogFragment_ViewBinding.
 * Argument "send_object" = the comment. reply_digg likes the comment, tv_comment writes a reply
 * (with pictures, uploaded as a comment's); both need a login. Each reply is liked and (one's own)
 * deleted as a comment is.
 */
public class ReplyDialogFragment extends DialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and released by unbind in onDestroyView, so they
     * are usable only while the view exists.
     */
    public FrameLayout mFlContent;
    public PowerfulRecyclerView mRecyclerView;
    public ImageView icon_close;
    public ImageView reply_digg;
    public TextView tv_comment;

    private Unbinder unbinder;
    private CommentList.Comment mComment;
    /**
     * Filled in place with clear and addAll, never replaced, so the adapter and startRemove, which
     * were given this same list, always see the current replies.
     */
    private List<CommentList.Comment> mReplies = new ArrayList<>();
    private CommentAdapter_News mAdapter;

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
            // Read again each time the view is created, so a rebuilt view takes the comment from
            // the same arguments.
            mComment = (CommentList.Comment) getArguments().getSerializable("send_object");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommentAdapter_News(getActivity(), R.layout.item_comment, mReplies, new CommentAdapter_News.MyItemClickListener() {
            @Override
            public void onImgClick(CommentList.Comment item) {
                ScanPictureActivity.startActivity(getActivity(), item.getImgs(), 0);
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment item) {
                // Nothing is removed until the user confirms; startRemove gets the reply, the list
                // and the adapter and does the removal.
                new AlertDialog.Builder(getActivity()).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", (dialog, which) -> VideoCommentDialogFragment.startRemove(item, mReplies, mAdapter))
                        .setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment item) {
                // needLogin has already shown the toast and opened the login screen when it
                // returns true.
                if (!needLogin("登陆后才能点赞")) {
                    VideoCommentDialogFragment.StartCommentZan(holder, item);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment item) {
            }
        });
        TextView header = (TextView) inflater.inflate(R.layout.header_reply, mRecyclerView, false);
        // For user a, content hi and a time t, the header reads a：hi with t on the next line, as
        // DateUtil.getSubTime formats it.
        header.setText(mComment.getUsername() + "：" + mComment.getContent() + "\n" + DateUtil.getSubTime(mComment.getTime()));
        // As a header view it is not one of mReplies, so reloading the replies leaves it in place.
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
        // isdigg 1 means this user already likes the comment and shows zan_nor; any other value
        // shows zan. The same choice is made after each toggle.
        reply_digg.setImageResource(mComment.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        reply_digg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needLogin("登陆后才能点赞")) {
                    return;
                }
                HashMap<String, Object> params = signed();
                params.put("id", mComment.getId());
                // The request asks for the opposite of the current state: 0 when isdigg is 1,
                // otherwise 1, so one button both likes and unlikes.
                params.put("type", mComment.getIsdigg() == 1 ? 0 : 1);
                RetrofitHelper.getLminfolistAPI().diggcomment(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort(mComment.getIsdigg() == 1 ? "已取消" : "点赞成功");
                            // Local state changes only on status 1. The count moves first, using
                            // the old isdigg, and then the flag flips: diggs 5 with isdigg 1
                            // become diggs 4 with isdigg 0. In the reverse order the count would
                            // move the other way.
                            mComment.setDiggs(mComment.getDiggs() + (mComment.getIsdigg() == 1 ? -1 : 1));
                            mComment.setIsdigg(mComment.getIsdigg() == 1 ? 0 : 1);
                            // The answer can arrive after onDestroyView has unbound the views, so
                            // the icon is updated only while reply_digg is still bound.
                            if (reply_digg != null) {
                                reply_digg.setImageResource(mComment.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
                            }
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needLogin("登陆后才能评论")) {
                    return;
                }
                // The input dialog's title is 回复 plus the author's name. Text alone is sent at
                // once, and any picked media are uploaded first.
                new CommentDialog_News("回复" + mComment.getUsername(), new CommentDialog_News.SendListener() {
                    @Override
                    public void sendComment(String inputContent, ArrayList<BaseMedia> medias) {
                        if (medias != null && medias.size() > 0) {
                            upload(inputContent, medias);
                        } else {
                            sendReply(inputContent, null);
                        }
                    }
                }).show(getFragmentManager(), "reply");
            }
        });
        loadReplies();
        return view;
    }

    private void loadReplies() {
        HashMap<String, Object> params = signed();
        params.put("id", mComment.getId());
        RetrofitHelper.getLminfolistAPI().getcommentreply(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentList>() {
            @Override
            public void accept(CommentList list) throws Exception {
                // A failed or empty answer leaves the shown replies as they are; a network error
                // is dropped without a toast.
                if (list.getStatus() == 1 && list.getData() != null) {
                    mReplies.clear();
                    mReplies.addAll(list.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /** Uploads the pictures as a comment's are; the reply carries their addresses. */
    private void upload(final String content, ArrayList<BaseMedia> medias) {
        // All files go in one multipart body. getFurls joins up to six returned URLs in order, so
        // u1 and u2 become u1,u2.
        RetrofitHelper.getUploadAPIIgnoreSSL().upLoadzone(NewsDetailActivity.filesToMultipartBody(medias)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
            if (info.getStatus() == 1) {
                sendReply(content, info.getData().getFurls());
            } else {
                // Concatenating "" turns a null message into the text null.
                ToastHelper.showToastShort(info.getMessage() + "");
            }
        }, throwable -> ToastHelper.showToastShort("上传失败"));
    }

    private void sendReply(String content, String photos) {
        HashMap<String, Object> params = signed();
        params.put("id", mComment.getId());
        params.put("content", content);
        if (photos != null) {
            params.put("photos", photos);
        }
        RetrofitHelper.getLminfolistAPI().replycomment(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                if (info.getStatus() == 1) {
                    ToastHelper.showToastShort("回复成功");
                    loadReplies();
                } else {
                    ToastHelper.showToastShort(info.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("提交失败，请稍后重试");
            }
        });
    }

    /** The signed parameters, with the user's sid when logged in. */
    private HashMap<String, Object> signed() {
        // Each request gets a new map and timestamp, and sid is put in only when sign returns one,
        // so a null sid is never sent.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String sid = RequestSigner.sign(time, params, "apitoken", "time", time);
        if (sid != null) {
            params.put("sid", sid);
        }
        return params;
    }

    /** Without a login: the toast and the login screen. */
    private boolean needLogin(String toast) {
        // Returns false when a current user exists, so the caller goes on; otherwise it shows the
        // toast, opens UserLoginActivity and returns true, so the caller stops.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            return false;
        }
        ToastHelper.showToastShort(toast);
        startActivity(new Intent(getActivity(), UserLoginActivity.class));
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when nothing was bound; it is cleared after unbinding, so a second call does
        // nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
