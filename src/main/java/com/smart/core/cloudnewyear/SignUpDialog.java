/*
 * A dialog fragment that collects a name, an ID card number and a phone number and submits them as
 * a sign-up for the item identified by ztid. onCreateDialog builds the centred, dimmed window,
 * finds the views and fills in the phone number from the current user. It also wires the rule
 * image so that toggling it enables or disables the ok button. Pressing ok runs CmsLogin, which
 * validates the fields, shows a progress dialog and sends the sign-up on an IO thread. It then
 * handles the reply on the main thread and cancels the progress dialog on success, on a rejected
 * status and on error. ztid survives recreation through the saved-instance bundle.
 */
package com.smart.core.cloudnewyear;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baidu.android.pushservice.d.o;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SignUpDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Created on the first ShowProgressDialog call and reused by every later call, and
     * CancleProgressDialog cancels this same instance.
     */
    private ProgressDialog selectorDialog = null;//加载框
    private Dialog dialog;
    private EditText login_name, login_id, login_phone;
    private Button ok;
    private ImageView remember_rule;
    /**
     * Mirrors the selected state of remember_rule; only that image's click listener flips it, and
     * each flip also enables or disables ok to match.
     */
    private boolean isRule = false;
    /**
     * Assigned only in newInstance; onOk fires after a successful sign-up, and the null check lets
     * the dialog work without a listener.
     */
    private OnOkCancelListener onCallBackListener;
    /**
     * Appended to the request's id parameter; stays 0 unless set, and is saved and restored under
     * the key "ztid".
     */
    private int ztid = 0;

    public SignUpDialog() {
    }

    /**
     * Factory that sets the listener and ztid before the fragment is shown, since the framework's
     * no-argument constructor leaves both unset.
     */
    public static SignUpDialog newInstance(OnOkCancelListener onCallBackListener, int id) {
        SignUpDialog dlg = new SignUpDialog();
        dlg.onCallBackListener = onCallBackListener;
        dlg.setZtid(id);
        return dlg;
    }


    //关闭加载dialog
    public void CancleProgressDialog() {
        selectorDialog.cancel();
    }

    //显示加载dialog
    public void ShowProgressDialog() {
        // ProgressDialog.show both creates and shows the dialog, so the show below matters only on
        // later calls, where it reopens the cancelled instance; cancelable is false, so Back
        // cannot close it.
        if (selectorDialog == null) {
            selectorDialog = ProgressDialog.show(getContext(), null, "加载中，请稍候...", true, false);
        }
        selectorDialog.show();
    }

    public int getZtid() {
        return ztid;
    }

    public void setZtid(int ztid) {
        this.ztid = ztid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must use the same key that onCreateDialog reads back.
        outState.putInt("ztid", ztid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after onCreateDialog has already found the views by hand, so these
        // fields do not depend on ButterKnife.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only the ok button is routed here; the rule image has its own listener.
        if (vid == R.id.check_ok) {
            CmsLogin();
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns before anything is sent:
     * name non-empty after trimming, ID accepted by IDUtils.isIDNumber, phone exactly 11
     * characters after trimming, so " 1381234567 " (10 characters once trimmed) is rejected.
     */
    private void CmsLogin() {
        if (login_name.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }

        if (!(IDUtils.isIDNumber(login_id.getText().toString().trim()))) {
            ToastHelper.showToastShort("请输入正确的身份证号码");
            return;
        }
        if (login_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入正确的手机号码");
            return;
        }

        // Shown only once validation has passed, so every reply path below has to cancel it.
        ShowProgressDialog();
        String temptime = DateUtil.getTempDate();//得到时间戳

        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        // The signature is computed before any form field is put into params, and its result feeds
        // the id built on the next line.
        String sigh = RequestSigner.signRequest(new StringBuilder(temptime), params, "apitoken", "time", temptime);
        // The id value is the text of the returned builder followed by the decimal ztid, e.g.
        // ending in "12" when ztid is 12.
        params.put("id", o.a(params, "sid", sigh).append(ztid).append("").toString());
        params.put("name", login_name.getText().toString().trim());
        params.put("idcard", login_id.getText().toString().trim());
        params.put("phone", login_phone.getText().toString());

        // Work runs on the IO scheduler and results are observed on the main thread, so the
        // toasts, the listener call and dismiss all run on the UI thread.
        RetrofitHelper.getNewYearAPI()
                .usersignup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // The cast assumes the reply is a BaseInfo; a
                                   // ClassCastException thrown here is routed to the error
                                   // consumer.
                                   BaseInfo result = (BaseInfo) o;
                                   // Status 1 counts as success; any other status is passed to
                                   // InfoToaster to show the server's message and the dialog stays
                                   // open.
                                   if (result.getStatus() == 1) {
                                       ToastHelper.showToastShort("报名成功");
                                       if (onCallBackListener != null) {
                                           onCallBackListener.onOk();
                                       }
                                       dismiss();
                                   } else {
                                       InfoToaster.showMessageToast(result, new StringBuilder(), "");
                                   }
                                   // Runs for both statuses, after dismiss in the success case.
                                   CancleProgressDialog();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Network failures and exceptions from the success consumer end
                                   // here.
                                   ToastHelper.showToastShort("报名失败，请稍后重试");
                                   CancleProgressDialog();
                               }
                           }, new Action() {
                               // The completion action is empty because all cleanup happens in the
                               // two consumers.
                               @Override
                               public void run() throws Exception {
                               }
                           }
                );
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to the current ztid if the key is absent.
            ztid = savedInstanceState.getInt("ztid", ztid);
        }
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.signupdialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 90% of the screen width, e.g. 1080 px gives 972 px.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9);
        lp.dimAmount = 0.2f;//设置dialog的遮罩透明度;
        dialogWindow.setAttributes(lp);
        // dimAmount only takes effect while FLAG_DIM_BEHIND is set.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ok = (Button) view.findViewById(R.id.check_ok);
        login_id = (EditText) view.findViewById(R.id.login_id);
        login_name = (EditText) view.findViewById(R.id.login_name);
        login_phone = (EditText) view.findViewById(R.id.login_phone);
        remember_rule = (ImageView) view.findViewById(R.id.remember_rule);
        // Appending "" turns the mobile value into text for the EditText.
        login_phone.setText(MyApplication.getInstance().getCurrentUser().getMobile() + "");
        ok.setOnClickListener(this);
        remember_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap selects the rule and enables ok; a second tap reverts both, and ok
                // also swaps between its two background drawables.
                if (isRule) {
                    isRule = false;
                    remember_rule.setSelected(false);
                    ok.setEnabled(false);
                    ok.setBackgroundResource(R.drawable.border_signup_btn_);
                } else {
                    isRule = true;
                    remember_rule.setSelected(true);
                    ok.setEnabled(true);
                    ok.setBackgroundResource(R.drawable.border_signup_btn);
                }
            }
        });
        return dialog;
    }
}
