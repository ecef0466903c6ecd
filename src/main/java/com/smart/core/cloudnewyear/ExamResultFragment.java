/*
 * Shows the result of one answered exam: start and end time, duration, correct and wrong counts,
 * the reward earned and a five-column grid with one cell per question. finishCreateView sets up
 * the grid and the row icons, marks the fragment prepared and calls tryLoadData. tryLoadData shows
 * a progress dialog and calls loadData, which builds a signed request with the current time, the
 * result id and, if a user is logged in, the session id. The CdmDetails reply is fetched on an io
 * thread and handled on the main thread, where finishLoadData copies it into the views and into
 * the list the adapter shares. newInstance has to set examid and max before the fragment is shown,
 * because the request and the total label read them.
 */
package com.smart.core.cloudnewyear;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamResultFragment extends RxLazyFragment {
    /**
     * This view only gets an icon in finishCreateView; no code here sets its text.
     */
    @BindView(R.id.qa_result_time)
    public TextView  qa_result_time;

    @BindView(R.id.qa_result_starttime)
    public TextView qa_result_starttime;   //考试开始时间
    @BindView(R.id.qa_result_overtime)
    public TextView qa_result_overtime;   //考试结束时间
    @BindView(R.id.qa_result_durtime)
    public TextView qa_result_durtime;   //考试时长



    @BindView(R.id.qa_result_result)
    public TextView qa_result_result;   //考试结果，
    @BindView(R.id.qa_result_total)
    public TextView qa_result_total;   //考试总数，
    @BindView(R.id.qa_result_right)
    public TextView qa_result_right;   //回答正确数量，
    @BindView(R.id.qa_result_error)
    public TextView qa_result_error;    //回答错误数量，
    @BindView(R.id.qa_result_recycler)
    public RecyclerView qa_result_recycler;
    @BindView(R.id.happiness_tips)
    public TextView happiness_tips;
    /**
     * The adapter is built over mDetails itself, so refilling that list and calling
     * notifyDataSetChanged updates the grid.
     */
    private QuestionAdapter mAdapter;
    /**
     * Sent as "resultid" in the request and passed to QuestionResultActivity under "send_title".
     */
    private int              examid=0;   //考试Id
    /**
     * Used only for the total label; it is never checked against the number of details in the
     * reply.
     */
    private int              max=0;          //该考试总的考题数
    /**
     * Set only when a reply has status 1 and non-null data; finishLoadData does nothing while this
     * is null.
     */
    private CdmDetails.CdmData mExamInfo;
    /**
     * This list is never replaced, only cleared and refilled, because the adapter keeps a
     * reference to this same instance.
     */
    private List<CdmDetails.Details> mDetails=new ArrayList<>();
    /**
     * When false, tryLoadData fetches on every call whether or not the fragment is visible.
     */
    private boolean islazyload=true;//是否支持懒加载
    /**
     * Set as soon as the first request goes out, so later visible calls to tryLoadData do not
     * fetch again.
     */
    private boolean isInit=false;

    public ExamResultFragment() {
    }



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_result;
    }

    @Override
    public void finishCreateView(Bundle state) {
        qa_result_recycler.setHasFixedSize(true);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),
                5);
        qa_result_recycler.setLayoutManager(linearLayoutManager);
        mAdapter = new QuestionAdapter(qa_result_recycler, mDetails);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getContext(), QuestionResultActivity.class);
                // Extras sent are the detail id, the 1-based question number (position 2 sends 3),
                // the qid and examid.
                intent.putExtra("send_int", mDetails.get(position).getId());
                intent.putExtra("send_float", position + 1);
                intent.putExtra("send_int_string", mDetails.get(position).getQid());
                intent.putExtra("send_title", examid);
                startActivity(intent);
            }
        });
        qa_result_recycler.setAdapter(mAdapter);

        // Sets the icon's bounds to half its intrinsic size, so a 48x48 icon is drawn at 24x24;
        // setCompoundDrawables uses these bounds as given.
        Drawable offDrawable = getResources().getDrawable(R.drawable.qa_time);
        offDrawable.setBounds(0, 0, (int) (offDrawable.getIntrinsicWidth() * 0.5), (int) (offDrawable.getIntrinsicHeight() * 0.5));
        qa_result_time.setCompoundDrawables(offDrawable, null, null, null);
        qa_result_time.setCompoundDrawablePadding(10);


        Drawable accuracyDrawable = getResources().getDrawable(R.drawable.qa_result);
        accuracyDrawable.setBounds(0, 0, (int) (accuracyDrawable.getIntrinsicWidth() * 0.5), (int) (accuracyDrawable.getIntrinsicHeight() * 0.5));
        qa_result_result.setCompoundDrawables(accuracyDrawable, null, null, null);
        qa_result_result.setCompoundDrawablePadding(10);

        Drawable rightDrawable = getResources().getDrawable(R.drawable.qa_right);
        rightDrawable.setBounds(0, 0, (int) (rightDrawable.getIntrinsicWidth() * 0.5), (int) (rightDrawable.getIntrinsicHeight() * 0.5));
        qa_result_right.setCompoundDrawables(rightDrawable, null, null, null);
        qa_result_right.setCompoundDrawablePadding(10);

        Drawable error = getResources().getDrawable(R.drawable.qa_error);
        error.setBounds(0, 0, (int) (error.getIntrinsicWidth() * 0.5), (int) (error.getIntrinsicHeight() * 0.5));
        qa_result_error.setCompoundDrawables(error, null, null, null);
        qa_result_error.setCompoundDrawablePadding(10);
        // isPrepared is set just before tryLoadData, which needs it to be true before it will
        // load.
        isPrepared = true;
        tryLoadData();
    }

    @Override
    public void loadData() {
        // The same timestamp string goes to the signer both inside the StringBuilder and as the
        // value argument.
        String currentTime = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.addSignParams(new StringBuilder(currentTime), params, "apitoken", "time", currentTime);
        params.put("resultid", examid);
        // The sid is added only when a current user exists; without one the request is sent with
        // no session id.
        if(MyApplication.getInstance().getCurrentUser() != null){
            SessionParamHelper.putSid(params, "sid");
        }
        RetrofitHelper.getNewYearAPI()
                .getusercdmdetails(params)
                .compose(this.<CdmDetails>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CdmDetails>() {
                    @Override
                    public void accept(CdmDetails cdmDetails) throws Exception {
                        // With a null reply, or with a status other than 1 or null data, mExamInfo
                        // is left as it was. In the second case a toast shows the message, and ""
                        // + turns a null message into the text "null".
                        if (cdmDetails!=null){
                            if (cdmDetails.getStatus()==1&&cdmDetails.getData()!=null){
                                mExamInfo=cdmDetails.getData();
                            }else {
                                ToastHelper.showToastShort(""+cdmDetails.getMessage());
                            }
                        }
                        // finishLoadData runs even when no data was stored; it then returns
                        // without changing any view.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error mExamInfo and the views stay as they were, and this code makes
                        // no retry.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取答题信息失败");
                    }
                }, new Action() {
                    // The completion callback does nothing.
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void showProgressBar() {
        // The dialog is created once and reused. Back can cancel it, but a touch outside the
        // dialog cannot.
        if (mProgressDialog==null){
            mProgressDialog=new ProgressDialog(getContext());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Requires showProgressBar to have created the dialog first; in this class loadData runs
        // only from tryLoadData, which always shows the dialog before it.
        mProgressDialog.cancel();
    }

    private ProgressDialog mProgressDialog;

    public void finishLoadData() {
        if (mExamInfo != null) {
            // Times are multiplied by 1000L to turn seconds into milliseconds for the date
            // formatter; the L keeps the product in long arithmetic.
            qa_result_starttime.setText("开始时间：" + DateUtil.getDateThree2(mExamInfo.getStarttime() * 1000L));
            // An end time of 0 shows "无" (none) for both the end time and the duration, and no
            // duration is computed.
            if (mExamInfo.getEndtime()==0){
                qa_result_overtime.setText("结束时间：无");
                qa_result_durtime.setText("答题时长：无");
            }else {
                qa_result_overtime.setText("结束时间：" + DateUtil.getDateThree2(mExamInfo.getEndtime() * 1000L));
                // The difference is in seconds; for example, 150 becomes "2分钟".
                String durtime=Getdurtime(mExamInfo.getEndtime()-mExamInfo.getStarttime());
                qa_result_durtime.setText("答题时长：" + durtime);
            }
            happiness_tips.setText("答题完成，幸福豆+"+mExamInfo.getRewards());
            // The total comes from max, which newInstance sets, not from the reply.
            qa_result_total.setText("共" + max + "题");
            qa_result_right.setText("答对" + mExamInfo.getCorrects() + "题");
            qa_result_error.setText("答错" + mExamInfo.getErrors() + "题");
            // A null or empty details list leaves the grid's previous contents in place.
            if (mExamInfo.getDetails()!=null&&mExamInfo.getDetails().size()>0){
                mDetails.clear();
                mDetails .addAll(mExamInfo.getDetails());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Under one minute it returns the seconds, for example 59 gives "59秒". Otherwise it returns
     * whole minutes and drops the rest, so 119 gives "1分钟".
     */
    private String  Getdurtime(long i)
    {
        long fen=i/60;
        int min= (int) fen;
        if (min==0){
            long miao=i%60;
            return  miao+"秒";
        }else {
            return  fen+"分钟";
        }
    }

    /**
     * Empty: this fragment loads no further pages.
     */
    public void finishLoadMoreData() {

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void tryLoadData() {
        // In lazy mode data is fetched only when the view is prepared and visible, and only once.
        if (islazyload){
            if (isPrepared&&isVisible&&isInit==false){
                showProgressBar();
                loadData();
                isPrepared=false;
                isInit=true;
            }else if (isPrepared&&isVisible&&isInit){
                finishLoadData();
            }
        }else {
            // In non-lazy mode every call shows the dialog and sends a new request.
            showProgressBar();
            loadData();
            isPrepared=false;
            isInit=true;
        }
    }

    /**
     * The parameter named ExamInfo is the result id that loadData sends as "resultid".
     */
    public static ExamResultFragment newInstance(int ExamInfo, int max , boolean islazyload){
       ExamResultFragment fragment=new ExamResultFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setExamid(ExamInfo);
        fragment.setMax(max);
        return fragment;
    }


    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getExamid() {
        return examid;
    }

    public void setExamid(int examid) {
        this.examid = examid;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
