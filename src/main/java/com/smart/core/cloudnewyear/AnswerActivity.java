/*
 * Runs a timed quiz: it loads one set of questions for the item passed in the intent, shows them
 * one at a time with lettered options, and submits each chosen answer. At the end it asks the
 * server to close the session and opens the result screen. Network calls go through RetrofitHelper
 * with Rx, run on the io scheduler, deliver on the main thread and are tied to the activity
 * lifecycle. A Handler drives a one-second countdown by bouncing between messages 109 and 110, and
 * every exit path removes both before finishing. Shared state is the question list mlist, the
 * option rows mListStr shown by the adapter, the position index, the offset count and the total
 * maxid.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerActivity extends RxBaseActivity {

    @BindView(R.id.qa_question_number)
    public TextView qa_question_number;
    @BindView(R.id.qa_question_time)
    public TextView qa_question_time;
    @BindView(R.id.qa_question_title)
    public TextView qa_question_title;
    @BindView(R.id.qa_question_recyclerView)
    public RecyclerView qa_question_recyclerView;
    @BindView(R.id.qa_question_submit)
    public TextView qa_question_submit;
    @BindView(R.id.qa_question_complete)
    public TextView qa_question_complete;
    @BindView(R.id.guess_title)
    public TextView guess_title;
    @BindView(R.id.qa_scrollView)
    public ScrollView qa_scrollView;
    /**
     * Item handed in through the send_object extra; its id, title, question total and time limit
     * drive the whole screen.
     */
    private CdmIndex.CdmIndexData mCdmIndexData;
    private ProgressDialog mProgressDialog;
    /**
     * Total number of questions in the set, from getNum; compared with index + count to decide
     * when the set is finished.
     */
    private int maxid = 0;
    /**
     * Position in mlist of the question on screen; only getNext advances it.
     */
    private int index = 0;
    /**
     * Remaining time in seconds; StartTimer lowers it by one per tick and getTime formats it.
     */
    private long datitime = 0;
    /**
     * Number of questions counted in maxid but not returned, set in finishLoadData as maxid minus
     * the list size; it shifts the displayed question number. For example maxid 10 with 7 returned
     * items gives count 3, so the first shown question is numbered 4.
     */
    private int count = 0;
    /**
     * Result id from the loaded data, passed on to the result screen after completion.
     */
    private int resultid = 0;

    /**
     * Questions returned by getcdmlist, in the order they are asked.
     */
    private List<OneSubject.OneSubjectInfo> mlist = new ArrayList<>();
    /**
     * Option rows for the current question; the adapter holds this same list, so it is cleared and
     * refilled in place and then notified.
     */
    private List<CheckItem> mListStr = new ArrayList<>();
    private CheckAdapter mAdapter;

    /**
     * Maps an option position to its letter using the ASCII code of A, so 0 gives A and 2 gives C;
     * this letter is what gets sent as the answer.
     */
    private char indexToLetter(int i) {
        return (char) (i + 65);
    }

    /**
     * Asks the server to close the session using the resultuuid of the first question, so mlist
     * must not be empty here. On status 1 it opens QATypeActivity showing ExamResultFragment with
     * resultid, the title and maxid, cancels both timer messages so no tick fires after the
     * activity ends, and finishes; other statuses are reported through InfoToaster.
     */
    private void Completeexam() {
        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String sign = RequestSigner.signRequest(new StringBuilder().append(tempDate), params, "apitoken", "time", tempDate);
        params.put("sid", sign);
        params.put("cdmid", mCdmIndexData.getId());
        params.put("resultuuid", mlist.get(0).getResultuuid());

        Observable<CdmIndex> objectObservable = RetrofitHelper.getNewYearAPI().complete(params);
        objectObservable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                            if (object != null) {
                                BaseInfo info = (BaseInfo) object;
                                if (info.getStatus() == 1) {
                                    Intent intent = new Intent(this, QATypeActivity.class);
                                    intent.putExtra("send_int", resultid);
                                    intent.putExtra("send_title", mCdmIndexData.getTitle());
                                    intent.putExtra("send_int_string", maxid);//主要用于结果展示页
                                    intent.putExtra("send_fragmenttype", "ExamResultFragment");
                                    startActivity(intent);
                                    mHandler.removeMessages(109);
                                    mHandler.removeMessages(110);
                                    finish();
                                } else {
                                    InfoToaster.showMessageToast(info, new StringBuilder(), "");
                                }
                            }
                            // The dialog is hidden for any reply, including a null one; errors
                            // hide it in their own handler.
                            hideProgressBar();
                        },
                        (error) -> {
                            hideProgressBar();
                            ToastHelper.showToastShort("完成答题失败");
                        },
                        () -> {
                        }
                );
    }

    /**
     * Sends the chosen letter for the question at index, with that question's id and resultuuid.
     * Only a status 1 reply moves on through getNext; otherwise the same question stays on screen
     * and can be submitted again.
     */
    private void StartAnswer(String an) {
        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String sign = RequestSigner.signRequest(new StringBuilder().append(tempDate), params, "apitoken", "time", tempDate);
        params.put("sid", sign);
        params.put("answer", an);
        params.put("qid", mlist.get(index).getId());
        params.put("resultuuid", mlist.get(index).getResultuuid());

        Observable<CdmIndex> objectObservable = RetrofitHelper.getNewYearAPI().answeronedm(params);
        objectObservable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                            if (object != null) {
                                BaseInfo info = (BaseInfo) object;
                                if (info.getStatus() == 1) {
                                    ToastHelper.showToastShort("回答成功");
                                    getNext();
                                } else {
                                    InfoToaster.showMessageToast(info, new StringBuilder(), "");
                                }
                            }
                            hideProgressBar();
                        },
                        (error) -> {
                            hideProgressBar();
                            ToastHelper.showToastShort("答题失败");
                        },
                        () -> {
                        }
                );
    }

    /**
     * One countdown tick: lowers datitime and either shows the time left and schedules the next
     * tick by posting message 109, or, at zero or below, shows the timeout text and reveals the
     * complete button without scheduling again, which ends the loop. Example: datitime 61 becomes
     * 60 and shows 01:00.
     */
    private void StartTimer() {

        datitime--;

        if (datitime <= 0) {
            // The view field is null once the bindings are cleared, so the text is only set while
            // it is bound.
            if (qa_question_time != null) {
                qa_question_time.setText("已超时!");
                qa_question_complete.setVisibility(View.VISIBLE);
                qa_question_time.setTextColor(Color.parseColor("#ff8331"));
            }
        } else {
            if (qa_question_time != null) {
                qa_question_time.setText(new StringBuilder().append("倒计时：").append(getTime(datitime)).toString());
            }
            Message message = new Message();
            message.what = 109;
            mHandler.sendMessage(message);

        }

    }

    /**
     * Moves to the next question after a successful answer. When index + count reaches maxid the
     * set is done and Completeexam runs; with maxid 10 and count 3, the seventh answer makes index
     * 7 and 7 + 3 = 10 ends the set. Otherwise it redraws the header, title and options for the
     * new index.
     */
    private void getNext() {
        //题目自增
        index++;
        //答完题目
        if ((index + count) >= maxid) {
            Completeexam();
        } else {

            // When fewer questions were returned than maxid the shown number is offset by count.
            // The span colours only the digits of the current number, so for 5/10 it covers one
            // character and for 10/12 two.
            if (mlist.size() < maxid) {
                String msg = (count + 1 + index) + "/" + maxid;
                SpannableString spannableString = new SpannableString(msg);
                ForegroundColorSpan ffb41919 = new ForegroundColorSpan(Color.parseColor("#ff4539"));
                spannableString.setSpan(ffb41919, 0, ("" + (count + 1 + index)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(spannableString);
                qa_question_title.setText(new StringBuilder().append(count + 1 + index).append(".").append(mlist.get(index).getTitle()).toString());
            } else {
                String msg = (index + 1) + "/" + maxid;
                SpannableString spannableString = new SpannableString(msg);
                ForegroundColorSpan ffb41919 = new ForegroundColorSpan(Color.parseColor("#ff4539"));
                spannableString.setSpan(ffb41919, 0, ("" + (index + 1)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(spannableString);
                qa_question_title.setText(new StringBuilder().append(index + 1).append(".").append(mlist.get(index).getTitle()).toString());
            }


            // The option rows are rebuilt as unselected items lettered from A, and the adapter is
            // notified only after the list is refilled.
            mListStr.clear();

            if (mlist.get(index).getOptions() != null && mlist.get(index).getOptions().size() > 0) {
                for (int i = 0; i < mlist.get(index).getOptions().size(); i++) {
                    CheckItem checkItem = new CheckItem();
                    checkItem.setIndex("" + indexToLetter(i));
                    checkItem.setSelected(false);
                    checkItem.setTitle((String) mlist.get(index).getOptions().get(i));
                    mListStr.add(checkItem);
                }
            }
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Formats seconds as minutes and seconds, padding each part below ten with a leading zero: 125
     * gives 02:05 and 600 gives 10:00. Minutes are not capped, so 6000 gives 100:00.
     */
    private String getTime(long times) {
        String time = "";
        int min = (int) (times / 60);
        long second = times % 60;
        if (min < 10) {
            if (second < 10) {
                time = "0" + min + ":0" + second;
            } else {
                time = "0" + min + ":" + second;
            }
        } else {
            if (second < 10) {
                time = min + ":0" + second;
            } else {
                time = min + ":" + second;
            }
        }

        return time;
    }

    /**
     * Sets up the option list. The layout manager refuses vertical scrolling so the list does not
     * scroll on its own inside the ScrollView. A tap passes the row position to the adapter's
     * notifychange, and the submit handler later reads the isSelected flags of the rows.
     */
    private void initPlayer() {
        qa_question_recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        qa_question_recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CheckAdapter(qa_question_recyclerView, mListStr);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                mAdapter.notifychange(i);
            }
        });
        qa_question_recyclerView.setAdapter(mAdapter);


    }

    /**
     * Countdown driver: message 109 schedules message 110 one second later, and 110 runs
     * StartTimer, which posts 109 again while time remains. Removing both codes stops the loop
     * whichever stage it is in.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 109:
                    mHandler.sendEmptyMessageDelayed(110, 1000);
                    break;
                case 110:
                    StartTimer();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Reads the send_object extra, so getExtras must not be null. The countdown starts at once
     * when a time limit is set, while loadData runs in the background; a limit of zero leaves the
     * timer off.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        mCdmIndexData = (CdmIndex.CdmIndexData) getIntent().getExtras().get("send_object");
        initPlayer();

        if (mCdmIndexData != null) {
            datitime = mCdmIndexData.getUsetime();//考试用时
            maxid = mCdmIndexData.getNum();//题目总数
            guess_title.setText("" + mCdmIndexData.getTitle());
            loadData();
            if (datitime != 0) {
                StartTimer();
            }

        }
    }




    /**
     * Fetches the question list for the item; here sid is the current user's sid rather than a
     * signature. Status 1 replaces mlist and stores resultid; status 100 goes straight to the
     * result screen with the server's resultid and finishes; any other status shows the server
     * message. finishLoadData runs after every reply but not after an error.
     */
    @Override
    public void loadData() {
        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        com.smart.core.circle.CircleRequestSigner.signRequest(new StringBuilder().append(tempDate), params, "apitoken", "time", tempDate);
        params.put("cdmid", mCdmIndexData.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        Observable<OneSubject> objectObservable = RetrofitHelper.getNewYearAPI().getcdmlist(params);
        objectObservable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                            if (object != null) {
                                OneSubject subject = (OneSubject) object;
                                if (subject.getStatus() == 1) {
                                    mlist.clear();
                                    if (subject.getData() != null && subject.getData().getItem() != null) {
                                        mlist.addAll(subject.getData().getItem());
                                    }
                                    if (subject.getData() != null) {
                                        resultid = subject.getData().getResultid();
                                    }
                                } else if (subject.getStatus() == 100) {
                                    Intent intent = new Intent(this, QATypeActivity.class);
                                    intent.putExtra("send_int", subject.getData().getResultid());
                                    intent.putExtra("send_title", mCdmIndexData.getTitle());
                                    intent.putExtra("send_int_string", maxid);//主要用于结果展示页
                                    intent.putExtra("send_fragmenttype", "ExamResultFragment");
                                    startActivity(intent);
                                    mHandler.removeMessages(109);
                                    mHandler.removeMessages(110);
                                    finish();
                                } else {
                                    ToastHelper.showToastShort("" + subject.getMessage());
                                }
                            }
                            hideProgressBar();
                            finishLoadData();
                        },
                        (error) -> {
                            hideProgressBar();
                            ToastHelper.showToastShort("获取题目信息失败");
                        },
                        () -> {
                        }
                );
    }



    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Shows the first question to answer once data is in; an empty list leaves the screen
     * unchanged. If fewer questions came back than maxid, the missing ones go into count, the
     * countdown is stopped and shown as timed out, and the complete button is revealed. Otherwise
     * question 1 of maxid is shown with the time left.
     */
    @Override
    public void finishLoadData() {
        StringBuilder msg;
        if (mlist != null && mlist.size() > 0) {

            if (mlist.size() < maxid) {
                count = maxid - mlist.size();
                mHandler.removeMessages(109);
                mHandler.removeMessages(110);
                qa_question_time.setText("已超时!");
                qa_question_time.setTextColor(Color.parseColor("#ff8331"));
                qa_question_complete.setVisibility(View.VISIBLE);

                msg = new StringBuilder();
                msg.append(count + 1).append("/").append(maxid);
                SpannableString spannableString = new SpannableString(msg);
                ForegroundColorSpan ffb41919 = new ForegroundColorSpan(Color.parseColor("#ff4539"));
                spannableString.setSpan(ffb41919, 0, ("" + (count + 1)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(spannableString);
                qa_question_title.setText(new StringBuilder().append(count + 1 + index).append(".").append(mlist.get(index).getTitle()).toString());
            } else {
                qa_question_time.setText(new StringBuilder().append("倒计时：").append(getTime(datitime)).toString());
                msg = new StringBuilder();
                msg.append(1).append("/").append(maxid);
                SpannableString spannableString = new SpannableString(msg);
                ForegroundColorSpan ffb41919 = new ForegroundColorSpan(Color.parseColor("#ff4539"));
                // The span covers one character because the shown number is always 1 in this
                // branch.
                spannableString.setSpan(ffb41919, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                qa_question_number.setText(spannableString);
                qa_question_title.setText(new StringBuilder().append(index + 1).append(".").append(mlist.get(index).getTitle()).toString());
            }


            // Same option rebuild as in getNext, for the question at index.
            mListStr.clear();

            if (mlist.get(index).getOptions() != null && mlist.get(index).getOptions().size() > 0) {
                for (int i = 0; i < mlist.get(index).getOptions().size(); i++) {
                    CheckItem checkItem = new CheckItem();
                    checkItem.setIndex("" + indexToLetter(i));
                    checkItem.setSelected(false);
                    checkItem.setTitle((String) mlist.get(index).getOptions().get(i));
                    mListStr.add(checkItem);
                }
            }



            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the dialog once and reuses it; it can be dismissed with back but not by touching
     * outside.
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

    /**
     * Expects showProgressBar to have run first, as each request method does before any reply can
     * hide the dialog.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Stops the countdown before finishing so no pending message runs after the activity closes.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeMessages(109);
        mHandler.removeMessages(110);
        finish();
    }

    /**
     * Handles the four bound buttons. Submit sends the letter of the selected row, taking the last
     * one if several are flagged, prompts when none is, and only warns while no questions are
     * loaded. Complete asks for confirmation, with a different message while index + count is
     * below maxid, then calls Completeexam. Beans opens MyHappinessBeanActivity with the item id.
     */
    @OnClick({R.id.guess_back, R.id.guess_beans, R.id.qa_question_submit, R.id.qa_question_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guess_back:
                mHandler.removeMessages(109);
                mHandler.removeMessages(110);
                finish();
                break;
            case R.id.guess_beans:
                if (mCdmIndexData != null) {
                    Intent intent = new Intent();
                    intent.setClass(AnswerActivity.this, MyHappinessBeanActivity.class);
                    intent.putExtra("send_int", mCdmIndexData.getId());
                    startActivity(intent);
                }
                break;
            case R.id.qa_question_submit:
                if (mlist.size() > 0) {
                    String answer = "";
                    for (int i = 0; i < mListStr.size(); i++) {
                        if (mListStr.get(i).isSelected()) {
                            answer = mListStr.get(i).getIndex();
                        }
                    }
                    if (!"".equals(answer)) {
                        StartAnswer(answer);
                    } else {
                        ToastHelper.showToastShort("请选择答案");
                    }
                } else {
                    ToastHelper.showToastShort("暂无答题信息，请稍后重试");
                }

                break;
            case R.id.qa_question_complete:
                if (mlist.size() > 0) {
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage(((index + count) >= maxid) ? "确定完成猜灯谜吗？" : "灯谜还未猜完，确定完成猜灯谜吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Completeexam();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
        }
    }



}
