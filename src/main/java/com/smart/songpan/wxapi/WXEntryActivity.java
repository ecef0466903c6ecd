/*
 * Receives the result of a WeChat login and turns it into a user profile broadcast. initViews
 * hands the launching intent to the WeChat SDK, which calls back onResp. A successful
 * authorization yields a code, getToken exchanges it for an access token and openid, and
 * getUserInfor fetches the profile and sends it in a broadcast limited to this package.
 * Cancellations and failures end in finish(), some after a toast, and so does a delivered profile.
 */
package com.smart.songpan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WeiXinToken;
import com.smart.core.cmsdata.model.v1_1.WeiXinUserinfor;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WXEntryActivity extends RxBaseActivity implements IWXAPIEventHandler {

    /**
     * Registers the SDK instance in initViews and is sent with APP_SECRET and the authorization
     * code to get a token.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Created in initViews and used there to dispatch the launching intent.
     */
    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        api = WXAPIFactory.createWXAPI(this,APP_ID);
        // Parses the intent WeChat started this activity with and calls onReq or onResp on this
        // handler; without it no login result arrives.
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a SendAuth response with ERR_OK continues. Any other response type, a cancel, a
        // denial or any other error code closes the activity without a message.
        switch (baseResp.getType()){
            case ConstantsAPI.COMMAND_SENDAUTH:
                switch (baseResp.errCode){
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // The cast holds because the outer case already matched COMMAND_SENDAUTH.
                        // The activity stays open until the token and profile requests settle.
                        String code = ((SendAuth.Resp) baseResp).code;
                        getToken(code);
                        break;
                        default:
                            finish();
                            break;
                }
                break;
            default:
                finish();
                break;
        }
    }
//获取token
    private void getToken(String code) {

        // The token request runs on the io scheduler and is delivered on the main thread, tied to
        // this activity's lifecycle so a closed screen stops receiving it.
        RetrofitHelper.getWeiXinTokenAPI()
                .gettoken(APP_ID,APP_SECRET,code,"authorization_code")
                .compose(this.<WeiXinToken>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeiXinToken>() {
                    @Override
                    public void accept(WeiXinToken weiXinToken) throws Exception {
                        // A null errcode means success. Any errcode means the body carries errmsg
                        // instead of a token, and that message is shown before closing.
                        if (weiXinToken.getErrcode()==null){
                            requestUserInfor(WXEntryActivity.this,weiXinToken.getAccess_token(),weiXinToken.getOpenid());
                        }else {
                            ToastHelper.showToastShort(weiXinToken.getErrmsg());
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取token失败");
                        finish();
                    }
                }, new Action() {
                    // Completion does nothing here, because success already moved on to the
                    // profile request and failures already finished the activity.
                    @Override
                    public void run() throws Exception {

                    }
                });

    }
    //获取用户信息
    private void getUserInfor(String access_token, String openid) {
        RetrofitHelper.getWeiXinUserAPI()
                .getuserinfor(access_token,openid)
                .compose(this.<WeiXinUserinfor>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeiXinUserinfor>() {
                    @Override
                    public void accept(WeiXinUserinfor weiXinUserinfor) throws Exception {
                        // On success the nickname, avatar URL and openid go out under the keys
                        // truename, icon and send_string; setPackage keeps the broadcast inside
                        // this app.
                        if (weiXinUserinfor!=null){
                            Intent intent = new Intent("com.smatrt.songpan.bc.wiexin_login");
                            intent.setPackage(getPackageName());
                            intent.putExtra("truename",weiXinUserinfor.getNickname());
                            intent.putExtra("icon",weiXinUserinfor.getHeadimgurl());
                            intent.putExtra("send_string",weiXinUserinfor.getOpenid());
                            sendBroadcast(intent);
                        }else {
                            ToastHelper.showToastShort("获取用户信息失败");
                        }
                        // Finishes whether or not a profile was delivered, which ends the login
                        // screen.
                        finish();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取用户信息失败");
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    //接收拿到token的数据做请求用户信息
    public static void requestUserInfor(WXEntryActivity wxEntryActivity, String access_token, String openid) {
        // Forwards to the private getUserInfor of the given instance; the token handler passes
        // WXEntryActivity.this.
        wxEntryActivity.getUserInfor(access_token,openid);
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
