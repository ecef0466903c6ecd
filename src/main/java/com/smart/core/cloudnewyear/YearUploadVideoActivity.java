/*
 * Lets the user attach one video for the id received as send_string, either recorded on a camera
 * screen or picked from the gallery, and then upload it with a short description. A picked file is
 * checked against the duration limits in the optional rule object and re-encoded with FFmpeg when
 * its bitrate is high. The chosen path is kept in videourl. ShowVideo turns that path into a
 * thumbnail, and a long press clears it. Uploading is two chained calls: a multipart file upload
 * returns a hosted URL, then a publish call sends that URL with the description and duration, and
 * the screen closes on success. The progress dialogs and the FFmpeg subscriber are fields shared
 * by these callbacks.
 */
package com.smart.core.cloudnewyear;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.app.SmartContent;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class YearUploadVideoActivity extends RxBaseActivity {

    /**
     * Created in initViews, so it exists before any click on add_upload_img can reach
     * onViewClicked.
     */
    private ShootOffChooseDialog chooseDialog;
    /**
     * Compared with the camera screen's result code, not its request code; the request code for
     * recording is 110.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Used as the request code for the Boxing picker and matched together with RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    @BindView(R.id.add_upload_img)
    public ImageView addUploadImg;

    /**
     * Reached through the debounced listeners that the generated binding installs on these four
     * views.
     */
    @OnClick({R.id.add_upload_img,R.id.video_rule,R.id.year_back,R.id.video_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_rule:
                // Opens MyUploadVideoActivity with the same id and title, and false as
                // send_boolean.
                Intent myintent =new Intent();
                myintent.setClass(YearUploadVideoActivity.this,MyUploadVideoActivity.class);
                myintent.putExtra("send_string", acid);
                myintent.putExtra("send_title", title);
                myintent.putExtra("send_boolean",false);
                startActivity(myintent);
                break;
            case R.id.add_upload_img:
                // The chooser opens only when the permission check passes and it is not already
                // showing.
                if (CheckPermission()) {
                    if (!chooseDialog.isShowing()) {
                        chooseDialog.show();
                        Window dialogWindow = chooseDialog.getWindow();
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();
                        // The chooser is sized after show() so that its window exists; for
                        // example, a 1080 px wide display gives a 648 px dialog.
                        p.width = (int) (d.getWidth() * 0.60);
                        dialogWindow.setAttributes(p);
                    }
                }
                break;
            case R.id.year_back:
                finish();
                break;
            case R.id.video_upload:
                // The description is required, and whitespace-only text counts as empty.
                if("".equals(videoUploadInput.getText().toString().trim())){
                    ToastHelper.showToastShort("请对视频进行简单描述");
                    return;
                }
                // The limit is applied to the trimmed text and counted in Java chars.
                if(videoUploadInput.getText().toString().trim().length()>128){
                    ToastHelper.showToastShort("描述不能大于128个字");
                    return;
                }
                startToUpload();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_year_upload_video;
    }

    @BindView(R.id.video_title)
    public TextView videoTitle;
    @BindView(R.id.video_rule)
    public TextView videoRule;

    @Override
    public void initToolBar() {
    }
    private String acid="";
    private String videourl="";
    private VideoYearRule.VideoYearRuleInfo mVideoYearRule;
    @BindView(R.id.video_upload_input)
    public EditText videoUploadInput;
    private String title="";
    @BindView(R.id.add_video_text)
    public TextView add_video_text;
    @BindView(R.id.add_text)
    public TextView add_text;
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Expects the launching intent to carry extras. send_object may be absent, which leaves
        // mVideoYearRule null and switches the selection checks to fixed limits.
        title=getIntent().getExtras().getString("send_title","");
        acid=getIntent().getExtras().getString("send_string","");
        mVideoYearRule=(VideoYearRule.VideoYearRuleInfo) getIntent().getExtras().get("send_object");

        Drawable drawable = getResources().getDrawable(R.drawable.video_upload_img);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to 60% of the
        // intrinsic size; a 40x40 icon is drawn at 24x24.
        drawable.setBounds(0, 0,(int)(drawable.getIntrinsicWidth()*0.6),(int)(drawable.getIntrinsicHeight()*0.6));
        add_video_text.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1= getResources().getDrawable(R.drawable.write_upload_img);
        drawable1.setBounds(0, 0,(int)(drawable1.getIntrinsicWidth()*0.6),(int)(drawable1.getIntrinsicHeight()*0.6));
        add_text.setCompoundDrawables(drawable1, null, null, null);
        addUploadImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With nothing selected, the long press is not consumed and no delete prompt
                // appears.
                if("".equals(videourl)){
                    return false;
                }
                new AlertDialog.Builder(YearUploadVideoActivity.this).setTitle("提示")
                        .setMessage("确定删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Emptying videourl makes startToUpload refuse until a new video
                                // is chosen, and the thumbnail goes back to the add image.
                                videourl="";
                                GlideApp.with(YearUploadVideoActivity.this).clear(addUploadImg);
                                addUploadImg.setBackgroundResource(R.drawable.add_upload_img);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int type) {
                // Type 3 starts recording and type 4 opens the gallery picker; any other type does
                // nothing.
                switch (type) {
                    case 3:
                        Intent intent = new Intent(YearUploadVideoActivity.this, VideoCameraActivity.class);
                        // When a rule exists, its minimum and maximum seconds go to the camera
                        // screen as send_int and send_int_string.
                        if(getVideoYearRule(YearUploadVideoActivity.this)!=null){
                            intent.putExtra("send_int",getVideoYearRule(YearUploadVideoActivity.this).getMinduration());
                            intent.putExtra("send_int_string",getVideoYearRule(YearUploadVideoActivity.this).getMaxduration());
                        }
                        // 110 is the request code that onActivityResult matches for the recorded
                        // file.
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                                .withIntent(YearUploadVideoActivity.this, BoxingActivity.class)
                                .start(YearUploadVideoActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 检查权限
     */
    private boolean CheckPermission() {
        boolean isPass = true;
        PermissionChecker permissionChecker = new PermissionChecker(this);
        // Below API 23, permissions are granted at install time, so the checker is consulted only
        // from 23 up.
        if (Build.VERSION.SDK_INT >= 23 && !permissionChecker.checkPermission()) {
            isPass = false;
        }
        if (!isPass) {
            ToastHelper.showToastShort("部分权限被禁止");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorded file's path arrives under "url". An empty path is ignored, and a real one
        // is announced to the media scanner before it is shown.
        if (requestCode == 110&&resultCode==VIDEO_CAMERA_RESULT) {
            String url_s = data.getExtras().getString("url","");
            if(!url_s.equals("")){
                videourl=url_s;
                FileUtil.MediaScanner(this, new File(url_s));
                ShowVideo();
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_SELECT_REUSLT) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if(medias==null||medias.size()<=0){
                return;
            }
            // Only the first selected item is used.
            String ss=medias.get(0).getPath();
            int miscond=CheckDuration(ss);
            int bit=CheckBit(ss);
            if(mVideoYearRule!=null){
                // Rule limits are in seconds and the metadata duration is in milliseconds. With a
                // minimum of 5 and a maximum of 60, clips from 5000 to 60000 ms pass and the
                // bounds themselves are accepted.
                if((miscond<mVideoYearRule.getMinduration()*1000)
                        || miscond>mVideoYearRule.getMaxduration()*1000){
                    String stout="请选择大于"+mVideoYearRule.getMinduration()+"秒小于"+mVideoYearRule.getMaxduration()+"秒的视频";
                    ToastHelper.showToastShort(stout);
                    return;
                }
                // Compression happens only when the rule asks for it and the bitrate is above
                // 3,000,000 bps. compressVideo sets videourl later from the subscriber, so the
                // return keeps the original path from being stored.
                if(mVideoYearRule.getIszip()==1&&bit>3000000){
                    compressVideo(ss);
                    return;
                }
            }else{
                // Without a rule, the cap is 600 s and any clip above the bitrate threshold is
                // always re-encoded.
                if(miscond>600*1000){
                    ToastHelper.showToastShort("请选择小于600秒的视频");
                    return;
                }
                if(bit>3000000){
                    compressVideo(ss);
                    return;
                }
            }
            // Clips that pass every check are stored and previewed unchanged.
            videourl=ss;
            ShowVideo();
        }
    }

    /**
     * Returns the clip length in milliseconds, read from the file's metadata.
     */
    private int CheckDuration( String sdPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(sdPath);
        return Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /**
     * Returns bits per second. A file with no bitrate metadata reads as 0, so it never triggers
     * compression.
     */
    private int CheckBit( String sdPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(sdPath);
        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return bitrate == null ? 0 : Integer.valueOf(bitrate);
    }
    /**
     * Any pending load on the view is cleared first so that an earlier request cannot overwrite
     * the new thumbnail. Glide then loads from the local video path, centre-cropped, through
     * ImageLoader.applyOptions with full disk caching.
     */
    private void ShowVideo(){
        GlideApp.with(this).clear(addUploadImg);
        ImageLoader.applyOptions(GlideApp.with(getApplicationContext()).load(videourl).centerCrop(),DiskCacheStrategy.ALL,R.drawable.add_upload_img).into(addUploadImg);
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

    /**
     * Always returns false, so no key press is consumed and the progress dialog keeps its default
     * handling of Back.
     */
    public class DialogOnKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                event.getRepeatCount();
            }
            return false;
        }
    }
    private NormalProgressDialog mVideoProgress;

    private void compressVideo(String svpath){
        // The output folder is created on demand. The re-encoded file is named Video plus
        // DateUtil.getTempDate() plus .mp4.
        String savepath = SmartContent.SRC_PATH + "/";
        File f = new File(savepath);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Both OK and cancel callbacks are empty, so the dialog itself starts or stops nothing.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new OnOkCancelListener() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new YearUploadVideoActivity.DialogOnKeyListener());
        mVideoProgress.show();
        String descPath=savepath+"Video"+ DateUtil.getTempDate()+".mp4";
        runFFmpegRxJava(svpath, descPath);
    }


    /**
     * Held in a field so that onDestroy can dispose of a transcode that is still running.
     */
    private YearUploadVideoActivity.MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Re-encodes to H.264 (medium preset, high profile) at about 2 Mbps and 25 fps with a keyframe
     * every 250 frames, which is 10 s at that rate. Audio becomes AAC at 48 kbps and 44.1 kHz, and
     * -y overwrites an existing output.
     */
    private void runFFmpegRxJava(String sharpath, String descPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(sharpath);
        int rotation =Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int width =Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height =Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(sharpath);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append("-vb");
        cmdlist.append("2000000");
        cmdlist.append("-r");
        cmdlist.append("25");
        cmdlist.append("-g");
        cmdlist.append("250");
        cmdlist.append("-acodec");
        cmdlist.append("libfdk_aac");
        cmdlist.append("-ab");
        cmdlist.append("48000");
        cmdlist.append("-ar");
        cmdlist.append("44100");
        // Only sources wider than 1920 are resized. For example, 3840x2160 gives 3840*720/2160 =
        // 1280: unrotated it becomes "1280x720", and at 90 or 270 degrees it becomes "720x1280".
        if(width>1920){
            // the long side for a short side of 720; ffmpeg turns a rotated video upright before it scales
            int heights=width*720/height;
            if(rotation!=0&&rotation!=180&&rotation!=-180){
                cmdlist.append("-s");
                cmdlist.append("720"+"x"+heights);
            }else{
                cmdlist.append("-s");
                cmdlist.append(heights+"x720");
            }
        }
        cmdlist.append("-f");
        cmdlist.append("mp4");
        cmdlist.append("-y");
        cmdlist.append(descPath);
        String[] commands = cmdlist.build();
        // The subscriber gets descPath so that it can publish the new file as videourl when
        // encoding finishes.
        myRxFFmpegSubscriber = new YearUploadVideoActivity.MyRxFFmpegSubscriber(this,descPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * 转码监听
     */
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        /**
         * Relays FFmpeg progress to the percentage dialog. On success it swaps videourl to the
         * encoded file and refreshes the thumbnail; on cancel or error it only closes the dialog.
         */
        private WeakReference<YearUploadVideoActivity> mWeakReference;
        private String strDes="";
        public MyRxFFmpegSubscriber(YearUploadVideoActivity activity,String des) {
            mWeakReference = new WeakReference<>(activity);
            strDes=des;
        }
        @Override
        public void onFinish() {
            YearUploadVideoActivity activity = mWeakReference.get();
            // Dismisses the dialog before replacing the path, so the new thumbnail appears once
            // the spinner is gone.
            getVideoProgress(YearUploadVideoActivity.this).dismiss();
            ToastHelper.showToastShort("视频转码成功");
            setVideourl(YearUploadVideoActivity.this,strDes);
            invokeShowVideo(YearUploadVideoActivity.this);
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            YearUploadVideoActivity activity = mWeakReference.get();
            // progress is passed straight through to NormalProgressDialog.setProgress.
            getVideoProgress(YearUploadVideoActivity.this).setProgress(progress);
        }

        @Override
        public void onCancel() {
            YearUploadVideoActivity activity = mWeakReference.get();
            getVideoProgress(YearUploadVideoActivity.this).dismiss();
        }

        @Override
        public void onError(String message) {
            YearUploadVideoActivity activity = mWeakReference.get();
            // Shows the FFmpeg message as is and leaves videourl unchanged.
            ToastHelper.showToastShort(""+message);
            getVideoProgress(YearUploadVideoActivity.this).dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the subscriber from receiving callbacks after the screen is gone.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    private void startToUpload(){
        // The dialog is shown before the empty check, so every early exit below has to hide it
        // again.
        showProgressBar();
        if("".equals(videourl)){
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        // The integer division happens before widening to double, so 12,345 ms becomes 12.0
        // seconds.
        final double duration=CheckDuration(videourl)/1000;
        MultipartBody requestBody= filesToMultipartBody();
        // The upload returns UploadImgs. Status 1 carries the hosted file URL that startTofinish
        // publishes; any other status shows the server message. bindToLifecycle ties the request
        // to this screen.
        RetrofitHelper.getUploadAPIIgnoreSSL().upLoadzone(requestBody)
                .compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   UploadImgs ui=(UploadImgs)result;
                                   if(ui.getStatus()==1){
                                       startTofinish(ui,duration);
                                   }else{
                                       hideProgressBar();
                                       ToastHelper.showToastShort(""+ui.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            public
                            void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }


    /**
     * Builds a form body with the file under part name "onefile" plus a time stamp and an
     * apitoken. The apitoken is the MD5 of that same time stamp joined to the app's stored token,
     * so the two fields must come from one getTempDate call.
     */
    private MultipartBody filesToMultipartBody(){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        File file = new File(videourl);
        RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\""+file.getName()+"\""), fileBody);
        String time= DateUtil.getTempDate();
        String testmess=StringUtil.md5(time+ MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time",time);
        builder.addFormDataPart("apitoken", testmess);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    /**
     * 根据文件名获取文件mime类型
     */
    private String guessMimeType(String path) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String type = filenameMap.getContentTypeFor(path);
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * Second step of the upload. It registers the hosted media URL, the trimmed description and
     * the duration under the current user's sid and this screen's id.
     */
    private void startTofinish(UploadImgs uploadImgs,double d){
        String time= DateUtil.getTempDate();
        String testmess=StringUtil.md5(time+MyApplication.getInstance().getApitoken());
        Map<String, String> map1 = new HashMap<>();
        map1.put("apitoken",testmess);
        map1.put("time",time);
        map1.put("acid",""+acid);
        // Needs a logged-in user, because getCurrentUser() is dereferenced directly.
        map1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map1.put("media",uploadImgs.getData().getOnefile().getFurl());
        map1.put("title",videoUploadInput.getText().toString().trim());
        // d is sent as Java's double text, for example "12.0".
        map1.put("duration",""+d);
        RetrofitHelper.getNewYearAPI().publish(map1)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   BaseInfo c = (BaseInfo) result;
                                   if (c.getStatus() == 1) {
                                       ToastHelper.showToastShort("上传成功");
                                       // The screen closes only when the publish succeeds; on
                                       // failure it stays open so the user can retry.
                                       finish();
                                   } else {
                                       InfoToaster.showMessageToast(c, new StringBuilder(), "");
                                   }
                                   // Runs for both statuses, so the dialog closes even after
                                   // finish().
                                   hideProgressBar();
                               }
                           },
                        new Consumer<Throwable>() {
                            public
                            void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }
    private ProgressDialog mProgressDialog;

    /**
     * The dialog is created once and reused; Back can cancel it, but touches outside it cannot.
     */
    public void showProgressBar() {
        if(mProgressDialog==null){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        // Assumes showProgressBar ran first, since mProgressDialog is created only there.
        mProgressDialog.cancel();
    }

    /**
     * These static accessors let the inner subscriber and other callers read or change the private
     * state and call private methods.
     */
    public static VideoYearRule.VideoYearRuleInfo getVideoYearRule(YearUploadVideoActivity mYearUploadVideoActivity){
        return  mYearUploadVideoActivity.mVideoYearRule;
    }

    public static NormalProgressDialog getVideoProgress(YearUploadVideoActivity mYearUploadVideoActivity){
        return  mYearUploadVideoActivity.mVideoProgress;
    }

    public static String getVideourl(YearUploadVideoActivity mYearUploadVideoActivity){
        return  mYearUploadVideoActivity.videourl;
    }
    public static String setVideourl(YearUploadVideoActivity mYearUploadVideoActivity,String vurl){
        mYearUploadVideoActivity.videourl=vurl;
        return vurl;
    }

    public static void invokeStartTofinish(YearUploadVideoActivity mYearUploadVideoActivity,UploadImgs uploadImgs,double du){
        mYearUploadVideoActivity.startTofinish(uploadImgs,du);
    }

    public static void invokeShowVideo(YearUploadVideoActivity mYearUploadVideoActivity){
        mYearUploadVideoActivity.ShowVideo();
    }

}
