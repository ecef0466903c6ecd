/*
 * Publishes a video post to a circle zone in two requests. The user first picks a video with the
 * Boxing picker or records one with VideoCameraActivity, and onActivityResult stores its path
 * through setVideo. Publishing needs that path. startToUpload sends the file as multipart form
 * data, and on success passes the returned file URL to publish, which sends the text, zone and URL
 * to publishzone. One progress dialog covers both requests and is hidden on every ending path. The
 * screen finishes only after a successful publish.
 */
package com.smart.songpan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cloudnewyear.InfoToaster;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布视频. Extras: "send_int" = the circle zone id, "send_int_string" = 0, "send_string" = the source ("circle").
 * The video comes from the picker or the recorder; it is uploaded, then published with the text.
 */
public class UploadVodActivity extends RxBaseActivity {
    /**
     * Request code for the Boxing video picker, checked in onActivityResult.
     */
    public static final int VIDEO_SELECT_RESULT = 2;
    /**
     * Request code for the recorder. Note that the recorder reports success with result code 3,
     * not RESULT_OK.
     */
    public static final int VIDEO_RECORD_RESULT = 110;
    private int zoneId = 0;
    /**
     * Read from send_int_string and sent as subid. UploadAllActivity passes 0.
     */
    private int type = 0;
    private String from = "";
    /**
     * Stays null until a video is chosen. The publish button checks it before uploading.
     */
    private String videoPath = null;
    private EditText input;
    private TextView videoName;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_vod;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        zoneId = getIntent().getIntExtra("send_int", 0);
        type = getIntent().getIntExtra("send_int_string", 0);
        String source = getIntent().getStringExtra("send_string");
        // A missing source extra becomes an empty string instead of null.
        from = source == null ? "" : source;
        ((TextView) findViewById(R.id.title)).setText("发布视频");
        input = (EditText) findViewById(R.id.upload_vod_input);
        videoName = (TextView) findViewById(R.id.upload_vod_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.upload_vod_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in video mode. The picked video arrives in onActivityResult
                // under VIDEO_SELECT_RESULT.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                        .withIntent(UploadVodActivity.this, BoxingActivity.class).start(UploadVodActivity.this, VIDEO_SELECT_RESULT);
            }
        });
        findViewById(R.id.upload_vod_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadVodActivity.this, VideoCameraActivity.class);
                intent.putExtra("send_int", 3);
                intent.putExtra("send_int_string", 60);
                startActivityForResult(intent, VIDEO_RECORD_RESULT);
            }
        });
        findViewById(R.id.upload_vod_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen video, nothing is sent and only a toast is shown.
                if (videoPath == null) {
                    ToastHelper.showToastShort("请选择视频");
                } else {
                    startToUpload();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the base class handle results that belong to it.
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker returns several media, only the first one's path is used.
        if (requestCode == VIDEO_SELECT_RESULT && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && medias.size() > 0) {
                setVideo(medias.get(0).getPath());
            }
        } else if (requestCode == VIDEO_RECORD_RESULT && resultCode == 3 && data != null) {
            setVideo(data.getStringExtra("url"));
        }
    }

    private void setVideo(String path) {
        videoPath = path;
        // Only the file name is shown, so "/sdcard/DCIM/a.mp4" appears as "a.mp4".
        videoName.setText(new File(path).getName());
    }

    private void startToUpload() {
        // The dialog stays up through both the upload and the publish request. Each failure path
        // hides it.
        showProgressBar();
        File file = new File(videoPath);
        String date = DateUtil.getTempDate();
        // The file part is named onefile and always typed video/mp4. apitoken is the MD5 of the
        // date string followed by the stored api token, with the same date sent as time.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("onefile", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                .addFormDataPart("time", date)
                .addFormDataPart("apitoken", StringUtil.md5("" + date + MyApplication.getInstance().getApitoken()))
                .build();
        RetrofitHelper.getUploadAPIIgnoreSSL()
                .upLoadzone(body)
                .compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImgs>() {
                    @Override
                    public void accept(UploadImgs uploadImgs) throws Exception {
                        // Success needs status 1 and a onefile entry. In that case the dialog
                        // stays open and the file's furl goes to publish.
                        if (uploadImgs.getStatus() == 1 && uploadImgs.getData().getOnefile() != null) {
                            publish(uploadImgs.getData().getOnefile().getFurl());
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort("" + uploadImgs.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    private void publish(String media) {
        // Trimmed text. Empty text is still sent, because only the video is required.
        String content = input.getText().toString().trim();
        StatisticsMainInit.reportLog(MyApplication.getInstance().getCurrentUser().getMobile() + "", "", "" + content);
        String date = DateUtil.getTempDate();
        HashMap<String, String> data = new HashMap<>();
        // A new date is used for signing this second request, separate from the one used for the
        // upload.
        RequestSigner.sign(date, data, "apitoken", "time", date);
        data.put("classid", zoneId + "");
        data.put("tags", "");
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // media carries the uploaded video URL and photos stays empty in this video post.
        data.put("type", "1");
        data.put("media", media);
        // subid comes from the send_int_string extra read in initViews.
        data.put("subid", type + "");
        data.put("content", content);
        data.put("photos", "");
        RetrofitHelper.getCircleAPI().publishzone(data)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        // The dialog is hidden before either outcome is shown.
                        hideProgressBar();
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            // The screen closes only on success. On failure the text and the
                            // chosen video stay in place, so publishing can be tried again.
                            finish();
                        } else {
                            // InfoToaster shows the failure message carried in baseInfo.
                            InfoToaster.showMessageToast(baseInfo, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    public void showProgressBar() {
        // The dialog is created on first use and reused for later attempts. Touches outside it do
        // not close it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        // Closes the dialog after the upload or the publish ends.
        mProgressDialog.cancel();
    }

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
