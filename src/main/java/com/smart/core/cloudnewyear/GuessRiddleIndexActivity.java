/*
 * Shows the entry screen of a riddle activity. initViews reads the activity id and title from the
 * launching intent, shows the title and calls loadData. loadData requests the index info on an IO
 * thread; back on the main thread it stores the result in mCdmIndexData and calls finishLoadData,
 * which closes the progress dialog and fills in the time range and rule. A failed request still
 * calls finishLoadData. Both the beans and the start buttons need mCdmIndexData, and the start
 * button retries loadData when it is missing.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GuessRiddleIndexActivity extends RxBaseActivity {

    @BindView(R.id.guess_title)
    public TextView guessTitle;
    @BindView(R.id.guess_time)
    public TextView guessTime;
    @BindView(R.id.guess_rule)
    public TextView guessRule;

    private ProgressDialog mProgressDialog;

    private String title = "";
    /**
     * Stays null until a successful response arrives. A later failed load keeps the earlier value,
     * since only success overwrites it.
     */
    private CdmIndex.CdmIndexData mCdmIndexData;

    private String cdmid  = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_guess_riddle_index;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Missing extras fall back to empty strings, so cdmid is then sent as "" rather than left
        // out.
        cdmid = getIntent().getExtras().getString("send_string","");
        title = getIntent().getExtras().getString("send_title","");
        guessTitle.setText(title);
        loadData();
    }

    @Override
    public void loadData() {
        showProgressBar();
        // The API token is the MD5 of this date string followed by the app's token, and the same
        // date string is sent alongside as time.
        String lastDate = DateUtil.getTempDate();
        StringBuilder sb = new StringBuilder();
        sb.append(lastDate).append(MyApplication.getInstance().getApitoken());
        String apiToken = StringUtil.md5(sb.toString());
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", apiToken);
        params.put("time", lastDate);
        // The session id is added only for a logged-in user, so guests send no sid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.putSessionId(params, "sid");
        }
        params.put("cdmid",cdmid);
        // bindToLifecycle ties the request to the activity's lifecycle. observeOn puts both
        // callbacks on the main thread, where they touch views.
        RetrofitHelper.getNewYearAPI().cdmgetindexinfo(params)
                .compose(this.<CdmIndex>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CdmIndex>() {
                    @Override
                    public void accept(CdmIndex cdmIndex) throws Exception {
                        // Only status 1 with non-null data counts as success.
                        if (cdmIndex!=null && cdmIndex.getStatus()==1 && cdmIndex.getData()!=null){
                            mCdmIndexData = cdmIndex.getData();
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are not shown. The progress dialog still closes and the views
                        // keep their current text.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        if (mCdmIndexData !=null){
            // Both times are multiplied by 1000L in long arithmetic, turning seconds into
            // milliseconds without int overflow. For example, 1,500,000,000 becomes
            // 1,500,000,000,000.
            guessTime.setText(DateUtil.getDateThree1(mCdmIndexData.getStarttime()*1000L)+" -- "+DateUtil.getDateThree1(mCdmIndexData.getEndtime()*1000L));
            guessRule.setText(mCdmIndexData.getRule());
        }
    }
    public void showProgressBar() {
        // The dialog is built once and reused. The back key cancels it, but touches outside do
        // not.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    @OnClick({R.id.guess_back, R.id.guess_beans, R.id.guess_start})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.guess_back:
                finish();
                break;
            case R.id.guess_beans:
                if (mCdmIndexData!=null){
                    intent = new Intent();
                    intent.setClass(GuessRiddleIndexActivity.this, MyHappinessBeanActivity.class);
                    // Only the activity id goes to the beans screen, under send_int.
                    intent.putExtra("send_int",mCdmIndexData.getId());
                    startActivity(intent);
                }

                break;
            case R.id.guess_start:
                if (mCdmIndexData!=null){
                    intent = new Intent();
                    intent.setClass(GuessRiddleIndexActivity.this, AnswerActivity.class);
                    // send_object carries the whole data object, which putExtra accepts only as
                    // Serializable or Parcelable.
                    intent.putExtra("send_object",mCdmIndexData);
                    startActivity(intent);
                }else{
                    // Without data, a toast asks the user to retry later and a new load starts at
                    // once.
                    ToastHelper.showToastShort("获取规则失败，请稍后重试");
                    loadData();
                }
                break;
            default:
                break;
        }
    }
}
