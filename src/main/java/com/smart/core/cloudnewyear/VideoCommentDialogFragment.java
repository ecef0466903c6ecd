/*
 * Shows a dialog that slides up from the bottom and lists the comments of one item, identified by
 * lmid, with paging, deletion, likes and replies. onCreateDialog builds the window and wires a
 * CommentAdapter over the shared mDatas list. It then calls LoadData, whose response replaces the
 * list, and onLoadMoreRequested later appends pages that continue after the id of the last loaded
 * comment. Deleting and liking go through the static helpers startRemove and StartCommentZan.
 * These take the list, adapter or view holder as arguments and update them on the main thread once
 * the server reports status 1. lmid has to be set, by constructor or setLmid, before the dialog is
 * created, because the first request reads it there.
 */
package com.smart.core.cloudnewyear;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.circle.ApiParamHelper;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.adapter.section.CommentAdapter;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own load-more listener, so the adapter calls onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class VideoCommentDialogFragment extends DialogFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    private Dialog dialog;
    /**
     * Backing list shared with mAdapter by reference; the network callbacks change it and then
     * notify the adapter, and they run on the main thread.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    private CommentAdapter mAdapter;
    /**
     * Optional external listener that onDismiss forwards to; when it is null, nobody else is told.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    private PowerfulRecyclerView mRecyclerView;
    private ImageView icon_close;
    /**
     * Id of the item whose comments are shown; it is sent as "id" in both the first-page and the
     * load-more requests, and stays 0 unless set.
     */
    private  int lmid =0;

    /**
     * The system re-creates fragments through the no-argument constructor, so after re-creation
     * lmid is 0 unless setLmid is called again; the lint check is suppressed for this one-argument
     * form.
     */
    @SuppressLint("ValidFragment")
    public VideoCommentDialogFragment(int id){
        super();
        lmid = id;
    };
    public VideoCommentDialogFragment(){
        super();
    };
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Custom style with no title bar; the window is then pinned to the bottom at full width,
        // the background is dimmed and a slide animation is applied.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.smallvideo_pop, null);
        dialog.setContentView(view);
        // A touch outside the panel dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mRecyclerView = (PowerfulRecyclerView) view.findViewById(R.id.rv_reply);
        icon_close = (ImageView) view.findViewById(R.id.cd_fragment_close);
        // The callbacks close over mDatas and mAdapter; mAdapter is only assigned after this
        // constructor returns, which works because the callbacks run later, on user clicks.
        mAdapter = new CommentAdapter(getContext(),R.layout.item_comment,mDatas,new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment comment) {
                //移除评论提示框
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion runs only after the user confirms in the alert, and the
                                // row is removed locally only if the server reports success.
                                startRemove(comment, mDatas, mAdapter);
                            }
                        }).setNegativeButton("取消",null).show();
            }

            @Override
            public void onItemClick(CommentList.Comment data) {
                ReplyDialogFragment eplyDialogFragment = ReplyDialogFragment.newInstance(data);
                // The reply dialog is shown through the child fragment manager, so it belongs to
                // this fragment rather than to the activity.
                eplyDialogFragment.show(getChildFragmentManager(),"ReplyDialogFragment");
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment  comment) {
                //评论点赞
                if(MyApplication.getInstance().getCurrentUser()==null)
                {
                    // Liking needs the current user's session id, so a guest gets a toast and the
                    // login screen instead of a request.
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }
                else {
                    if (mDatas != null ) {
                        // The holder is passed on so the like icon and count can be patched in
                        // place without rebinding the row.
                        StartCommentZan( holder,comment);
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        //设置加载更多
        mAdapter.setEnableLoadMore(true);
        // Registers this fragment as the load-more listener bound to this recycler view.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // 占位图
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        // Lets the empty placeholder show even when the adapter also has header views.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps open the same reply dialog as the adapter's onItemClick(data) callback,
                // using the comment at the tapped position.
                ReplyDialogFragment eplyDialogFragment = ReplyDialogFragment.newInstance(mDatas.get(position));
                eplyDialogFragment.show(getChildFragmentManager(),"ReplyDialogFragment");
            }
        });

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs last, so the adapter and recycler view exist before the first response arrives.
        LoadData();
        return dialog;
    }
    public  int  getLmid (){
        return lmid;
    }
    // 请求评论列表
    private void LoadData(){
        //请求参数
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // Token and time parameters are added first; the session id is added only for a signed-in
        // user, so guests still receive the list.
        ApiParamHelper.putTokenParams(new StringBuilder(timestamp),map,"apitoken","time",timestamp);
        map.put("id",lmid);//第一次请求
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.putSession(map, "sid");
        }
        // Network work runs on the IO scheduler and results are delivered on the main thread,
        // where mDatas and the adapter are changed.
        RetrofitHelper.getNewYearAPI().getcomment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CommentList commentList  = (CommentList)o;
                // Clearing first makes a reload replace the list rather than append to it; on a
                // status other than 1 or null data the list stays empty and the placeholder shows.
                mDatas.clear();
                if(commentList.getStatus()==1&&commentList.getData() != null) {
                    mDatas.addAll(commentList.getData());
                }
                mAdapter.notifyDataSetChanged();
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the current list is left as it is.
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        }) ;
    }

    //删除评论
    public static void  startRemove(final  CommentList.Comment comment, final List<CommentList.Comment> mDatas, final BaseQuickAdapter mAdapter){
        // Static, so it needs no fragment instance: on status 1 it removes the comment from the
        // given list by equality and notifies the given adapter, and otherwise it shows the
        // server's message.
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", RequestSigner.signRequest(new StringBuilder(timestamp),map,"apitoken","time",timestamp));
        map.put("id",comment.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A null response is ignored without any toast.
                if (o != null) {
                    BaseInfo baseInfo  = (BaseInfo)o;
                    if(baseInfo.getStatus()== 1) {
                        ToastHelper.showToastShort("删除成功");
                        mDatas.remove(comment);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("删除失败,请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        }) ;
    }
    // 评论和回复点赞
    public static void StartCommentZan(final BaseViewHolder  viewHolder ,final  CommentList.Comment item ){
        // Needs a signed-in user, since getCurrentUser() is dereferenced below without a check;
        // the dialog's click handler checks for a user before calling.
        String timestamp = DateUtil.getTempDate();
        //请求参数
        HashMap<String, Object> map = new HashMap<String, Object>();
        ApiParamHelper.putTokenParams(new StringBuilder(timestamp), map, "apitoken", "time", timestamp);
        map.put("id",item.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type toggles the like: 0 when the comment is already liked (isdigg 1), 1 otherwise; for
        // isdigg 1 and diggs 5, type is 0 and a successful reply sets isdigg 0 and diggs 4.
        map.put("type",item.getIsdigg()== 1?0:1);
        RetrofitHelper.getLminfolistAPI().diggcomment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object content) throws Exception {
                if (content == null) {
                    return;
                }
                BaseInfo baseInfo = (BaseInfo)content;
                // Local state flips only after the server confirms, and the row is updated
                // directly through the holder instead of a full adapter refresh.
                if(baseInfo.getStatus() == 1){
                    if(item.getIsdigg()==1){
                        ToastHelper.showToastShort("已取消");
                        item.setIsdigg(0);
                        item.setDiggs(item.getDiggs()-1);
                        Drawable drawable= viewHolder.itemView.getResources().getDrawable(R.drawable.zan);
                        // Bounds must be set because setCompoundDrawables draws using them;
                        // halving turns a 40 by 40 icon into 20 by 20.
                        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
                        TextView zanCountText = (TextView) viewHolder.getView(R.id.tv_like_count);
                        zanCountText.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        viewHolder.setText(R.id.tv_like_count, item.getDiggs()+"");
                    }else {
                        ToastHelper.showToastShort("点赞成功");
                        item.setIsdigg(1);
                        item.setDiggs(item.getDiggs()+1);
                        // The liking branch sets the zan_nor icon, and the unliking branch above
                        // sets zan.
                        Drawable drawable= viewHolder.itemView.getResources().getDrawable(R.drawable.zan_nor);
                        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
                        TextView zanCountText = (TextView) viewHolder.getView(R.id.tv_like_count);
                        zanCountText.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        viewHolder.setText(R.id.tv_like_count, item.getDiggs()+"");
                    }

                }else {
                    // A status other than 1 leaves isdigg and diggs unchanged and shows the
                    // server's message.
                    ToastHelper.showToastShort(baseInfo.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        }) ;
    }

    private  void finishLoadData(){
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The DialogFragment finishes its own dismissal before the external listener runs.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging continues from the last loaded comment, so with an empty list no request is sent.
        if(mDatas.size()>0) {
            //请求参数
            String timestamp = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            ApiParamHelper.putTokenParams(new StringBuilder(timestamp), map, "apitoken", "time", timestamp);
            map.put("id", lmid);
            // plid is the id of the last comment in mDatas, so each page continues after what is
            // already shown.
            map.put("plid", mDatas.get(mDatas.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                SessionParamHelper.putSession(map, "sid");
            }
            RetrofitHelper.getNewYearAPI().getcommentmore(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (o != null) {

                        CommentList commentList = (CommentList) o;
                        if (commentList.getStatus() == 1 && commentList.getData() != null) {
                            // A page with fewer than five items is taken as the last: 3 items ends
                            // loading for good, while 5 or more leaves room for another load.
                            if ((commentList.getData().size() < 5)) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mDatas.addAll(commentList.getData());
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // A status other than 1 or null data also ends loading, so no further
                            // requests are made.
                            mAdapter.loadMoreEnd();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure, loading is completed rather than ended, so a later scroll can
                    // try again.
                    mAdapter.loadMoreComplete();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                }

            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds any annotated view fields of this fragment to the given view.
        ButterKnife.bind(this,view);
    }
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }
    public void setLmid(int mlmid){
        // Changes the first request only if called before the dialog is created; load-more
        // requests read the value current at that time.
        lmid = mlmid;
    }
}
