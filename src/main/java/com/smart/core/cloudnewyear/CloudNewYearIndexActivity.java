/*
 * Shows a landing page whose banner, description and module tiles come from the server, and puts
 * each tile behind a sign-up. initViews reads the id from the intent, sizes the images from the
 * screen width and calls loadData. loadData fetches the index, finishLoadData sorts its modules by
 * type into fields and loads their icons, and only then does requestSignup check whether the user
 * has signed up. The tile click handler and the sign-up dialog's OK callback both read those
 * module fields and mIsSignUp to pick the screen to open.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudNewYearIndexActivity extends RxBaseActivity {

    @BindView(R.id.year_back)
    public ImageView yearBack;
    @BindView(R.id.year_index_top)
    public ImageView yearIndexTop;
    @BindView(R.id.year_index_top_btn)
    public ImageView yearIndexTopBtn;
    @BindView(R.id.guess)
    public ImageView guess;
    @BindView(R.id.newyear_call)
    public ImageView newyear1;
    @BindView(R.id.newyear_happy)
    public ImageView newyear3;
    @BindView(R.id.newyear_show)
    public ImageView newyear2;
    @BindView(R.id.year_index_shopping)
    public ImageView yearIndexShopping;
    @BindView(R.id.year_des)
    public TextView yearDes;


    /**
     * Set by loadData's success path. finishLoadData does nothing while it is null.
     */
    private NewYearIndex.IndexData mIndexData;
    /**
     * Holds every module of type 204, in server order. Entries 0, 1 and 2 drive the newyear_call,
     * newyear_show and newyear_happy tiles in that order.
     */
    private List<ColInfoList.ColInfo> mmnewyear = new ArrayList<>();
    /**
     * Slots for module types 203, 201 and 202. If several modules share a type, the last one wins.
     * A slot keeps its previous value when a later response lacks that type.
     */
    private ColInfoList.ColInfo mredenvelope;
    private ColInfoList.ColInfo mguess;
    private ColInfoList.ColInfo mshop;
    private ProgressDialog mProgressDialog;
    /**
     * Stays false until requestSignup reports hassignup == 1 or the sign-up dialog's OK is
     * pressed. Every tile click checks it first.
     */
    private boolean mIsSignUp = false;
    /**
     * Read from the send_int extra. It is sent as "id" on both requests and forwarded to the goods
     * and red-envelope screens.
     */
    private int it_id = 0;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_new_year_index;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Requires the launching intent to carry extras. A missing send_int key falls back to 0.
        it_id = getIntent().getExtras().getInt("send_int", 0);

        int screenWidth = DisplayUtil.getScreenWidth(this);
        // The banner height is 17/30 of the screen width, dividing first in integer math: on a
        // 1080px screen, 1080/30 = 36, times 17 = 612px.
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) yearIndexTop.getLayoutParams();
        lp.width=screenWidth;
        lp.height=screenWidth/30*17;

        RelativeLayout.LayoutParams lp2= (RelativeLayout.LayoutParams) yearIndexTopBtn.getLayoutParams();
        // Pushes the top button down by 10/17 of the banner height, again dividing first: 612/17 =
        // 36, times 10 = 360px.
        lp2.setMargins(0,lp.height/17*10,0,0);

        LinearLayout.LayoutParams sh= (LinearLayout.LayoutParams) yearIndexShopping.getLayoutParams();
        // Both tiles span the screen minus 36dp, which matches the 18dp margin set on each side.
        // Where 36dp is 108px on a 1080px screen, the width is 972px and the shop tile height is
        // 972/7 = 138, times 2 = 276px.
        sh.width=DisplayUtil.getScreenWidth(this)- DisplayUtil.dp2px(this,36);
        sh.height=(DisplayUtil.getScreenWidth(this)- DisplayUtil.dp2px(this,36))/7*2;
        int magin = DisplayUtil.dp2px(this, 18);
        sh.setMargins(magin,magin,magin,magin);
        LinearLayout.LayoutParams gue= (LinearLayout.LayoutParams) guess.getLayoutParams();
        gue.width=DisplayUtil.getScreenWidth(this)- DisplayUtil.dp2px(this,36);
        // Same width as the shop tile, with height 5/12 of it: 972/12 = 81, times 5 = 405px.
        gue.height=(DisplayUtil.getScreenWidth(this)- DisplayUtil.dp2px(this,36))/12*5;
        gue.setMargins(magin,magin,magin,magin);

        loadData();
    }

    @Override
    public void loadData() {
        // The dialog opened here is closed only by requestSignup's callbacks or by this request's
        // error handler. It therefore stays up across both calls.
        showProgressBar();
        String temp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The value returned by RequestSigner is added as "sid" next to the id. requestSignup
        // builds its parameters the same way.
        String sign = RequestSigner.signRequest(new StringBuilder(temp), map, "apitoken", "time", temp);
        map.put("sid", sign);
        map.put("id",it_id);
        RetrofitHelper.getNewYearAPI().getindexinfo(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewYearIndex object = (NewYearIndex) o;
                            if (object.getStatus() == 1) {
                                mIndexData = object.getData();
                            } else {
                                ToastHelper.showToastShort(object.getMessage());
                            }
                            finishLoadData();
                        }
                        // The sign-up check starts only after an index response arrives, even a
                        // failed or null one, so it always follows the index request. On a network
                        // error it is skipped and mIsSignUp keeps its value.
                        requestSignup();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error path: hides the dialog and leaves mIndexData and the module fields
                        // unchanged.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Asks whether the user has signed up for it_id and updates mIsSignUp. It hides the progress
     * dialog on both success and error, which ends the sequence started by loadData.
     */
    private void requestSignup() {
        String temp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String sign = RequestSigner.signRequest(new StringBuilder(temp), map, "apitoken", "time", temp);
        map.put("sid", sign);
        map.put("id",it_id);
        RetrofitHelper.getNewYearAPI()
                .checkusesignup(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            IsSignUp object = (IsSignUp) o;
                            if (object.getStatus() == 1) {
                                // A status of 1 overwrites the flag with the result of hassignup
                                // == 1. Any other status, or a null response, leaves the earlier
                                // value in place.
                                mIsSignUp = object.getData().getHassignup() == 1;
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // There is nothing to render until a successful index response has set mIndexData.
        if(mIndexData==null){
            return;
        }
        // Each image loads only when its URL is non-null and non-empty. Otherwise the view is left
        // untouched.
        if (mIndexData.getTopic() != null && mIndexData.getTopic().getDefaultpic() != null && mIndexData.getTopic().getDefaultpic().length() > 0)
            GlideApp.with(this).load(mIndexData.getTopic().getDefaultpic()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(yearIndexTop);
        if (mIndexData.getTopic() != null)
            yearDes.setText(mIndexData.getTopic().getDescription() + "");
        // Cleared first so that a repeat call does not append the same 204 modules twice.
        mmnewyear.clear();
        if (mIndexData.getModuler()!=null && mIndexData.getModuler().size() > 0) {
            for (int a = 0; a < mIndexData.getModuler().size(); a++) {
                // The module type picks the slot: 203 fills mredenvelope, 204 is appended to
                // mmnewyear, 201 fills mguess and 202 fills mshop. Other types are ignored.
                if (mIndexData.getModuler().get(a).getType() == 203) {
                    mredenvelope = mIndexData.getModuler().get(a);
                } else if (mIndexData.getModuler().get(a).getType() == 204) {
                    mmnewyear.add(mIndexData.getModuler().get(a));
                } else if (mIndexData.getModuler().get(a).getType() == 201) {
                    mguess = mIndexData.getModuler().get(a);
                } else if (mIndexData.getModuler().get(a).getType() == 202) {
                    mshop = mIndexData.getModuler().get(a);
                }
            }
        }

        if (mredenvelope!=null && mredenvelope.getIcon() != null && mredenvelope.getIcon().length() > 0)
            GlideApp.with(this).load(mredenvelope.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(yearIndexTopBtn);
        if (mguess!=null && mguess.getIcon() != null && mguess.getIcon().length() > 0)
            GlideApp.with(this).load(mguess.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(guess);
        if (mshop!=null && mshop.getIcon() != null && mshop.getIcon().length() > 0)
            GlideApp.with(this).load(mshop.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(yearIndexShopping);
        // Only the first three 204 modules get a tile. A fourth or later one stays in the list but
        // is never shown or opened.
        if (mmnewyear.size() >= 1 && mmnewyear.get(0).getIcon() != null && mmnewyear.get(0).getIcon().length() > 0)
            GlideApp.with(this).load(mmnewyear.get(0).getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).into(newyear1);
        if (mmnewyear.size() >= 2 && mmnewyear.get(1).getIcon() != null && mmnewyear.get(1).getIcon().length() > 0)
            GlideApp.with(this).load(mmnewyear.get(1).getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).into(newyear2);
        if (mmnewyear.size() >= 3 && mmnewyear.get(2).getIcon() != null && mmnewyear.get(2).getIcon().length() > 0)
            GlideApp.with(this).load(mmnewyear.get(2).getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).into(newyear3);
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Creates the dialog once and reuses it afterwards. It can be dismissed with back but not by
     * touching outside it.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Precondition: showProgressBar has run at least once, because the dialog is created there.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Opens SignUpDialog for it_id, where id is the clicked view's id. On OK it sets the flag and
     * runs the same navigation as onViewClicked for that view, so the tapped tile opens right
     * after sign-up. Cancel does nothing.
     */
    private void ShowSignup(final int id) {
        SignUpDialog signUpDialog = SignUpDialog.newInstance(new OnOkCancelListener() {
            @Override
            public void onOk() {
                // Set before navigating so that later taps go straight through without the dialog.
                mIsSignUp = true;

                switch (id){
                    case R.id.newyear_call:
                        if (mmnewyear.size() >= 1) {
                            Intent intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                            intent.putExtra("send_string", mmnewyear.get(0).getContent());
                            intent.putExtra("send_title", mmnewyear.get(0).getName());
                            startActivity(intent);
                        }
                        break;
                    case R.id.newyear_show:
                        if (mmnewyear.size() >= 2) {
                            Intent intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                            intent.putExtra("send_string", mmnewyear.get(1).getContent());
                            intent.putExtra("send_title", mmnewyear.get(1).getName());
                            startActivity(intent);
                        }
                        break;
                    case R.id.newyear_happy:
                        if (mmnewyear.size() >= 3) {
                            Intent intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, VideoYearActivity.class);
                            intent.putExtra("send_string", mmnewyear.get(2).getContent());
                            intent.putExtra("send_title", mmnewyear.get(2).getName());
                            startActivity(intent);
                        }
                        break;

                    case R.id.guess:
                        if (mguess != null) {
                            Intent intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, GuessRiddleIndexActivity.class);
                            intent.putExtra("send_string", mguess.getContent());
                            intent.putExtra("send_title", mguess.getName());
                            startActivity(intent);
                        }
                        break;
                    case R.id.year_index_shopping:
                        if (mshop != null) {
                            Intent intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, YearGoodsActivity.class);
                            // The goods and red-envelope screens receive the id. The video and
                            // riddle screens receive the module's content and name as send_string
                            // and send_title instead.
                            intent.putExtra("send_int", it_id);
                            startActivity(intent);
                        }
                        break;
                    case R.id.year_index_top_btn:
                        if (mredenvelope != null) {
                            Intent intent = new Intent();
                            intent.setClass(CloudNewYearIndexActivity.this, RedEnvelopeActivity.class);
                            intent.putExtra("send_int", it_id);
                            startActivity(intent);
                        }
                        break;
                }

            }

            @Override
            public void onCancel() {

            }
        },it_id);
        signUpDialog.show(getSupportFragmentManager(), "mSignUpDialog");
    }


    @OnClick({R.id.year_back, R.id.year_index_top_btn, R.id.guess, R.id.newyear_happy, R.id.newyear_show, R.id.newyear_call, R.id.year_index_shopping})
    public void onViewClicked(View view) {
        // Back always finishes. Any other tile opens its screen when mIsSignUp is true and its
        // module was present in the last response. If the user is signed up but the module is
        // missing, the tap does nothing. If not signed up, ShowSignup takes over with the same
        // view id.
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.year_index_top_btn:
                if (mIsSignUp) {
                    if (mredenvelope != null) {
                        Intent intent = new Intent();
                        intent.setClass(this, RedEnvelopeActivity.class);
                        intent.putExtra("send_int", it_id);
                        startActivity(intent);
                    }
                } else {
                    ShowSignup(view.getId());
                }
                break;
            case R.id.guess:
                if (mIsSignUp) {
                    if (mguess != null) {
                        Intent intent = new Intent();
                        intent.setClass(this, GuessRiddleIndexActivity.class);
                        intent.putExtra("send_string", mguess.getContent());
                        intent.putExtra("send_title", mguess.getName());
                        startActivity(intent);
                    }
                } else {
                    ShowSignup(view.getId());
                }
                break;
            case R.id.newyear_call:
                if (mIsSignUp) {
                    if (mmnewyear.size() >= 1) {
                        Intent intent = new Intent();
                        intent.setClass(this, VideoYearActivity.class);
                        intent.putExtra("send_string", mmnewyear.get(0).getContent());
                        intent.putExtra("send_title", mmnewyear.get(0).getName());
                        startActivity(intent);
                    }
                } else {
                    ShowSignup(view.getId());

                }
                break;
            case R.id.newyear_happy:
                if (mIsSignUp) {
                    // newyear_happy maps to the third 204 module and newyear_show to the second,
                    // matching the image order in finishLoadData.
                    if (mmnewyear.size() >= 3) {
                        Intent intent = new Intent();
                        intent.setClass(this, VideoYearActivity.class);
                        intent.putExtra("send_string", mmnewyear.get(2).getContent());
                        intent.putExtra("send_title", mmnewyear.get(2).getName());
                        startActivity(intent);
                    }
                } else {
                    ShowSignup(view.getId());
                }
                break;
            case R.id.newyear_show:
                if (mIsSignUp) {
                    if (mmnewyear.size() >= 2) {
                        Intent intent = new Intent();
                        intent.setClass(this, VideoYearActivity.class);
                        intent.putExtra("send_string", mmnewyear.get(1).getContent());
                        intent.putExtra("send_title", mmnewyear.get(1).getName());
                        startActivity(intent);
                    }
                } else {
                    ShowSignup(view.getId());

                }
                break;
            case R.id.year_index_shopping:
                if (mIsSignUp) {
                    if (mshop != null) {
                        Intent intent = new Intent();
                        intent.setClass(this, YearGoodsActivity.class);
                        intent.putExtra("send_int", it_id);
                        startActivity(intent);
                    }
                }else {
                    ShowSignup(view.getId());
                }
                break;
        }
    }
}
