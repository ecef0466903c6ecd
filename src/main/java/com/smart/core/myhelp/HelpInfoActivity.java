/*
 * Shows the detail of one help request. The id from the launching intent is sent with a signed
 * parameter map to the help API, and the response is kept in problemdetail and drawn into the
 * bound views. These views show the poster's avatar, name and time, the text, an optional video
 * thumbnail and image grid, the handled state with an optional staff reply, and a follow toggle.
 * Tapping the follow icon or count sends a follow or unfollow request; on success it flips the
 * cached flag and count, so the views change without a reload. Both requests are tied to the
 * activity lifecycle and deliver their results on the main thread.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.ImageLoader;
import com.smart.core.circle.RequestSigner;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.songpan.R;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.adapter.section.GridAdapter;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class HelpInfoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;


    @BindView(R.id.myhelp_headimage)
    public ImageView headimage;
    @BindView(R.id.myhelp_follow)
    public ImageView myhelp_follow;

    @BindView(R.id.myhelp_nickname)
    public TextView title;

    @BindView(R.id.myhelp_posttime)
    public TextView time;
    @BindView(R.id.myhelp_finishs)
    public TextView myhelp_finishs;
    @BindView(R.id.myhelp_follows)
    public TextView myhelp_follows;
    @BindView(R.id.myhelp_finish)
    public ImageView myhelp_finish;
    @BindView(R.id.myhelp_text_content)
    public CollapsibleTextView content;
    @BindView(R.id.myhelp_gridviwe)
    public SmartGridView myhelp_gridviwe;
    @BindView(R.id.rl_video)
    public View rl_video;
    @BindView(R.id.homepage_sub_item_img)
    public ImageView vod_bg;

    @BindView(R.id.myhelp_reply)
    public TextView myhelp_reply;
    @BindView(R.id.myhelp_replytime)
    public TextView myhelp_replytime;
    @BindView(R.id.myhelp_replyview)
    public View myhelp_replyview;

    @BindView(R.id.title)
    public TextView titleview;

    /**
     * Help request id read from the "send_int" intent extra; it stays -1 when the extra is absent,
     * and that value is still sent to the API.
     */
    private int id=-1;
    /**
     * Last detail response, null until loadData delivers one. StartCare changes its follow flag
     * and count in place, so the next follow tap sends the opposite type.
     */
    private Problemdetail problemdetail;
    /**
     * Rebuilt on every render that finds images, bound to that response's image list.
     */
    private GridAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_help_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be read before loadData, which sends it as the "id" parameter.
        id = getIntent().getExtras().getInt("send_int", -1);

        loadData();
    }

    @Override
    public void loadData() {
        // The same timestamp string is passed both as the StringBuilder and as the time value,
        // with "apitoken" and "time" as the key names handed to RequestSigner along with params.
        String timesmap = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.addTokenAndTime(new StringBuilder(timesmap), params, "apitoken", "time", timesmap);
        params.put("id", id);
        // sid is only added for a logged-in user, so the detail request is also made for anonymous
        // users.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.putUserSid(params, "sid");
        }
        // bindToLifecycle ends the stream along with the activity, subscribeOn runs the call on
        // the io scheduler, and observeOn brings the callbacks back to the main thread where views
        // may be touched.
        RetrofitHelper.getMyHelpAPI().getdetail(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result keeps any earlier problemdetail, and finishLoadData then
                        // draws whatever is cached.
                        if (o != null) {
                            problemdetail = (Problemdetail) o;
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the cached detail, if any, is drawn again; on a first load it
                        // is null, so the screen stays as laid out.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Only a status of 1 is drawn; any other status, or a null detail, leaves every view
        // unchanged.
        if (problemdetail != null && problemdetail.getStatus() == 1) {
            // A null or empty avatar URL falls back to the default icon; otherwise Glide loads it
            // with full disk caching, the same icon as placeholder, and a circular transform.
            if (problemdetail.getData().getUserface() != null && problemdetail.getData().getUserface().length() > 0) {
                ImageLoader.applyCacheAndPlaceholder(GlideApp.with(this).load(problemdetail.getData().getUserface()).fitCenter(), DiskCacheStrategy.ALL, R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .into(headimage);
            }else {
                headimage.setImageResource(R.mipmap.default_myicon);
            }


            title.setText(problemdetail.getData().getUsername());
            // Server time is in seconds; multiplying by 1000L does the math in long, so 1600000000
            // becomes 1600000000000 ms instead of overflowing int.
            time.setText(DateUtil.getDateday(problemdetail.getData().getTime() * 1000L));
            content.setText(problemdetail.getData().getContent());
            // finish 1 marks the request handled, shown in the primary color with the finish
            // drawable; any other value shows the unhandled label in grey.
            if (problemdetail.getData().getFinish() == 1) {
                myhelp_finishs.setText("已处理");
                myhelp_finish.setBackgroundResource(R.drawable.myhelp_finish);
                myhelp_finishs.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                myhelp_finishs.setText("未处理");
                myhelp_finish.setBackgroundResource(R.drawable.myhelp_on);
                myhelp_finishs.setTextColor(Color.parseColor("#b0b0b0"));
            }
            // When already followed, the label shows the followed text in red. Otherwise it shows
            // the count, for example 12 gives "12人关注". The follow icon is hidden only on the
            // poster's own request (isself 1).
            if (problemdetail.getData().getIsfollow() == 1) {
                myhelp_follows.setText("已关注");
                myhelp_follow.setBackgroundResource(R.drawable.myhelp_cancel);
                myhelp_follows.setTextColor(getResources().getColor(R.color.red));
            } else {
                myhelp_follows.setText(problemdetail.getData().getFollows() + "人关注");
                myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                if (problemdetail.getData().getIsself() == 1) {
                    myhelp_follow.setVisibility(View.GONE);
                } else {
                    myhelp_follow.setVisibility(View.VISIBLE);
                }
            }
            // A logged-out user gets a toast asking them to log in, and the poster cannot follow
            // their own request. The login check is what lets StartCare read the current user's
            // sid.
            myhelp_follows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().getCurrentUser() != null) {
                        if (problemdetail != null && problemdetail.getData() != null && problemdetail.getData().getIsself() != 1) {
                            StartCare();
                        }
                    } else {
                        ToastHelper.showToastShort("登录后才能关注");
                    }
                }
            });
            // Same rule as the label above, so tapping either the icon or the count toggles
            // following.
            myhelp_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().getCurrentUser() != null) {
                        if (problemdetail != null && problemdetail.getData() != null && problemdetail.getData().getIsself() != 1) {
                            StartCare();
                        }
                    } else {
                        ToastHelper.showToastShort("登录后才能关注");
                    }
                }
            });

            // Empty or null content hides the collapsible text view instead of leaving a blank
            // area.
            if (problemdetail.getData().getContent() != null && problemdetail.getData().getContent().length() > 0) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
            // The thumbnail gets a 16:9 box from the screen width minus 50 dp. At density 3 on a
            // 1080 px screen that is 1080 - 150 = 930, so the height is 930 * 9 / 16 = 523 after
            // integer division.
            if (problemdetail.getData().getMediaurl() != null && problemdetail.getData().getMediaurl().length() > 0) {
                int margime = 50;
                int s = DisplayUtil.dp2px(this, margime);
                int imagewidth = DisplayUtil.getScreenWidth(this) - s;
                RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imagewidth * 9 / 16);
                rel_btn.setMargins(20, 20, 20, 20);
                vod_bg.setLayoutParams(rel_btn);
                ImageLoader.applyCacheAndPlaceholder(GlideApp.with(this).load(problemdetail.getData().getMediaurl()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                        .into(vod_bg);
                // The URL is checked again at tap time: a non-empty one opens PlayVideoDialog, an
                // empty one shows a toast that the video is missing.
                rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View myhelp_finish) {
                        if (!StringUtil.isEmpty(problemdetail.getData().getMediaurl())) {
                            PlayVideoDialog playVideoDialog = new PlayVideoDialog(HelpInfoActivity.this, problemdetail.getData().getMediaurl());
                            playVideoDialog.show();
                        } else {
                            ToastHelper.showToastShort("视频不存在");
                        }
                    }
                });
                rl_video.setVisibility(View.VISIBLE);
            } else {
                rl_video.setVisibility(View.GONE);
            }
            // The grid is shown only when the image list is non-empty and its first entry is
            // non-empty, so a list like ["", "b.jpg"] hides the whole grid.
            if (problemdetail.getData().getImgs() != null && problemdetail.getData().getImgs().size() > 0&&!StringUtil.isEmpty(problemdetail.getData().getImgs().get(0))) {
                adapter = new GridAdapter(HelpInfoActivity.this, problemdetail.getData().getImgs(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> listImg, int position) {
                        // Opens the full image list in ScanPictureActivity at the tapped position.
                        ScanPictureActivity.startActivity(HelpInfoActivity.this, problemdetail.getData().getImgs(), position);
                    }
                });
                myhelp_gridviwe.setAdapter(adapter);
                myhelp_gridviwe.setVisibility(View.VISIBLE);
            } else {
                myhelp_gridviwe.setVisibility(View.GONE);
            }
            // The reply block appears only for handled requests.
            if (problemdetail.getData().getFinish() == 1) {
                if (problemdetail.getData().getAdminname() != null) {
                    // With an admin name the text becomes "name:reply", and both spans cover only
                    // the name. For "admin" they span 0 to 5, coloring it orange and enlarging it
                    // 1.2 times while the colon and reply stay plain.
                    SpannableStringBuilder builder = new SpannableStringBuilder(problemdetail.getData().getAdminname() + ":" + problemdetail.getData().getReply());
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fc6805")), 0, problemdetail.getData().getAdminname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new RelativeSizeSpan(1.2f), 0, problemdetail.getData().getAdminname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    myhelp_reply.setText(builder);
                } else {
                    myhelp_reply.setText(problemdetail.getData().getReply());
                }
                // Reply time is also in seconds and is converted to milliseconds in long
                // arithmetic before formatting.
                myhelp_replytime.setText(DateUtil.getDateThree(problemdetail.getData().getReplytime() * 1000L));
                myhelp_replyview.setVisibility(View.VISIBLE);
            } else {
                myhelp_replyview.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Toggles following for the loaded request. Callers must ensure that a user is logged in and
     * that problemdetail holds data, because both are dereferenced without checks.
     */
    private void StartCare() {
        String timesmap = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.addTokenAndTime(new StringBuilder(timesmap), params, "apitoken", "time", timesmap);
        // The id is taken from the response, not from the intent extra.
        params.put("id", problemdetail.getData().getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        //1:关注 0:取消关注
        params.put("type", problemdetail.getData().getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                // The branch reads the flag as it was when the request was sent
                                // and flips it. For example, following with 7 followers becomes
                                // not following with 6, and the reverse adds one. The label and
                                // icon are restyled the same way finishLoadData styles them.
                                if (problemdetail.getData().getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    problemdetail.getData().setIsfollow(0);
                                    problemdetail.getData().setFollows(problemdetail.getData().getFollows() - 1);
                                    myhelp_follows.setText(problemdetail.getData().getFollows() + "人关注");
                                    myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                                    myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    problemdetail.getData().setIsfollow(1);
                                    problemdetail.getData().setFollows(problemdetail.getData().getFollows() + 1);
                                    myhelp_follows.setText("已关注");
                                    myhelp_follow.setBackgroundResource(R.drawable.myhelp_cancel);
                                    myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                }
                            } else {
                                // A status other than 1 shows the server's message and leaves the
                                // cached flag as it was.
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network or parse failures only show a toast; the cached flag, count and
                        // views stay as they were.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
}
