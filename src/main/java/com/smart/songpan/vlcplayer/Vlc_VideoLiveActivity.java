/*
 * Plays a live stream through LibVLC. initViews reads a live item from the intent's "data" extra,
 * shows its title, and builds one LibVLC instance and one player. When the item carries a URL, it
 * starts the stream on the layout's SurfaceView. The play button toggles pause and resume on that
 * player. Going back stops and releases the player, and onDestroy releases what is still held: it
 * detaches the video views first and releases LibVLC last, because the player is created from it.
 */
package com.smart.songpan.vlcplayer;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.EbNewBean;
import com.smart.songpan.R;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class Vlc_VideoLiveActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Created once in initViews with no options and released only in onDestroy, after the player
     * built from it.
     */
    private LibVLC libVLC = null;
    /**
     * Set to null after release by onBackPressed and onDestroy, so the later null checks skip it.
     */
    private MediaPlayer mediaPlayer = null;
    private SurfaceView mPlayerView;
    private EbNewBean.EbNew.LiveBean object;
    private TextView player_title = null ;
    private TextView player_smalltitle = null ;
    private ImageButton play;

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
        title.setText("应急广播直播");
        object = (EbNewBean.EbNew.LiveBean) getIntent().getSerializableExtra("data");
        mPlayerView = (SurfaceView) findViewById(R.id.test_player);
        player_title = (TextView)findViewById(R.id.player_title);
        // With no item in the extra, both labels stay empty and no media is set further down.
        player_title.setText(object != null ? ""+object.getTitle() : "");
        player_smalltitle = (TextView)findViewById(R.id.player_smalltitle);
        player_smalltitle.setText(object != null ? ""+object.getTitle() : "");
        player_smalltitle.setVisibility(View.GONE);
        play = (ImageButton)findViewById(R.id.play);
        play.setOnClickListener(this);
        ArrayList<String> options = new ArrayList<String>();
        libVLC = new LibVLC(this, options);
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer(libVLC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing item or URL leaves the player created but with no media set.
        if (object != null && object.getLiveurl() != null) {
            String path = object.getLiveurl();
            // The surface is set and the views attached before play, so VLC has a surface to
            // render the video into.
            mediaPlayer.getVLCVout().setVideoSurface(mPlayerView.getHolder().getSurface(), mPlayerView.getHolder());
            mediaPlayer.getVLCVout().attachViews();
            Media media = new Media(libVLC, Uri.parse(path));
            mediaPlayer.setMedia(media);
            mediaPlayer.play();
        }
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
        // Releasing and nulling here makes onDestroy skip the player branch and release only
        // LibVLC.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Views are detached before release, undoing the attach done in initViews.
            mediaPlayer.getVLCVout().detachViews();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // LibVLC goes last because the player was created from it.
        if (libVLC != null) {
            libVLC.release();
            libVLC = null;
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Audio service lookups go to the application context; every other service still comes
        // from the activity's own context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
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
                    // The button's background swaps between two drawables after each toggle, and
                    // the back case is routed the same way as the toolbar back view.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        play.setBackgroundResource(R.drawable.ic_pause_item01);
                    } else {
                        mediaPlayer.play();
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
}
