/*
 * Shows the user's points and a daily sign-in button. Both the first load and the sign-in go
 * through request(), which differ only in the API call and the sign flag. Each call builds fresh
 * signed parameters with params(), runs on the io scheduler and updates the views on the main
 * thread. Requests are bound to the activity lifecycle, so a reply arriving after the screen
 * closes is dropped.
 */
package com.smart.core.creditshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Credit;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The credit shop: the user's points from the server and the daily sign-in that earns them.
 * Opened without extras, and only for a logged-in user (callers send others to the login screen).
 */
public class CreditActivity extends RxBaseActivity {

    private TextView mIntegral;
    private Button mSign;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("积分商城");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIntegral = (TextView) findViewById(R.id.credit_integral);
        mSign = (Button) findViewById(R.id.credit_sign);
        mSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in reply uses the same Credit model as the load, so a successful
                // sign-in also refreshes the shown points.
                request(RetrofitHelper.UpdateuserAPI().sign(params()), true);
            }
        });
        // Fetches the points as soon as the views exist, so the button state is set from the
        // server's signed value.
        loadData();
    }

    @Override
    public void loadData() {
        request(RetrofitHelper.UpdateuserAPI().getcredit(params()), false);
    }

    /**
     * Builds a new map with a fresh timestamp on every call. RequestSigner.putParams gets the
     * timestamp, the map and the apitoken and time names, and its return value is stored under
     * sid.
     */
    private HashMap<String, Object> params() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate));
        return params;
    }

    /**
     * sign tells a sign-in reply from a plain load: only a sign-in shows the success toast, and
     * only a sign-in disables the button unconditionally.
     */
    private void request(Observable<Credit> observable, boolean sign) {
        observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(credit -> {
                    // Any status other than 1 shows the server's message and leaves the points and
                    // the button as they were.
                    if (credit.getStatus() != 1) {
                        ToastHelper.showToastShort(credit.getMessage());
                        return;
                    }
                    mIntegral.setText("我的积分：" + credit.getData().getIntegral());
                    if (sign) {
                        ToastHelper.showToastShort("签到成功");
                    }
                    // After a sign-in the button is disabled whatever signed says. On a load it is
                    // enabled only when signed is 0, so for example signed 1 disables it.
                    mSign.setEnabled(sign ? false : credit.getData().getSigned() == 0);
                    // The label is read from the enabled state just set, so the text and the state
                    // always match.
                    mSign.setText(mSign.isEnabled() ? "每日签到" : "今日已签到");
                }, throwable -> ToastHelper.showToastShort("加载失败，请重试"));
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
