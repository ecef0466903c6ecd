/*
 * Plays one channel from a channel list passed in the intent through an audio service that is
 * shared app-wide through MyApplication. initViews calls loadData to read "bean" and "index" and
 * build the Audio playlist, then InitOtherView to wire the image, slider, play button and service
 * connection and bind the service. After that it starts a self-repeating 500 ms message 201 that
 * copies position and duration into the slider and time labels. MyApplication also keeps the
 * current channel id, item and page, so reopening the same channel resumes the cached playlist
 * instead of restarting. The replay button opens RadioPingDaoListActivity for a result; a
 * RESULT_CODE reply switches indexS to the returned channel and restarts the service there.
 */
package com.smart.songpan.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.widget.MusicButton;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.vlcplayer.VLCRadioBinder;

import general.smart.common.utils.DateUtils;
import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.RadioBinder;
import general.smart.uicompotent.widget.Slider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RadioPlayActivity extends RxBaseActivity {
    /**
     * REQUEST_CODE launches the channel list and RESULT_CODE is what that list returns; request
     * code 100 is used for the overlay permission screen.
     */
    public static final int REQUEST_CODE = 121;
    public static final int RESULT_CODE = 118;
    @BindView(R.id.radio_play_pause)
    public CheckBox mPlayPauseBtn; //播放按钮
    @BindView(R.id.radio_prev)
    public ImageView mPrevBtn; //上一首按钮
    @BindView(R.id.radio_next)
    public ImageView mNextBtn; //下一首按钮
    @BindView(R.id.mp_bar_progress)
    public Slider mSlider; //进度条
    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.radio_play_curret_time)
    public TextView mCurrentTime; //当前时间
    @BindView(R.id.radio_play_total_time)
    public TextView mDuration; //总时间
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_radio_name)
    public TextView tvRadioName;
    @BindView(R.id.radio_picture)
    public MusicButton radioPicture;
    @BindView(R.id.live_share)
    public ImageView liveShare;
    @BindView(R.id.live_replay)
    public ImageView live_replay;
    private ServiceConnection mConnection = null;
    private boolean isBindService = false;
    private List<Audio> _list = new ArrayList<>();
    private List<Audio> listSecond = new ArrayList<>();
    private ProgramInfoList.LiveProgram listBean;
    private List<LiveList.Liveinfor> obj = new ArrayList<>();
    /**
     * item is the channel index last returned by the list, and -1 until one is returned; page is
     * the "send_int" value returned with it. Both are sent back to the list and stored in
     * MyApplication.
     */
    private int item = -1;
    private int page = 0;

    /**
     * mConnection must already be assigned when this runs, which InitOtherView does just before
     * calling it; isBindService stops a second bind.
     */
    private void BindAudioService() {
        if (!isBindService) {
            Intent MyService = new Intent(RadioPlayActivity.this,
                    BaseNewsAudioService.class);
            bindService(MyService, mConnection, Context.BIND_AUTO_CREATE);
            isBindService = true;
        }
    }

    /**
     * Relies on loadData having set obj and indexS, since obj.get(indexS) is read at once.
     */
    private void InitOtherView() {
        GlideApp.with(this)
                .load(obj.get(indexS).getImg())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(this))
                .dontAnimate()
                .into(radioPicture);
        mSlider.setOnValueChangedListener(new Slider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                if (MyApplication.getAudioService() != null) {
                    // slider value runs from 0 to 1000
                    double raw = (double) value;
                    // The slider runs 0–1000. For example, value 250 seeks to position 0.25.
                    double progress = raw / 1000d;
                    // Seeking while paused first restarts playback, then checks the play button to
                    // match.
                    if (!MyApplication.getAudioService().isPlaying()) {
                        MyApplication.getAudioService().start();
                    }
                    MyApplication.getAudioService().seekTo((float) progress);
                    mPlayPauseBtn.setChecked(true);
                }
            }
        });
        mPlayPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getAudioService() != null) {
                    MyApplication.getAudioService().playPause();
                }
            }
        });
        // On API 23 and above, opens the overlay-permission settings if it is not granted; the
        // outcome is checked under request code 100 in onActivityResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 100);
            }
        }
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                // Assumes the service hands back a VLCRadioBinder; only the first connection
                // stores the service, and later ones keep the one already in MyApplication.
                VLCRadioBinder radioBinder = (VLCRadioBinder) binder;
                if (MyApplication.getAudioService() == null) {
                    MyApplication.setAudioService((BaseNewsAudioService) radioBinder.getService());
                }
                // Same channel as last time with a non-empty cache: resume the cached playlist and
                // restore item and page. Otherwise load this screen's playlist and start the
                // service at indexS.
                if (MyApplication.getInstance().getCurRadio_id() == obj.get(indexS).getId() &&
                        MyApplication.getInstance().getRadioCache() != null
                        && MyApplication.getInstance().getRadioCache().size() > 0) {
                    MyApplication.getAudioService().setPlayList(MyApplication.getInstance().getRadioCache());
                    MyApplication.getAudioService().start();
                    item = MyApplication.getInstance().getCurAudio_id();
                    page = MyApplication.getInstance().getCurDay();
                } else {
                    MyApplication.getAudioService().setPlayList(_list);
                    firstStartService(indexS);
                }
                // Recorded so that the next open of this channel takes the resume branch above.
                MyApplication.getInstance().setCurRadio_id(obj.get(indexS).getId());
                MyApplication.getInstance().setCurAudio_id(item);
                MyApplication.getInstance().setCurDay(page);
                radioPicture.startAction();
                // These callbacks keep the play button and spinning picture in step with playback;
                // onBuffer(true) unchecks the button and onBuffer(false) checks it.
                radioBinder.setRadioPlayStatusCallBack(new RadioBinder.RadioPlayStatusCallBack() {

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onBuffer(boolean isEnd) {
                        mPlayPauseBtn.setChecked(isEnd ? false : true);
                    }

                    @Override
                    public void onError() {
                        mPlayPauseBtn.setChecked(false);
                    }

                    @Override
                    public void onComplete() {
                        mPlayPauseBtn.setChecked(false);
                        radioPicture.stopMusic();
                    }

                    @Override
                    public void onPause() {
                        radioPicture.pauseAction();
                        mPlayPauseBtn.setChecked(false);
                    }

                    @Override
                    public void onStart() {
                        mPlayPauseBtn.setChecked(true);
                        radioPicture.resumeAction();
                    }


                    @Override
                    public void onClose() {
                        //关闭按钮事件
                        radioPicture.stopMusic();
                        UnBindAudioService();
                        MyApplication.setAudioService(null);
                        finish();
                    }

                    @Override
                    public void onChangeAudio(int position) {
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        BindAudioService();
    }

    /**
     * After the first call isBindService is false, so further calls do nothing.
     */
    private void UnBindAudioService() {
        if (isBindService) {
            unbindService(mConnection);
            isBindService = false;
        }
    }

    /**
     * Maps position onto the 0–1000 slider: position 30000 with duration 120000 gives
     * 1000*30000/120000 = 250. A zero duration skips the slider to avoid dividing by zero, but
     * both time labels are still set.
     */
    private void setProgress() {
        if (MyApplication.getAudioService() != null) {
            int position = MyApplication.getAudioService().getCurrentPos();
            int duration = MyApplication.getAudioService().getDuration();

            if (mSlider != null) {
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;  //pos为相对滑块控件当前的位置
                    mSlider.setValue((int) pos);
                }
            }
            if (mCurrentTime != null) {
                mCurrentTime.setText(DateUtils.generateTime(position));
            }
            if (mDuration != null) {
                mDuration.setText(DateUtils.generateTime(duration));
            }
        }
    }

    /**
     * Refreshes the title, bracketed name and picture for the new indexS; the title view keeps its
     * old text when the new title is empty.
     */
    private void changeView() {
        if (!TextUtils.isEmpty(obj.get(indexS).getTitle())) {
            title.setText(obj.get(indexS).getTitle());
        }
        tvRadioName.setText("《" + obj.get(indexS).getTitle() + "》");
        GlideApp.with(this)
                .load(obj.get(indexS).getImg())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(this))
                .dontAnimate()
                .into(radioPicture);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // loadData must come first because InitOtherView and the title lines below read
        // obj.get(indexS).
        loadData();
        InitOtherView();
        if (!TextUtils.isEmpty(obj.get(indexS).getTitle())) {
            title.setText(obj.get(indexS).getTitle());
        }
        tvRadioName.setText("《" + obj.get(indexS).getTitle() + "》");
        liveShare.setVisibility(View.GONE); //分享按钮不需要显示
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the shared service as well as the screen, unlike the close callback,
                // which only unbinds.
                finish();
                if (MyApplication.getAudioService() != null) {
                    MyApplication.getAudioService().close();
                }
            }
        });
        // 201: refresh the playback progress
        mHandler.sendEmptyMessageDelayed(201, 500);

        live_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current channel id, live URL, full list, item and page; item is -1
                // until a list result has been received.
                Intent intent = new Intent();
                intent.setClass(RadioPlayActivity.this, RadioPingDaoListActivity.class);
                intent.putExtra("send_int", obj.get(indexS).getId());
                intent.putExtra("send_string", obj.get(indexS).getLive());
                intent.putExtra("bean", (Serializable) obj);
                intent.putExtra("send_int_string", item);
                intent.putExtra("send_fragmenttype", page); //保持点击频道的页数
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

    }

    private int indexS;

    /**
     * "bean" must be present. Each Audio gets its list position as id and the channel's live URL
     * as path, so a playlist index equals a channel index, which firstStartService relies on.
     */
    @Override
    public void loadData() {
        obj = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        indexS = getIntent().getIntExtra("index", 0);
        for (int i = 0; i < obj.size(); i++) {
            Audio audio = new Audio();
            audio.setId(i);
            audio.setTitle(obj.get(i).getTitle());
            audio.setPic("");
            audio.setPath(obj.get(i).getLive());
            _list.add(audio);
        }
    }

    @Override
    public void finishLoadData() {

    }

    /**
     * Message 201 reposts itself every 500 ms whether or not a service exists; onDestroy removes
     * it to end the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    if (MyApplication.getAudioService() != null) {
                        setProgress();
                    }
                    mHandler.sendEmptyMessageDelayed(201, 500);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The index goes to the service as "radio_service_send_index", and the button is checked at
     * once, before playback reports onStart.
     */
    private void firstStartService(int index) {
        Intent i = new Intent(this, BaseNewsAudioService.class);
        i.putExtra("radio_service_send_index", index);
        startService(i);
        mPlayPauseBtn.setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For a list reply with CURRENT 3 and "send_int" 3, item, page and indexS all become 3,
        // channel 3 is shown, stored in MyApplication and started. A CURRENT of -1 leaves playback
        // unchanged.
        if (resultCode == RESULT_CODE) {
            if (intent.getIntExtra(RadioPingDaoListActivity.CURRENT, -1) != -1) {
                item = intent.getIntExtra(RadioPingDaoListActivity.CURRENT, -1);
                page = intent.getIntExtra("send_int", 0);
                indexS = item;
                changeView();
                MyApplication.getInstance().setCurRadio_id(obj.get(indexS).getId());
                MyApplication.getInstance().setCurAudio_id(item);
                MyApplication.getInstance().setCurDay(page);
                firstStartService(item);
            }
        } else if (requestCode == 100) {
            //判断是否开启了  应用上层显示的权限
            if (Build.VERSION.SDK_INT >= 23) {
                // Reached only when the result is not RESULT_CODE; if the overlay permission is
                // still denied, a toast gives the settings path.
                if (!Settings.canDrawOverlays(RadioPlayActivity.this)) {
                    Toast.makeText(RadioPlayActivity.this, "请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 --- 智慧松潘 -- 运行在其他应用的上层显示", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Leaving by back also closes the shared service after the default handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Unbinds the service and stops the 201 loop so the handler no longer updates views after
        // destruction.
        super.onDestroy();
        UnBindAudioService();
        if (mHandler != null) {
            mHandler.removeMessages(201);
        }
    }
}
