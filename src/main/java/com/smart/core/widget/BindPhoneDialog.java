/*
 * Collects a phone number and an SMS code and passes them on. The code button calls the static
 * sendCode, which builds a signed request stamped with the current time, sends it off the main
 * thread and toasts the answer. The confirm button checks both fields and hands the trimmed values
 * to BindCallBackListener.onOk. Cancel calls onCancel and then closes.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a mobile number (with its SMS code) after a third-party login: 获取验证码 has the server
 * send the code, 确定 hands the number and code to the listener, 取消 closes.
 */
public class BindPhoneDialog extends Dialog {
    private BindCallBackListener mListener;

    public interface BindCallBackListener {
        void onOk(String phone, String code);

        void onCancel();
    }

    public BindPhoneDialog(Context context, BindCallBackListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone);
        // Both fields are final locals, so the click listeners below read their text at click time
        // rather than at creation.
        final EditText phone = (EditText) findViewById(R.id.bind_phone);
        final EditText code = (EditText) findViewById(R.id.bind_code);
        findViewById(R.id.bind_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(phone.getText().toString().trim());
            }
        });
        findViewById(R.id.bind_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast is shown and nothing else happens. After onOk
                // the dialog stays open, unlike the cancel path, which dismisses it.
                if (StringUtil.isEmpty(phone.getText().toString()) || StringUtil.isEmpty(code.getText().toString())) {
                    ToastHelper.showToastShort("请输入手机号和验证码");
                    return;
                }
                mListener.onOk(phone.getText().toString().trim(), code.getText().toString().trim());
            }
        });
        findViewById(R.id.bind_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
                dismiss();
            }
        });
    }

    /** Has the server send the SMS code to the number. */
    public static void sendCode(String mobile) {
        // This is static, so it can be called without a dialog. The same time stamp seeds the
        // StringBuilder and follows the "time" name given to RequestSigner.putParams, and "mobile"
        // is added to that same map afterwards.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate);
        params.put("mobile", mobile);
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the toasts are shown.
        RetrofitHelper.LoginAPI().sendcode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    // Status 1 shows "验证码已发送". Any other status shows the server's own message,
                    // and a failed request shows "验证码发送失败".
                    BaseInfo info = (BaseInfo) obj;
                    ToastHelper.showToastShort(info.getStatus() == 1 ? "验证码已发送" : info.getMessage());
                }, throwable -> ToastHelper.showToastShort("验证码发送失败"));
    }
}
