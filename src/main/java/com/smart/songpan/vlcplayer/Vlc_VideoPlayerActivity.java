/*
 * Plays a news item as a local .ts file with Android's MediaPlayer, downloading it first when no
 * usable copy is cached. initViews reads the item from the intent's "data" extra and derives the
 * cache path from its id. A cached copy over 10240 bytes plays at once, and a smaller one brings
 * up a message dialog. Otherwise a progress dialog opens while retrofitDownload fetches the item's
 * transfer URL, writes it to that path and then plays it, and endDownload cancels the call and
 * closes the dialog. During playback a 500 ms handler loop updates the slider and time labels.
 */
package com.smart.songpan.vlcplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ljd.retrofit.progress.DownloadProgressHandler;
import com.ljd.retrofit.progress.ProgressHelper;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.service.FileDownloadService;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.SmartProgressDialog;
import com.smart.songpan.R;
import com.smart.songpan.app.SmartContent;

import general.smart.uicompotent.widget.Slider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Vlc_VideoPlayerActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Cache folder shared by every instance; each item is stored there as its id followed by .ts.
     */
    private static String savePath = SmartContent.VLC_PATH;
    /**
     * Static, so it holds the path of the most recently opened item; initViews sets it before any
     * playback or download uses it.
     */
    private static String saveFileName = "";
    private MediaPlayer mediaPlayer = null;
    /**
     * The pending download, kept so endDownload and onDestroy can cancel it.
     */
    private Call<ResponseBody> call;
    private ImageButton play;
    private Slider mProgress = null;
    private SmartProgressDialog mDownProgress ;
    private TextView mTxtCurrentTime = null;
    private TextView mTxtTotalTime = null;
    private NewsInfoList.NewsInfo object;
    private TextView player_title = null ;
    private TextView player_smalltitle = null ;
    private String vlcUrl = "";
    private MessageDialog messageDialog;

    @BindView(R.id.back)
    public View iv_back ;

    @BindView(R.id.title)
    public TextView title ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlc__video_player;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        object = (NewsInfoList.NewsInfo) getIntent().getSerializableExtra("data");
        title.setText("应急广播");
        play = (ImageButton) findViewById(R.id.play);
        mProgress = (Slider) findViewById(R.id.mp_control_progress);
        mTxtCurrentTime = (TextView) findViewById(R.id.mp_control_time_current);
        mTxtTotalTime = (TextView) findViewById(R.id.mp_control_time_total);
        player_title = (TextView)findViewById(R.id.player_title);
        player_title.setText("松潘县应急广播信息发布");
        player_smalltitle = (TextView)findViewById(R.id.player_smalltitle);
        // object is used here and below without a null check, so the activity needs a "data"
        // extra.
        player_smalltitle.setText(""+object.getTitle());
        play.setOnClickListener(this);
        // For example, getPathName(dir, 42) gives dir/42.ts, the same name that isDownload and the
        // existence check below look for.
        saveFileName = getPathName(savePath,object.getId());
        mediaPlayer = new MediaPlayer();
        messageDialog = new MessageDialog(this, "提示信息", "文件无法识别", null);
        mDownProgress = new SmartProgressDialog(this, R.layout.vlc_download_layout,
                new OnOkCancelListener() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {
                        endDownload();
                    }
                });
        mDownProgress.setOnKeyListener(new DialogOnKeyListener());
        // Disabled, so the slider only reflects the position that setProgress writes into it.
        mProgress.setEnabled(false);
        if (isDownload()){
            try {
                mediaPlayer.setDataSource(saveFileName);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The first progress tick is scheduled 500 ms after start, and handleMessage keeps
                // rescheduling it while the player plays.
                mHandler.sendEmptyMessageDelayed(105, 500);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // Reaching this branch with the file present means isDownload rejected it. Zero-length
            // files were deleted there, so a file still present here holds 1 to 10240 bytes and is
            // reported instead of being downloaded again.
            if (new File(savePath + "/" + object.getId() + ".ts").exists()) {
                messageDialog.show();
            }else{
                // Every other case downloads the item's transfer URL into the cache path, with the
                // dialog showing byte progress.
                mDownProgress.show();
                vlcUrl = object.getTurnurl();
                retrofitDownload();
            }
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
    public void onBackPressed() {
        // Only stops the player; release is left to onDestroy, which still runs after finish.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = (new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 105:
                    setProgress();
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        Message m = mHandler.obtainMessage(105);
                        mHandler.sendMessageDelayed(m, 500);
                    }
                    break;
            }
        }
    });

    private void setProgress() {
        long position = 0;
        long duration = 0;
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
        }
        if (mProgress != null && duration > 0) {
            // The value is per-mille of the duration: 30000 ms into a 120000 ms file gives 1000 *
            // 30000 / 120000 = 250. A zero duration skips the slider, avoiding a division by zero,
            // though both labels are still written.
            mProgress.setValue((int) (1000 * position / duration));
        }
        mTxtCurrentTime.setText(CommonUtil.generateTime(position));
        mTxtTotalTime.setText(CommonUtil.generateTime(duration));
    }
    public class DialogOnKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first press of the back key (repeat count 0) ends the download; returning
            // false lets the dialog still handle the key itself.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                endDownload();
                mDownProgress.dismiss();
            }
            return false;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Same routing as in the live activity: audio comes from the application context,
                // and every other service comes from the wrapped base context.
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.play:
                if (mediaPlayer != null){
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        play.setBackgroundResource(R.drawable.ic_pause_item01);
                    } else {
                        // Resuming posts a new progress tick, because the loop stopped once the
                        // player was paused.
                        mediaPlayer.start();
                        mHandler.sendEmptyMessageDelayed(105, 500);
                        play.setBackgroundResource(R.drawable.ic_play_item01);
                    }
                }

                break;
            case R.id.back:
                onBackPressed();
                break;
            default:break;
        }
    }

    public boolean isDownload(){
        File destDir = new File(savePath);
        if (destDir.exists()) {
            // Empty .ts files anywhere in the folder are deleted as a side effect. The result is
            // true only for this item's file when it is larger than 10240 bytes, so a file of
            // exactly 10240 bytes counts as not downloaded.
            for (File file : destDir.listFiles()) {
                if (file.isFile() && file.getName().endsWith(".ts")) {
                    if (file.length() == 0){
                        file.delete();
                    }else {
                        if (file.getName().equals(object.getId() + ".ts")) {
                            if (file.length()>10240){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private void retrofitDownload(){
        String turnString = null;
        URL url = null;
        try {
            url = new URL(vlcUrl);
            turnString = url.getPath();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (url != null){
            // The path returned by URL.getPath is cut off the end of vlcUrl, leaving scheme, host
            // and port as the base. A 30-character URL with a 10-character path gives a
            // 20-character base, which then gets the trailing slash Retrofit requires.
            String baseUrl = vlcUrl.substring(0, vlcUrl.length() - url.getPath().length());

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl+"/")
                    .client(ProgressHelper.addProgress(null).build())
                    .build();

            // 创建Service
            FileDownloadService downloadService = retrofit.create(FileDownloadService.class);

            ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
                @Override
                public void b(long bytesRead, long contentLength, boolean done) {
                    String.valueOf(Looper.getMainLooper() == Looper.myLooper());
                    String.format("%d%% done\n", (100 * bytesRead) / contentLength);
                    String.valueOf(done);
                    // Each progress report resets the dialog's maximum to the body length and its
                    // position to the bytes read so far.
                    mDownProgress.setMaxSize((int) contentLength);
                    mDownProgress.setProgress((int)bytesRead);
                }
            });
            // The path is passed to the service separately from the base URL set on the Retrofit
            // client.
            call = downloadService.retrofitDownload(turnString);

            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    //获取到ResponseBody，现在我们去解析文件流，并保存
                    if (response.body()!=null && writeResponseBodyToDisk(response.body())) {
                        mDownProgress.dismiss();
                        try {
                            mediaPlayer.setDataSource(saveFileName);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mHandler.sendEmptyMessageDelayed(105, 500);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastHelper.showToastShort("下载失败");
                        endDownload();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A call canceled by endDownload or onDestroy also lands here and is ignored
                    // without a toast.
                    if (!call.isCanceled()) {
                        ToastHelper.showToastShort("下载失败");
                        endDownload();
                    }
                }

            });
        }

    }

    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            //在指定的文件夹创建文件
            File destDir = new File(savePath);
            if (!destDir.exists()) {
                // The folder is created on the first download so the FileOutputStream below can
                // open the file.
                destDir.mkdirs();
            }
            File destFile = new File(saveFileName);
            byte[] fileReader = new byte[4096];
            int len = 0;
            long contentLength = body.contentLength();
            InputStream is = null;
            OutputStream os = null;
            try {
                is = body.byteStream();

                os = new FileOutputStream(destFile);
                // Copies in 4096-byte chunks until the stream reports end of input; an IOException
                // while copying or closing returns false.
                while ((len = is.read(fileReader)) != -1) {
                    os.write(fileReader, 0, len);
                }
                os.flush();
                return true;
            }catch (IOException e){
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static String getPathName(String filePath, int id){
        // Joins folder, separator, id and the .ts suffix without normalising the folder path.
        StringBuilder builder = new StringBuilder(filePath);
        builder.append("/").append(id).append(".ts");
        return builder.toString();
    }


    @Override
    public void onDestroy() {
        // The call is canceled before the player is released, so the canceled download reports
        // through onFailure, which stays silent.
        if (call != null) {
            call.cancel();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mDownProgress!=null){
            // The progress dialog is closed too, so it does not outlive the activity.
            mDownProgress.cancel();
        }
        super.onDestroy();
    }

    public void endDownload(){
        // Called by the dialog's cancel button, its back key and both download failure paths. call
        // stays null if retrofitDownload got a malformed URL, hence the check.
        if (call!=null){
            call.cancel();
        }
        File destDir = new File(savePath);
        if (!destDir.exists()) {
            destDir.delete();
        }
        mDownProgress.dismiss();
    }
}
