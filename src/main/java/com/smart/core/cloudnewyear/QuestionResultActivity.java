/*
 * Shows the result of one quiz question: it reads the ids from the launching intent, requests the
 * answer detail, and renders the status, the correct answer, the user's answer, the answer time
 * and the lettered options. The success handler stores the response data through setSubjectInfo
 * and then calls finishLoadData. finishLoadData fills the views and rebuilds mListStr, the list
 * that CheckAdapter displays. The progress dialog is shown before the request and cancelled in
 * both the success and the error handlers. Two buttons close the screen or open
 * MyHappinessBeanActivity for the exam id.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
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

/**
 * 答题结果页
 */
public class QuestionResultActivity extends RxBaseActivity {

    /**
     * The bound fields are assigned by QuestionResultActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.qa_status_title)
    public TextView                       qa_status_title;//问题状态
    @BindView(R.id.qa_status_result)
    public TextView                       qa_status_result;//答题结果
    @BindView(R.id.qa_status_right)
    public TextView                       qa_status_right;//正确答案
    @BindView(R.id.qa_answer_time)
    public TextView                       qa_answer_time;//答题时间
    @BindView(R.id.qa_question_title)
    public TextView                       qa_question_title;//问题标题
    @BindView(R.id.qa_question_recyclerView)
    public RecyclerView                   qa_question_recyclerView;//选项列表
    /**
     * Status icons: 1 is the error image, 2 the right image and 3 the no-answer image. initViews
     * gives each one explicit bounds because setCompoundDrawables draws nothing useful without
     * them.
     */
    private Drawable                      drawableleft1;
    private Drawable                      drawableleft2;
    private Drawable                      drawableleft3;
    /**
     * Each value comes from an intent extra and stays 0 when the extra is absent. aswerid and qid
     * are sent in the request, index is only printed before the title, and examid decides whether
     * the beans button acts.
     */
    private int                           aswerid = 0;
    private int                           qid = 0;
    private int                           index = 0;
    private int                           examid = 0;
    private ProgressDialog                mProgressDialog;
    /**
     * mListStr is the same list instance that is handed to CheckAdapter, so finishLoadData edits
     * it in place and notifies the adapter instead of replacing it.
     */
    private CheckAdapter                  mAdapter;
    private QuestionResult.QuestionResultData mOneSubjectInfo;
    private List<CheckItem>               mListStr = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_question_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() must return non-null here or this line throws, so the caller has to pass
        // extras. Each value is read under the key shown.
        aswerid = getIntent().getExtras().getInt("send_int", 0);
        qid = getIntent().getExtras().getInt("send_int_string", 0);
        index = getIntent().getExtras().getInt("send_float", 0);
        examid = getIntent().getExtras().getInt("send_title", 0);
        // The adapter is created before the request starts. The result is delivered on the main
        // thread after initViews returns, so the drawables set below already exist when
        // finishLoadData uses them.
        initPlayer();
        loadData();
        //对图片的大小重新进行设置
        drawableleft2 = getResources().getDrawable(R.drawable.qa_right);
        // Each bound is the intrinsic size times 0.9, truncated to int; for example, a 40x40 image
        // is drawn at 36x36.
        drawableleft2.setBounds(0, 0, (int) (drawableleft2.getIntrinsicWidth() * 0.9), (int) (drawableleft2.getIntrinsicHeight() * 0.9));
        drawableleft1 = getResources().getDrawable(R.drawable.qa_error);
        drawableleft1.setBounds(0, 0, (int) (drawableleft1.getIntrinsicWidth() * 0.9), (int) (drawableleft1.getIntrinsicHeight() * 0.9));
        drawableleft3 = getResources().getDrawable(R.drawable.qa_no);
        drawableleft3.setBounds(0, 0, (int) (drawableleft3.getIntrinsicWidth() * 0.9), (int) (drawableleft2.getIntrinsicHeight() * 0.9));
        qa_status_title.setCompoundDrawablePadding(10);

    }

    /**
     * 初始化选项列表
     */
    private void initPlayer() {
        qa_question_recyclerView.setHasFixedSize(true);

        // 第二步 ： 参数是LinearLayoutManager对象
        qa_question_recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            // Vertical scrolling is disabled for the option list itself, so the list never scrolls
            // on its own.
            @Override
            public boolean canScrollVertically() {
                //是否可以滚动，true=可以，false=不可以
                // 禁止RecyclerView滑动事件
                return false;
            }
        });
        // 第三步： 设置适配器
        mAdapter = new CheckAdapter(qa_question_recyclerView, mListStr);
        qa_question_recyclerView.setAdapter(mAdapter);


    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // showProgressBar creates the dialog on first use; hideProgressBar relies on that dialog
        // already existing.
        showProgressBar();
        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The same timestamp string is handed to RequestSigner.putToken together with the key
        // names 'apitoken' and 'time', and the signer writes into map.
        RequestSigner.putToken(new StringBuilder(tempDate), map, "apitoken", "time", tempDate);
        map.put("aswerid", aswerid);
        map.put("qid", qid);
        // getCurrentUser() must be non-null here, so this screen assumes a logged-in user.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getNewYearAPI().getonecdmanswerdetail(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object response) throws Exception {
                        // A null response skips rendering but still hides the dialog. Status 1
                        // stores the data; any other status toasts the server message, and the +
                        // "" makes a null message print as the text null.
                        if (response != null) {
                            QuestionResult mResponse = (QuestionResult) response;
                            if (mResponse.getStatus() == 1) {
                                setSubjectInfo(QuestionResultActivity.this, mResponse.getData());
                            } else {
                                ToastHelper.showToastShort(mResponse.getMessage() + "");
                            }
                        }
                        hideProgressBar();
                        // This runs even after a non-1 status; finishLoadData then does nothing if
                        // no data has ever been stored.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        // The error path hides the dialog and shows a toast, but leaves every view
                        // untouched.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取题目信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * The status title is chosen by useranswer first and getReuslt second. A non-empty answer with
     * result 1 shows the correct label in the right colour, a non-empty answer with any other
     * result shows the wrong label, and a null or empty answer shows unanswered whatever the
     * result is.
     */
    @Override
    public void finishLoadData() {
        if (mOneSubjectInfo != null) {
            if (mOneSubjectInfo.getUseranswer() != null && !"".equals(mOneSubjectInfo.getUseranswer())) {
                if (mOneSubjectInfo.getReuslt() == 1) {
                    qa_status_title.setText("回答正确");//回答正确
                    qa_status_title.setCompoundDrawables(drawableleft2, null, null, null);//第一个参数是左边
                    qa_status_title.setTextColor(getResources().getColor(R.color.QA_rightcolor));
                } else {
                    qa_status_title.setText("回答错误");//回答错误
                    qa_status_title.setCompoundDrawables(drawableleft1, null, null, null);//第一个参数是左边
                    qa_status_title.setTextColor(getResources().getColor(R.color.QA_red));
                }
            } else {
                qa_status_title.setText("未回答");//未回答
                qa_status_title.setCompoundDrawables(drawableleft3, null, null, null);//第一个参数是左边
                qa_status_title.setTextColor(getResources().getColor(R.color.QA_nocolor));
            }
            qa_question_recyclerView.setVisibility(View.VISIBLE);
            // When the answer is empty, the correct-answer view keeps whatever text it had before.
            if (mOneSubjectInfo.getAnswer() != null && mOneSubjectInfo.getAnswer().length() > 0) {
                qa_status_right.setText("正确答案:" + mOneSubjectInfo.getAnswer());//正确答案
            }
            if (mOneSubjectInfo.getUseranswer() != null && mOneSubjectInfo.getUseranswer().length() > 0) {
                qa_status_result.setText("回答结果:" + mOneSubjectInfo.getUseranswer());//答题结果
            } else {
                qa_status_result.setText("回答结果:未答");
            }
        }
        if (mOneSubjectInfo == null) {
            return;
        }
        // starttime is in seconds. Multiplying by 1000L widens to long first, so for example
        // 3,000,000 seconds becomes 3,000,000,000 ms without int overflow.
        qa_answer_time.setText("答题时间：" + DateUtil.getDateThree2(mOneSubjectInfo.getStarttime() * 1000L));//开始时间
        // For example, index 3 and title X give the text "3.  X".
        qa_question_title.setText(index + ".  " + mOneSubjectInfo.getTitle());//标题
        // The list is cleared first, so a repeated load replaces the options instead of appending
        // to them.
        mListStr.clear();
        if (mOneSubjectInfo.getOptions() != null && mOneSubjectInfo.getOptions().size() > 0) {
            for (int i = 0; i < mOneSubjectInfo.getOptions().size(); i++) {
                CheckItem mCheckItem = new CheckItem();
                mCheckItem.setIndex(indexToLetter(i) + "");
                // The option letter is compared with the answer string as a whole. An answer of B
                // marks only option i=1, and a longer answer string marks no option.
                if (mCheckItem.getIndex().equals(mOneSubjectInfo.getAnswer())) {//正确答案
                    mCheckItem.setSelected(true);
                }
                mCheckItem.setTitle(mOneSubjectInfo.getOptions().get(i));
                mListStr.add(mCheckItem);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This static setter lets the anonymous consumer store the data on the activity; it returns
     * the same object it was given.
     */
    public static QuestionResult.QuestionResultData setSubjectInfo(QuestionResultActivity activity, QuestionResult.QuestionResultData data) {
        activity.mOneSubjectInfo = data;
        return activity.mOneSubjectInfo;
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @OnClick({R.id.guess_back, R.id.guess_beans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guess_back:
                finish();
                break;
            case R.id.guess_beans:
                // When examid is 0, for example because the extra was absent, the beans button
                // does nothing.
                if (examid != 0) {
                    Intent intent = new Intent();
                    intent.setClass(QuestionResultActivity.this, MyHappinessBeanActivity.class);
                    intent.putExtra("send_int", examid);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 65 is the code of 'A', so 0 gives A, 1 gives B and 2 gives C.
     */
    private char indexToLetter(int index) {
        return (char) (index + 65);
    }


    /**
     * The dialog is created once and reused. Back can cancel it, but a touch outside it cannot.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        // This needs the dialog created by showProgressBar. loadData calls showProgressBar before
        // subscribing, so both handlers find the dialog set.
        mProgressDialog.cancel();
    }
}
