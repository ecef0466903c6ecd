/*
 * Plays one live channel chosen from a list passed in the Intent, and lets the list below the
 * player switch to another channel. initViews reads the list and the start index, sets up
 * thumbnail loading through Glide, binds the list adapter, closes the app's audio service and
 * calls play. play moves the isplaying mark from the old channel to the new one, hands the title,
 * image and stream to the player, and refreshes the list. The player is paused in onPause and
 * released in onDestroy.
 */
package com.smart.songpan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.LiveListAdapter;
import com.smart.songpan.app.MyApplication;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视直播: plays one channel of a live list. Extras: "send_object" = List&lt;LiveList.Liveinfor&gt;,
 * "send_int" = the index of the channel to play (0 when absent). The list under the player switches
 * channels.
 */
public class LiveActivity extends RxBaseActivity {
    private List<LiveList.Liveinfor> mList = new ArrayList<>();
    private int index = 0;
    private IJKPlayerView mPlayerView;
    private LiveListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Object list = getIntent().getSerializableExtra("send_object");
        // Anything other than a List leaves mList empty, and play then returns without playing.
        if (list instanceof List) {
            mList = (List<LiveList.Liveinfor>) list;
        }
        // Before the first play, index already equals the target, so clearing the old mark and
        // setting the new one touch the same channel.
        index = getIntent().getIntExtra("send_int", 0);
        ((TextView) findViewById(R.id.title)).setText("直播");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayerView = (IJKPlayerView) findViewById(R.id.live_player);
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String Url) {
                // fitCenter keeps the whole picture inside the view, the placeholder shows until
                // the picture loads, and dontAnimate skips the fade-in.
                GlideApp.with(LiveActivity.this).load(Url).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360).dontAnimate().into(imageView);
            }
        });
        ListView channels = (ListView) findViewById(R.id.live_channel_list);
        mAdapter = new LiveListAdapter(this, mList);
        channels.setAdapter(mAdapter);
        channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        // the radio in the background stops while a channel plays
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        play(index);
    }

    /** Shows the channel with its stream in the player and marks it in the list. */
    private void play(int position) {
        // Ignores positions outside the list; with two channels, for example, 3 does nothing.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        // Checks the old index on its own, because a value taken from the Intent may be out of
        // range.
        if (index >= 0 && index < mList.size()) {
            mList.get(index).setIsplaying(false);
        }
        index = position;
        LiveList.Liveinfor channel = mList.get(index);
        channel.setIsplaying(true);
        ((TextView) findViewById(R.id.live_channel_name)).setText(channel.getTitle());
        mPlayerView.setVideoInfo(channel.getTitle(), channel.getImg(), channel.getLive(), true);
        // Redraws the rows so the changed isplaying marks show.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a stream that is playing; the player itself stays until onDestroy.
        if (mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player before the activity goes, freeing its stream.
        mPlayerView.release();
        super.onDestroy();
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
