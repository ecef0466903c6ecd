/*
 * Signs a user in with a name and password, or through QQ, WeChat or Weibo, then loads the account
 * and makes it the application's current user. Every path meets in GetUserinfor. The password form
 * goes through the login API. QQ goes through qqLoginListener and loginHandler, Weibo through
 * SelfWbAuthListener and two Weibo API calls, and WeChat through a broadcast, and all three social
 * paths pass through StartOtherLogin. GetUserinfor either finishes at once via loginOk or first
 * asks for a phone binding through BindPhone and executeBind, both of which read the shared
 * curUser. loginOk stores the account, then GetUid fetches the uid, announces the login by
 * broadcast and closes the screen.
 */
package com.smart.songpan.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cloudnewyear.ParamSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.OtherLogin;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_1.WeiboUser;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.core.widget.ProtocolDialog;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class UserLoginActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Static so the static initOpenidAndToken can reach it. startToQQLogin replaces it on every QQ
     * button press, and initOpenidAndToken and updateUserInfo read it later, so both depend on a
     * QQ login having been started first.
     */
    public static Tencent mTencent;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.login)
    public View login;
    @BindView(R.id.registe)
    public View registe;
    @BindView(R.id.menu_weixin)
    public ImageView menu_weixin;

    @BindView(R.id.ck_login)
    public CheckBox ckLogin;
    @BindView(R.id.tv_read)
    public TextView tvRead;

    @BindView(R.id.menu_xinlang)
    public ImageView menu_xinlang;

    @BindView(R.id.menu_qq)
    public ImageView menu_qq;
    @BindView(R.id.login_username)
    public EditText mUserName;
    @BindView(R.id.login_password)
    public EditText mPassword;

    @BindView(R.id.remember_password)
    public CheckBox remember_password;
    @BindView(R.id.find_password)
    public TextView find_password;
    private UserInfo mInfo;
    /**
     * Saved credentials read in initView: index 0 fills the user name field and index 1 the
     * password field.
     */
    private String[] Userinfor;
    /**
     * Last account loaded by GetUserinfor. executeBind reads its data after a phone binding, so it
     * must still hold the account that the bind belongs to.
     */
    private User curUser;
    /**
     * Kept so executeBind can dismiss the dialog once the bind succeeds.
     */
    private BindPhoneDialog mDialog;
    /**
     * Starts from the stored remember-password setting and then follows the checkbox. loginOk
     * saves credentials only while it is true.
     */
    private boolean isRemember = false;
    /**
     * Counts QQ profile results delivered through loginHandler since the last social button press.
     * StartOtherLogin stops once it reaches 2 and resets it. For example, a press sets it to 0,
     * the first result raises it to 1 and logs in, and a repeated result raises it to 2 and is
     * dropped.
     */
    private int clickcount = 0;

    /**
     * 弹出绑定手机号界面
     *
     * @param sid 绑定后自动登录用的参数
     */
    private void BindPhone(String sid) {
        // The dialog's onOk passes the entered phone and code, together with this sid, to
        // executeBind. Cancelling does nothing, so the user stays signed out and the screen stays
        // open.
        mDialog = new BindPhoneDialog(UserLoginActivity.this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onOk(String phone, String code) {
                executeBind(phone, code, sid);
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.show();
    }

    /**
     * 获取用户uid，完成后通知登录并关闭界面
     */
    private void GetUid() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The sid entry holds whatever ParamSigner.signParams returns for this time stamp and the
        // apitoken and time keys. The session sid from the login call is not part of this request.
        params.put("sid", ParamSigner.signParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate));
        RetrofitHelper.LoginAPI().get_userid(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    UserUid uids = (UserUid) o;
                    // A status other than 1, or missing data, leaves the current user's uid
                    // untouched, but the login is still announced below.
                    if (uids.getStatus() == 1 && uids.getData() != null)
                        MyApplication.getInstance().getCurrentUser().setUid(uids.getData().getUid());
                    sendBroadcast(new Intent("com.smatrt.songpan.bc.user_login"));
                    finish();
                }, throwable -> {
                    // Failure sends the same broadcast and finishes too, so once loginOk has set
                    // the account the screen always closes, whether or not the uid arrived.
                    sendBroadcast(new Intent("com.smatrt.songpan.bc.user_login"));
                    finish();
                }, () -> {
                });

    }

    /**
     * 获取用户信息
     *
     * @param info 登录接口返回的数据
     */
    private void GetUserinfor(Register.RegistInfo info) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // RequestSigner.putParams receives the map with the time stamp and the apitoken and time
        // keys. The sid returned by the login call is then added to select whose profile is
        // fetched.
        RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate);
        params.put("sid", info.getSid());
        RetrofitHelper.LoginAPI().getInfo(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    // Kept in the field so executeBind can finish the login with this data after a
                    // phone binding.
                    curUser = (User) obj;
                    if (curUser.getStatus() == 1) {
                        // An account whose Ismobilerz equals 1 is logged in at once. Any other
                        // value opens the phone binding dialog, and login completes only after
                        // executeBind succeeds.
                        if (curUser.getData().getIsmobilerz() == 1) {
                            ToastHelper.showToastShort("登录成功");
                            StatisticsMainInit.appLogin("" + curUser.getData().getMobile());
                            loginOk(curUser.getData(), info.getSid());
                        } else {
                            BindPhone(info.getSid());
                        }
                    } else {
                        ToastHelper.showToastShort(curUser.getMessage());
                    }
                }, throwable -> {
                }, () -> {
                });

    }

    /**
     * 关联第三方登录
     *
     * @param nickname  用的昵称
     * @param openid    openid
     * @param pic       用户头像链接
     * @param platfrom  平台  qq、wb 或者 wx
     */
    private void StartOtherLogin(String nickname, String openid, String pic, String platfrom) {
        // Only QQ results raise clickcount before arriving here, so Weibo and WeChat logins are
        // blocked only if the count already stands at 2. Returning resets it so that the next
        // result can pass.
        if (clickcount >= 2) {
            clickcount = 0;
            return;
        }
        // The three branches differ only in the id key and API method: qqopenid with qqlogin,
        // sinaid with sinalogin, and wxopenid with wxlogin. Each hands a successful Register's
        // data to GetUserinfor and otherwise shows the server message. Any other platform string
        // does nothing.
        if (platfrom.equals("qq")) {
            Observable<Register> observable;
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("qqopenid", openid);
            params1.put("icon", pic);
            params1.put("nickname", nickname);
            // The request carries the current time stamp and the MD5 of that same stamp joined to
            // the application's api token. Both values must come from one tempDate.
            params1.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            params1.put("time", tempDate);
            observable = RetrofitHelper.LoginAPI().qqlogin(params1).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(register -> {
                if (register.getStatus() == 1) {
                    GetUserinfor(register.getData());
                } else {
                    ToastHelper.showToastShort(register.getMessage());
                }
            }, throwable -> {
            }, () -> {
            });
        } else if (platfrom.equals("wb")) {
            Observable<Register> observable;
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("sinaid", openid);
            params1.put("icon", pic);
            params1.put("nickname", nickname);
            params1.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            params1.put("time", tempDate);
            observable = RetrofitHelper.LoginAPI().sinalogin(params1).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(register -> {
                if (register.getStatus() == 1) {
                    GetUserinfor(register.getData());
                } else {
                    ToastHelper.showToastShort(register.getMessage());
                }
            }, throwable -> {
            }, () -> {
            });
        } else if (platfrom.equals("wx")) {
            Observable<Register> observable;
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("wxopenid", openid);
            params1.put("icon", pic);
            params1.put("nickname", nickname);
            params1.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            params1.put("time", tempDate);
            observable = RetrofitHelper.LoginAPI().wxlogin(params1).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(register -> {
                if (register.getStatus() == 1) {
                    GetUserinfor(register.getData());
                } else {
                    ToastHelper.showToastShort(register.getMessage());
                }
            }, throwable -> {
            }, () -> {
            });
        }
    }


    /**
     * 获取新浪微博用户信息并关联登录
     *
     * @param uid 微博用户的uid
     */
    private void WeiboGetUserInfor(String uid) {
        // Needs the token stored by SelfWbAuthListener; without it no profile is requested.
        if (mAccessToken == null)
            return;
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("access_token", mAccessToken.getAccessToken());
        params1.put("uid", uid);
        RetrofitHelper.getWeiBoUserAPI().getweiboinfor(params1).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    if (obj != null) {
                        WeiboUser user = (WeiboUser) obj;
                        // The numeric Weibo id is turned into text and sent as the openid, with
                        // the screen name as nickname and the profile image as icon.
                        StartOtherLogin(user.getName(), user.getId() + "", user.getProfile_image_url(), "wb");
                    }
                }, throwable -> {
                }, () -> {
                });
    }


    /**
     * 接收微信登录结果的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is added to the filter in initViews, so the check matches every
            // broadcast delivered here.
            if (intent.getAction().equals("com.smatrt.songpan.bc.wiexin_login")) {
                // a broadcast without extras reads as empty texts
                Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                String openid = extras.getString("truename", "");
                String access_token = extras.getString("send_string", "");
                String icon = extras.getString("icon", "");
                // The truename extra is passed as the nickname and the send_string extra as the
                // openid, which StartOtherLogin sends under wxopenid.
                StartOtherLogin(openid, access_token, icon, "wx");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                // Consent is read from the stored preference that the ckLogin listener writes, not
                // from the checkbox state currently shown.
                if (PreferencesHelper.getInstance().getProtocol())
                    startToLogin();
                else
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                break;
            case R.id.registe:
                startToRegiste();
                break;
            case R.id.find_password:
                startToFindPassword();
                break;
            case R.id.menu_qq:
                if (PreferencesHelper.getInstance().getProtocol()) {
                    // Each social button press clears the duplicate-result counter, so an earlier
                    // login cannot block the new one.
                    clickcount = 0;
                    startToQQLogin();
                } else
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                break;
            case R.id.menu_weixin:
                if (PreferencesHelper.getInstance().getProtocol()) {
                    clickcount = 0;
                    startToWenxingin();
                } else
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                break;
            case R.id.menu_xinlang:
                if (PreferencesHelper.getInstance().getProtocol()) {
                    clickcount = 0;
                    startToSinaLogin();
                } else
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                break;
            default:
                break;
        }
    }

    private void startToFindPassword() {
        // Opens the password recovery page inside ShowWapActivity, passing the page description as
        // a WapOpinion under send_object.
        WapOpinion opinion = new WapOpinion(false, false, "http://api.newsapp.example:8201/v1_1//wap/sendpwd.php",
                "http://api.newsapp.example:8201/v1_1//wap/sendpwd.php", "", "找回密码", -1);
        Intent intent = new Intent();
        intent.setClass(this, ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        startActivity(intent);
    }

    private void startToLogin() {
        // A user already set on the application blocks a second password login.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            ToastHelper.showToastShort("用户已登录");
            return;
        }

        String tempDate = DateUtil.getTempDate();
        // Both checks run on the untrimmed text, while the values sent below are trimmed. A
        // failing check returns without sending any request.
        if (!StringUtil.isUsernameOk(mUserName.getText().toString()))
            return;
        if (!StringUtil.isPaswordOk(mPassword.getText()
                .toString()))
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", mUserName.getText().toString().trim());
        // Only the MD5 digest of the trimmed password goes into this request.
        params.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        RetrofitHelper.LoginAPI().login(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Register register = (Register) o;
                    if (register.getStatus() == 1) {
                        // A successful login returns the sid that GetUserinfor needs. Network
                        // errors are ignored and leave the form as it is.
                        GetUserinfor(register.getData());
                    } else
                        ToastHelper.showToastShort(register.getMessage());
                }, throwable -> {

                }, () -> {
                });

    }

    private void startToQQLogin() {
        // A new Tencent instance replaces the static one on every press, so the token set later by
        // initOpenidAndToken belongs to this instance. The login result comes back through
        // onActivityResult to qqLoginListener.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mTencent.login(this, "all", qqLoginListener);
        SystemClock.elapsedRealtime();
    }

    private void startToRegiste() {
        startActivity(new Intent(this, UserRegisteActivity.class));
    }

    /**
     * 启动新浪微博登录
     */
    private void startToSinaLogin() {
        // Uses the API registered in initViews. The result reaches SelfWbAuthListener after
        // onActivityResult forwards it to authorizeCallback.
        mWBAPI.authorize(UserLoginActivity.this, new SelfWbAuthListener());
    }

    private void startToWenxingin() {
        // The API is created and registered on every press. The WeChat result does not come back
        // here; it arrives later as the broadcast handled by mReceiver.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registering the Weibo API here ensures it exists before startToSinaLogin or
        // onActivityResult use it.
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smatrt.songpan.bc.wiexin_login");
        // From API 33 a runtime receiver can declare its export state, and RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
        // Must be read before initView, which uses it to prefill the fields and set the checkbox.
        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        registe.setOnClickListener(this);
        menu_qq.setOnClickListener(this);
        menu_weixin.setOnClickListener(this);
        menu_xinlang.setOnClickListener(this);
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // StringUtil.checkEditLength runs after every change to the password text.
                StringUtil.checkEditLength(mPassword, s);
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                StringUtil.checkEditLength(mPassword, s);
            }
        });
        find_password.setOnClickListener(this);
        // Runs last, after isRemember has been loaded and the listeners are attached.
        initView();
    }

    /**
     * Prefills saved credentials when remembering is on, ties the two checkboxes to their
     * preferences, and builds the clickable consent text.
     */
    public void initView() {
        if (isRemember) {
            // Fields are filled only when remembering is on and a saved entry exists. Empty
            // entries leave their field blank.
            if (PreferencesHelper.getInstance().getUser() != null) {
                Userinfor = PreferencesHelper.getInstance().getUser();

                if (!StringUtil.isEmpty(Userinfor[0]))
                    mUserName.setText(Userinfor[0]);
                if (!StringUtil.isEmpty(Userinfor[1]))
                    mPassword.setText(Userinfor[1]);
            }
        }
        remember_password.setChecked(isRemember);
        remember_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately, so the choice holds on later visits even if no
                // login follows.
                isRemember = isChecked;
                PreferencesHelper.getInstance().saveRememberPassword(isRemember);
                remember_password.setSelected(isRemember);
            }
        });
        //默认设置未勾选
        ckLogin.setChecked(false);
        // The box always starts unchecked, and setChecked runs before this listener is attached,
        // so consent stored in an earlier session stays in force until the user toggles the box.
        ckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferencesHelper.getInstance().saveProtocol(b);
            }
        });
        //设置内容
        String textString = "我已阅读并同意《用户服务协议》、《隐私政策》";
        SpannableString spanStr = new SpannableString(textString);
        //设置文字的前景色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // The text is 22 characters long. The colour covers index 7 to the end. The first link
        // covers 7 to 13, the opening bracket and first title, leaving out the closing bracket at
        // 14. The second link covers 15 to 21, from the separator through the second title and its
        // brackets. Any change to the text means recounting these indices.
        spanStr.setSpan(span, 7, textString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new MyClickableSpan(), 7, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//需要设置setMovementMethod才有效
        spanStr.setSpan(new MyClickableSpan2(), 15, textString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
        tvRead.setText(spanStr);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ登录的结果交给腾讯SDK，其余交给微博SDK
        if (requestCode != 11101 && requestCode != 10102) {
            if (mWBAPI != null)
                mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
        } else {
            // Passing qqLoginListener here is what triggers initOpenidAndToken and updateUserInfo
            // after a QQ login.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    /**
     * Link over the second title; it opens ProtocolDialog with 0 under the data key.
     */
    public class MyClickableSpan2 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 0);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);                               //去除默认的下划线
        }
    }

    /**
     * Link over the first title; it opens ProtocolDialog with 1 under the data key, using the same
     * fragment tag as the other link.
     */
    public class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);   //去除默认的下划线
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so the receiver lives only as long as this
        // screen.
        unregisterReceiver(mReceiver);
    }

    /**
     * 微信登录
     */
    private IWXAPI api;
    /**
     * 新浪微博登录
     */
    private IWBAPI mWBAPI;
    /**
     * Holds the app key, redirect address and permission scopes given to the Weibo API at
     * registration.
     */
    private AuthInfo authInfo;

    /**
     * 新浪微博登录回调
     */
    public class SelfWbAuthListener implements WbAuthListener {
        private SelfWbAuthListener() {
        }

        @Override
        public void onComplete(final Oauth2AccessToken token) {
            // runOnUiThread makes sure the token is written and the uid request started on the
            // main thread, whatever thread the SDK calls back on.
            UserLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    WeiboGetUserUid();
                }
            });
        }

        @Override
        public void onError(com.sina.weibo.sdk.common.UiError error) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 获取新浪微博登录用户的uid
     */
    private void WeiboGetUserUid() {
        // First of two Weibo calls: the token yields the uid, and WeiboGetUserInfor then turns the
        // uid into a profile.
        if (mAccessToken == null)
            return;
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("access_token", mAccessToken.getAccessToken());
        RetrofitHelper.getWeiBoUserAPI().getweiboUid(parms).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    if (obj != null) {
                        WeiboUser.Uid uid = (WeiboUser.Uid) obj;
                        WeiboGetUserInfor(uid.getUid());
                    }
                }, throwable -> {
                }, () -> {
                });
    }

    /**
     * Weibo token written by SelfWbAuthListener and read by both Weibo requests. It stays null
     * until an authorization completes.
     */
    private Oauth2AccessToken mAccessToken;


    /**
     * 联合登录的监听器
     */
    public IUiListener qqLoginListener = new BaseUiListener() {
        @Override
        public void onJsonComplete(JSONObject values) {
            long millisNow = SystemClock.elapsedRealtime();
            initOpenidAndToken(values);
            updateUserInfo();
        }
    };


    /**
     * 基类
     */
    public class BaseUiListener implements IUiListener {
        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            onJsonComplete((JSONObject) response);
        }

        public void onJsonComplete(JSONObject response) {
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int warning) {
        }
    }

    /**
     * 从返回数据中设置openid和token
     *
     * @param jsonObject QQ登录返回的数据
     */
    public static void initOpenidAndToken(final JSONObject jsonObject) {
        // Copies access_token, expires_in and openid into the static mTencent only when all three
        // are non-empty. A missing key throws, and the catch leaves mTencent unchanged.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (final Exception e) {

        }
    }

    /**
     * 获取QQ登录用户昵称
     */
    private void updateUserInfo() {
        // Nothing is requested if no QQ login has created mTencent.
        if (mTencent != null) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(final Object response) {
                    // This what 0 message carries the raw response, but loginHandler acts only on
                    // 1, so it has no effect.
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    loginHandler.sendMessage(msg);
                    // The response is parsed on a background thread and the result posted to
                    // loginHandler, which calls StartOtherLogin back on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            OtherLogin OtherLogin = new OtherLogin();
                            // The icon is read from figureurl_qq_2, but only when figureurl is
                            // present. If figureurl is missing the icon is never set; if only
                            // figureurl_qq_2 is missing the icon becomes empty.
                            if (json.has("figureurl")) {
                                try {
                                    OtherLogin.setIocn(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {
                                    OtherLogin.setIocn("");
                                }
                            }
                            if (json.has("nickname")) {
                                try {
                                    OtherLogin.setNickname(json.getString("nickname"));
                                } catch (JSONException e) {
                                    OtherLogin.setNickname("");
                                }
                            }
                            // The openid comes from mTencent, where initOpenidAndToken put it, not
                            // from this response.
                            OtherLogin.setOpenid(mTencent.getOpenId());
                            OtherLogin.setType("qq");
                            Message msg = new Message();
                            msg.obj = OtherLogin;
                            msg.what = 1;
                            loginHandler.sendMessage(msg);
                        }
                    }.start();
                }

                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onWarning(int arg0) {
                }
            };
            // Uses the token mTencent holds, so this must follow initOpenidAndToken. The UserInfo
            // is kept in a field while the request runs.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * Built with the no-argument constructor as a field, so it binds to the looper of the main
     * thread that constructs the activity. It carries parsed QQ profiles from the background
     * thread in updateUserInfo.
     */
    public Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    OtherLogin OtherLogin = (OtherLogin) msg.obj;
                    // Counting happens before StartOtherLogin, so a second QQ result after one
                    // press arrives there with 2 and is dropped.
                    clickcount++;
                    StartOtherLogin(OtherLogin.getNickname(), OtherLogin.getOpenid(), OtherLogin.getIocn(), OtherLogin.getType());
                    break;
            }
        }
    };

    /**
     * Final step of every login path. The current password field text is stored as pwd and the sid
     * as Sid, credentials are saved when remembering is on, the account becomes the current user,
     * and GetUid closes the screen.
     */
    private void loginOk(User.UserInfo info, String uid) {
        // For a social login, whatever the password field holds at that moment is stored as the
        // password.
        info.setPwd(mPassword.getText().toString());
        info.setSid(uid);
        if (isRemember)
            PreferencesHelper.getInstance().saveUser("" + info.getName(), info.getPwd(), info.getSid(), "" + info.getUserface(), info.getSid());
        MyApplication.getInstance().setCurrentUser(info);
        // Must come after setCurrentUser, because GetUid writes the uid onto the current user.
        GetUid();
    }

    /**
     * Confirms the phone with the code for this session sid. On success it finishes the login and
     * closes the dialog. A server refusal shows its message and keeps the dialog open for another
     * try, and a network error shows a retry message.
     */
    private void executeBind(String phone, String code, String uid) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate);
        params.put("code", code);
        params.put("sid", uid);
        params.put("phone", phone);
        RetrofitHelper.LoginAPI().validphone(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    BaseInfo info = (BaseInfo) obj;
                    if (info.getStatus() == 1) {
                        ToastHelper.showToastShort("绑定成功");
                        // Relies on curUser still holding the account that GetUserinfor loaded for
                        // this sid.
                        loginOk(curUser.getData(), uid);
                        mDialog.dismiss();
                    } else
                        ToastHelper.showToastShort(info.getMessage());
                }, throwable -> {
                    ToastHelper.showToastShort("绑定失败，请重试");
                }, () -> {
                });
    }


}
