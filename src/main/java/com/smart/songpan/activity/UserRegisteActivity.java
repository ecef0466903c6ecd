/*
 * Registers an account from the screen's name, password, mobile and code fields. initViews wires
 * the back, get-code and confirm buttons; confirm runs startToRegiste, which checks name and
 * password, builds a signed parameter map and posts it through the login API. The reply is handled
 * on the main thread and bound to the activity's lifecycle. A status of 1 closes the screen;
 * anything else shows the server's message or a generic failure toast.
 */
package com.smart.songpan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.songpan.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户注册: name, password and a mobile number verified by an SMS code; after it the new account
 * logs in on the login screen. No extras.
 */
public class UserRegisteActivity extends RxBaseActivity {

    /**
     * The four fields are looked up in initViews and are null before it runs.
     */
    private EditText mName;
    private EditText mPassword;
    private EditText mMobile;
    private EditText mCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_registe;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("注册");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mName = (EditText) findViewById(R.id.registe_name);
        mPassword = (EditText) findViewById(R.id.registe_pwd);
        mMobile = (EditText) findViewById(R.id.registe_mobile);
        mCode = (EditText) findViewById(R.id.registe_code);
        findViewById(R.id.registe_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is requested for the trimmed mobile as typed, with no check here; the
                // mobile field is read again at submit time.
                BindPhoneDialog.sendCode(mMobile.getText().toString().trim());
            }
        });
        findViewById(R.id.registe_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToRegiste();
            }
        });
    }

    private void startToRegiste() {
        // Only name and password are validated here; mobile and code go to the server as entered,
        // so its reply decides whether they are accepted.
        if (!StringUtil.isUsernameOk(mName.getText().toString()) || !StringUtil.isPaswordOk(mPassword.getText().toString())) {
            ToastHelper.showToastShort("请输入用户名和密码");
            return;
        }
        // One timestamp seeds the StringBuilder and is also passed after the "apitoken" and "time"
        // keys, so every field RequestSigner puts into params derives from the same moment.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate);
        params.put("name", mName.getText().toString().trim());
        // The password is sent as the MD5 digest of the trimmed text, not as typed.
        params.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        params.put("mobile", mMobile.getText().toString().trim());
        params.put("code", mCode.getText().toString().trim());
        // bindToLifecycle disposes the request when the activity's lifecycle ends, so a late reply
        // runs neither callback; the call runs on io, and the toasts and finish() run on the main
        // thread.
        RetrofitHelper.LoginAPI().register(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Register register = (Register) o;
                    // Status 1 is the only value treated as success; any other status shows the
                    // server's message and leaves the form filled for another try.
                    if (register.getStatus() == 1) {
                        ToastHelper.showToastShort("注册成功，请登录");
                        finish();
                    } else {
                        ToastHelper.showToastShort(register.getMessage());
                    }
                }, throwable -> ToastHelper.showToastShort("注册失败，请重试"));
    }

    /**
     * The screen sets up no toolbar and loads no data, so these lifecycle hooks stay empty.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
