/*
 * Shows one circle post followed by its replies, and lets a signed-in user add a reply.
 * finishCreateView reads the arguments, wires the list and the send button, then calls loadData.
 * loadData fetches the replies by the post's id and refills replyList, which ReplyAdapter reads
 * directly, with the post itself at row 0. sendReply posts the trimmed input and, on success,
 * empties the box and calls loadData again so the new reply appears. Both requests are signed from
 * the current time, bound to the fragment's lifecycle, run on an io thread and deliver on the main
 * thread.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.ImageLoader;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子回复: the replies of one circle post (CircleReplyActivity). Arguments: "send_object" the post,
 * "send_boolean" whether to open the reply box at once, "send_int" the circle column id. The post
 * is the first row, its replies follow, newest first; a signed-in user writes a reply below.
 */
public class CircleReplyFragment extends RxLazyFragment {
    /**
     * The post whose replies are shown. loadData, sendReply and row 0 of the adapter all read it,
     * so the "send_object" argument must be present.
     */
    private CircleItem.Circle mCircle;
    private boolean isComment = false;
    /**
     * Column id from "send_int", or -1 when the argument is missing.
     */
    private int lmid = -1;
    private RecyclerView mRecyclerView;
    private EditText mInput;
    /**
     * Holds the replies only, without the post. Each successful loadData clears and refills this
     * same instance, which the adapter indexes.
     */
    private List<CircleItem.Circle> replyList = new ArrayList<>();
    private ReplyAdapter mAdapter;

    public static CircleReplyFragment newInstance(CircleItem.Circle circle, Boolean isComment, int lmid) {
        CircleReplyFragment fragment = new CircleReplyFragment();
        Bundle args = new Bundle();
        args.putSerializable("send_object", circle);
        // A null Boolean is stored as false, so the bundle always holds a plain boolean.
        args.putBoolean("send_boolean", isComment != null && isComment);
        args.putInt("send_int", lmid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle_reply;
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
        // The adapter reads replyList and mCircle straight from the fragment, so it keeps no list
        // of its own.
        mAdapter = new ReplyAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mInput = (EditText) root.findViewById(R.id.circle_reply_input);
        if (isComment) {
            mInput.requestFocus();
        }
        root.findViewById(R.id.circle_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: first no signed-in user, then blank text after trimming
                // ("  " counts as empty), and only then the send. This lets sendReply rely on a
                // current user and non-empty content.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能回复");
                } else if (mInput.getText().toString().trim().length() == 0) {
                    ToastHelper.showToastShort("请输入回复内容");
                } else {
                    sendReply();
                }
            }
        });
        // Runs after the adapter is set, because the result of loadData notifies mAdapter.
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Signs the request from the current time string. The only field of its own is the post
        // id.
        RequestSigner.sign(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("id", mCircle.getId());
        RetrofitHelper.getCircleAPI().getzonereplylist(params)
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem>() {
                    @Override
                    public void accept(CircleItem circleItem) throws Exception {
                        // Only status 1 replaces the list, and any other status keeps the replies
                        // already shown. A null data list leaves replyList empty, so only the post
                        // row remains.
                        if (circleItem.getStatus() == 1) {
                            replyList.clear();
                            if (circleItem.getData() != null) {
                                replyList.addAll(circleItem.getData());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the current rows and shows the base fragment's
                        // load-failure state.
                        showLoadFail();
                    }
                });
    }

    private void sendReply() {
        String time = DateUtil.getTempDate();
        HashMap<String, String> data = new HashMap<>();
        RequestSigner.sign(new StringBuilder().append(time), data, "apitoken", "time", time);
        // The id is appended to "" because this map holds only strings.
        data.put("id", mCircle.getId() + "");
        // getCurrentUser is non-null here, because the send click checks it before calling this
        // method.
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        data.put("content", mInput.getText().toString().trim());
        RetrofitHelper.getCircleAPI().replyzone(data)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        // On success the box is emptied and the list is fetched again from the
                        // server, rather than the reply being appended locally.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("回复成功");
                            mInput.setText("");
                            loadData();
                        } else {
                            // A refused reply shows the server's message and keeps the typed text.
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    /** The post, then its replies: face, name, time and text. */
    private class ReplyAdapter extends BaseRecyclerViewAdapter {

        ReplyAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stores the parent's context, which getContext then supplies for inflating and for
            // Glide below.
            bindContext(parent.getContext());
            return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.circle_reply_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // Adds one row for the post itself: 3 replies give 4 rows.
            return replyList.size() + 1;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Row 0 is the post and later rows shift by one, so position 2 shows replyList.get(1).
            // The post time is read as seconds and multiplied by 1000L, a long, so the millisecond
            // value cannot overflow an int.
            CircleItem.Circle item = position == 0 ? mCircle : replyList.get(position - 1);
            ImageView face = holder.$(R.id.circle_headimage);
            // A null or empty face URL sets the default icon directly. Otherwise the image is
            // loaded with full disk caching, the default icon is handed to ImageLoader as well,
            // and corners are rounded by 3.
            if (item.getUserface() != null && item.getUserface().length() > 0) {
                ImageLoader.load(GlideApp.with(getContext()).load(item.getUserface()).fitCenter(), DiskCacheStrategy.ALL, R.mipmap.default_myicon)
                        .transform(new GlideRoundTransform(getContext(), 3)).into(face);
            } else {
                face.setImageResource(R.mipmap.default_myicon);
            }
            ((TextView) holder.$(R.id.circle_nickname)).setText(item.getUsername());
            ((TextView) holder.$(R.id.circle_posttime)).setText(DateUtil.getDateThree1(item.getTime() * 1000L));
            ((TextView) holder.$(R.id.circle_reply_content)).setText(item.getContent());
            // Hands the row to the base adapter's own binding after the fields are filled.
            super.onBindViewHolder(holder, position);
        }
    }
}
