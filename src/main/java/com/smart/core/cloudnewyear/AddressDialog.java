/*
 * Shows a centred dialog where the user enters a recipient name, address and phone number for the
 * record identified by ztid. The dialog's creation starts Getdata, which fetches any saved address
 * and fills the three fields with it. Pressing OK runs CmsLogin, which checks the input, shows a
 * blocking progress dialog and sends the address. On success it tells the listener and closes
 * itself. ztid is kept both in a field and in the fragment arguments, so newInstance must set the
 * arguments before calling setZtid for the value to be restored in onCreate.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AddressDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private Button ok;
    private ImageView close;
    private EditText login_addr, login_name, login_phone;
    private OnOkCancelListener onCallBackListener;
    /**
     * Identifies the record the address belongs to and is sent as part of the "id" parameter of
     * both requests. The value 0 is used when no arguments supply one.
     */
    private int ztid = 0;
    /**
     * This is created lazily by ShowProgressDialog and reused afterwards. It stays null until the
     * first submission passes validation.
     */
    private ProgressDialog selectorDialog = null;

    /**
     * setArguments runs before setZtid because setZtid copies ztid into the arguments only when
     * they exist. That copy is what onCreate reads back after the fragment is recreated. The
     * listener lives only in a field and is not saved in the arguments.
     */
    public static AddressDialog newInstance(OnOkCancelListener onOkCancelListener, int ztidd) {
        AddressDialog exchangeDialog = new AddressDialog();
        exchangeDialog.setArguments(new Bundle());
        exchangeDialog.onCallBackListener = onOkCancelListener;
        exchangeDialog.setZtid(ztidd);
        return exchangeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a bundle without "ztid" keeps whatever
            // setZtid stored.
            ztid = getArguments().getInt("ztid", ztid);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.addressdialog_layout, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog takes 90% of the screen width, for example 972 px on a 1080 px wide screen.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9);
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        ok = (Button) contentView.findViewById(R.id.check_ok);
        login_addr = (EditText) contentView.findViewById(R.id.login_addr);
        login_name = (EditText) contentView.findViewById(R.id.login_name);
        login_phone = (EditText) contentView.findViewById(R.id.login_phone);
        close = (ImageView) contentView.findViewById(R.id.red_close);

        ok.setOnClickListener(this);
        close.setOnClickListener(this);
        // The saved address is requested as soon as the views exist, so the form can be filled
        // while the user sees it.
        Getdata();
        return dialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_close:
                dismiss();
                break;
            case R.id.check_ok:
                CmsLogin();
                break;
        }
    }

    private void CmsLogin() {

        // All three checks run before the progress dialog opens, so a failed check only shows a
        // toast. Name and address must be non-blank after trimming.
        if (login_name.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        if (login_addr.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入正确的地址");
            return;
        }
        // The phone must be exactly 11 characters after trimming. Spaces inside the number count,
        // so "138 0000 0000" has 13 characters and is rejected.
        if (login_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入正确的手机号码");
            return;
        }
        // This opens the progress dialog that both result handlers close, so every request path
        // ends with CancleProgressDialog.
        ShowProgressDialog();
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> _params = new HashMap<>();
        // adds the signing parameters ("apitoken", "time", "sid") and builds the "id" value
        _params.put("id", o.a(_params, "sid",
                RequestSigner.signRequest(new StringBuilder(tempDate), _params,
                        "apitoken", "time", tempDate))
                .append(ztid).append("").toString());
        _params.put("consignee", login_name.getText().toString().trim());
        _params.put("receivingaddress", login_addr.getText().toString().trim());
        _params.put("contactmobile", login_phone.getText().toString());
        RetrofitHelper.getNewYearAPI().setTopicAddress(_params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        // A status of 1 means success. Any other status is shown through
                        // InfoToaster and leaves the dialog open so the user can retry.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("更新成功");
                            if (onCallBackListener != null) {
                                // The listener may be null, for example when none was passed to
                                // newInstance.
                                onCallBackListener.onOk();
                            }
                            // Dismissing here and then cancelling the progress dialog closes both
                            // dialogs on success.
                            dismiss();
                        } else {
                            InfoToaster.showMessageToast(info, new StringBuilder(), "");
                        }
                        CancleProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("更新失败，请稍后重试");
                        CancleProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Errors are ignored on purpose, so a failed fetch simply leaves the fields empty.
     */
    private void Getdata() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> _params = new HashMap<>();
        // adds the signing parameters ("apitoken", "time", "sid") and builds the "id" value
        _params.put("id", o.a(_params, "sid",
                RequestSigner.signRequest(new StringBuilder(tempDate), _params,
                        "apitoken", "time", tempDate))
                .append(ztid).append("").toString());
        RetrofitHelper.getNewYearAPI().getTopicAddress(_params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            AddressInfo info = (AddressInfo) object;
                            // The fields are filled only when the status is 1 and the data is
                            // present. Otherwise the user's input is left unchanged.
                            if (info.getStatus() == 1 && info.getData() != null) {
                                login_addr.setText(info.getData().getReceivingaddress() + "");
                                login_name.setText(info.getData().getConsignee() + "");
                                login_phone.setText(info.getData().getContactmobile() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * This must follow ShowProgressDialog, because selectorDialog is null until the first call
     * there creates it.
     */
    public void CancleProgressDialog() {
        selectorDialog.cancel();
    }

    public void ShowProgressDialog() {
        // ProgressDialog.show both creates and shows the dialog. It is indeterminate and cannot be
        // cancelled by the user. Later calls reuse the same instance and only call show() again.
        if (selectorDialog == null)
            selectorDialog = ProgressDialog.show(getContext(), null,
                    "加载中，请稍候...", true, false);
        selectorDialog.show();
    }

    public int getZtid() {
        return ztid;
    }

    /**
     * The value is mirrored into the arguments, when they exist, so onCreate can restore it.
     */
    public void setZtid(int ztid) {
        this.ztid = ztid;
        if (getArguments() != null) {
            getArguments().putInt("ztid", ztid);
        }
    }
}
