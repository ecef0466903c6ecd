/*
 * Plays a list of Audio items through libVLC inside a background service, with an ongoing
 * notification that offers play/pause and close buttons. onCreate sets up the player behind a 1x1
 * overlay surface, then the notification, then a broadcast receiver for the notification's
 * buttons. onStartCommand and bound clients pick items by index, and OpenPlay either loads an item
 * or resumes it. State changes are pushed both to the notification (its title and play/pause icon)
 * and to the bound client through VLCRadioBinder. Subclasses supply finishPlayback and
 * reportPlayback, which close uses to end the session and to log how long it played.
 */
package com.smart.songpan.vlcplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.smart.songpan.R;

import general.smart.uicompotent.radioservice.Audio;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public abstract class VLcRadioService extends Service {

    /**
     * Broadcast actions sent by the notification buttons; InitReceiver registers a filter for
     * exactly these four.
     */
    public static final String RADIO_NOTIFICATION_BC_CLOSE = "radio_notification_bc_close";
    private static final String RADIO_NOTIFICATION_BC_PLAYER_PAUSE = "radio_notification_bc_pause_play";
    private static final String RADIO_NOTIFICATION_BC_PREV = "radio_notification_bc_prev";
    private static final String RADIO_NOTIFICATION_BC_NEXT = "radio_notification_bc_next";
    /**
     * A fixed id, so each notify replaces the same notification and onDestroy can cancel it.
     */
    private static final int RADIO_NOTIFICATION_ID = 0x111;


    /**
     * 透传索引
     */
    public static final String RADIO_SERVICE_SEND_INDEX = "radio_service_send_index";

    private Notification mNotification = null;

    private NotificationManager mNotificationManager = null;

    private WindowManager mWindowManager = null;

    private SurfaceView mPlayerView;

    /**
     * When set, OpenPlay reloads media even for the current index, and playPause reopens the item
     * instead of resuming it.
     */
    private boolean isError = false;

    private BroadcastReceiver mReceiver = null;

    /**
     * The service's own copy of the playlist; the indexes sent by clients and intents refer to
     * positions in it.
     */
    private List<Audio> mAudioList = new ArrayList<>();

    /**
     * Position of the loaded item, or -1 when none is loaded; OpenPlay's same-index check relies
     * on -1 never matching a valid position.
     */
    private int index = -1;

    public enum PlayWay {
        PREV,
        NEXT
    }

    public enum IconStatus {
        PLAY,
        PAUSE
    }

    /**
     * Created by onBind or onRebind and kept across unbinds; only its callback is cleared in
     * onUnbind.
     */
    private VLCRadioBinder mBinder = null;

    /**
     * Decides the last step of close: notify the bound client, or call finishPlayback when no
     * client is bound.
     */
    private boolean isBinding = false;

    private boolean isStartService = false;

    /**
     * Records whether the overlay view was actually added, so that onDestroy removes it only in
     * that case.
     */
    private boolean isAddplayer = true;

    /**
     * Session start in seconds since the epoch, or 0 when no session is being timed; set on the
     * first onStartCommand and reset by close.
     */
    private long starttime = 0;

    private LibVLC libVLC = null;

    private MediaPlayer mediaPlayer = null;

    /**
     * The activity opened from the notification body; it must be set before onCreate, because
     * InitNotification builds its intent from it.
     */
    public static Class<?> mResultActivityClass = null;

    /**
     * 直接传入resultActivityClass
     */
    public static void setResultActivityClass(Class<?> resultActivityClass) {
        // Only the first non-null class is kept; later calls leave it unchanged.
        if (mResultActivityClass == null)
            mResultActivityClass = resultActivityClass;
    }

    private void InitNotification() {
        // The notification UI is a custom RemoteViews layout; its title starts empty, and
        // NotificationTitleChange fills it in when an item opens.
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.radio_notification_layout);
        mRemoteViews.setTextViewText(R.id.radio_notification_title, "");


        // Each button fires a broadcast with its own action and request code, handled by the
        // receiver from InitReceiver.
        mRemoteViews.setOnClickPendingIntent(R.id.radio_notification_prev,
                PendingIntent.getBroadcast(this, 0,
                        new Intent(RADIO_NOTIFICATION_BC_PREV),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        mRemoteViews.setOnClickPendingIntent(R.id.radio_notification_pause_play,
                PendingIntent.getBroadcast(this, 1,
                        new Intent(RADIO_NOTIFICATION_BC_PLAYER_PAUSE),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        mRemoteViews.setOnClickPendingIntent(R.id.radio_notification_next,
                PendingIntent.getBroadcast(this, 2,
                        new Intent(RADIO_NOTIFICATION_BC_NEXT),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        mRemoteViews.setOnClickPendingIntent(R.id.radio_notification_close,
                PendingIntent.getBroadcast(this, 3,
                        new Intent(RADIO_NOTIFICATION_BC_CLOSE),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        // Tapping the notification body opens the result activity with its parent stack, so back
        // navigation passes through its parents; SINGLE_TOP reuses an instance already on top.
        Intent resultIntent = new Intent(this, mResultActivityClass);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(mResultActivityClass);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id used by the builder; on API 26 and above, a channel with this same id is
        // created below.
        String id = "radio";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id)
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setTicker("")
                .setContentIntent(resultPendingIntent)
                .setContent(mRemoteViews);

        if (Build.VERSION.SDK_INT >= 26) {
            String name = "安卓10a";
            NotificationChannel mChannel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);//设置提示灯
            mChannel.setLightColor(Color.GREEN);//设置提示灯颜色
            mChannel.setShowBadge(false);
            // Built only once; later icon and title updates change this same object's contentView
            // and post it again.
            if (mNotification == null) {
                mNotification = builder.build();
            }
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            if (mNotification == null) {
                mNotification = builder.build();
            }
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);

        }
    }

    private void InitPlayer() {
        // libVLC needs a surface for its video output, so the player gets a tiny overlay window
        // rather than a view in an activity.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getApplication()
                    .getSystemService(WINDOW_SERVICE);
        }
        if (mPlayerView == null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_SYSTEM_ALERT.
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so the window never takes key input away from the app in front.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            Point point = new Point(0, 0);
            mWindowManager.getDefaultDisplay().getSize(point);
            // Pins the 1x1 window to the right edge at mid-height; for example, on a 1080x1920
            // display x = 1079 and y = 1919 / 2 = 959.
            layoutParams.x = point.x - 1;
            layoutParams.y = (point.y - 1) / 2;
            layoutParams.width = 1;
            layoutParams.height = 1;
            final ArrayList<String> args = new ArrayList<>();
            // An empty option list starts libVLC with its default options.
            libVLC = new LibVLC(this, args);
            mPlayerView = new SurfaceView(this);

            try {
                // A player that is still playing is stopped and released before a new one is
                // created on the fresh LibVLC instance.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = new MediaPlayer(libVLC);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Video output is attached to the overlay surface before the view is added to the
            // window.
            mediaPlayer.getVLCVout().setVideoSurface(mPlayerView.getHolder().getSurface(), mPlayerView.getHolder());
            mediaPlayer.getVLCVout().attachViews();
            try {
                mWindowManager.addView(mPlayerView, layoutParams);
                isAddplayer = true;
            } catch (Exception e) {
                // If the window manager refuses the view, the player stays set up and only the
                // removal in onDestroy is skipped.
                isAddplayer = false;
                e.printStackTrace();
            }
        }
    }

    private void InitReceiver() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Runs the same steps as close(): stop playback, report the time listened,
                    // then hand off to the client or to finishPlayback.
                    if (action.equals(RADIO_NOTIFICATION_BC_CLOSE)) {
                        if (isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer.stop();
                            NotificationPlayPauseIconChange(IconStatus.PLAY);
                        }
                        mBinder.onPause();
                        stopSelf();
                        isStartService = false;

                        if (index >= 0 && index < mAudioList.size()) {
                            reportPlayback(starttime, (int) (System.currentTimeMillis() / 1000 - starttime), mAudioList.get(index).getTitle(), mAudioList.get(index).getId());
                        }
                        starttime = 0;
                        if (isBinding) {
                            mBinder.onClose();
                        } else {
                            finishPlayback();
                        }
                    } else if (action.equals(RADIO_NOTIFICATION_BC_PLAYER_PAUSE)) {
                        // Toggles playback just as a client call to playPause does.
                        playPause();
                    } else if (action.equals(RADIO_NOTIFICATION_BC_PREV)) {
                        // previous is not handled from the notification
                    } else if (action.equals(RADIO_NOTIFICATION_BC_NEXT)) {
                        // next is not handled from the notification
                    }
                }
            };
            // The receiver stays registered until onDestroy unregisters it.
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(RADIO_NOTIFICATION_BC_CLOSE);
            mFilter.addAction(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
            mFilter.addAction(RADIO_NOTIFICATION_BC_PREV);
            mFilter.addAction(RADIO_NOTIFICATION_BC_NEXT);

            registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * PLAY shows the play icon (paused or stopped) and PAUSE shows the pause icon (playing); this
     * changes the shared notification and posts it again under the same id.
     */
    private void NotificationPlayPauseIconChange(IconStatus iconStatus) {
        if (iconStatus == IconStatus.PLAY) {
            mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_play);
        } else {
            mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_pause);
        }
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    private void NotificationTitleChange(String title) {
        mNotification.contentView.setTextViewText(R.id.radio_notification_title, title);
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    private void OpenPlay(int playIndex) {
        // The same index with no error resumes the loaded media; anything else loads the item's
        // path as new media. For example, after setPlayList resets index to -1, even index 0 is
        // loaded fresh. playIndex must lie within mAudioList: onStartCommand checks this, but
        // playChange does not.
        if (index == playIndex && !isError) {
            mediaPlayer.play();
        } else {
            isError = false;
            index = playIndex;
            Media media = new Media(libVLC, Uri.parse(mAudioList.get(playIndex).getPath()));
            mediaPlayer.setMedia(media);
            mediaPlayer.play();
            // Only the load path sends onPrepare to the client and updates the notification's
            // title and icon; a resume changes neither.
            mBinder.onPrepare();
            NotificationTitleChange(mAudioList.get(index).getTitle());
            NotificationPlayPauseIconChange(IconStatus.PAUSE);
        }
    }

    /**
     * 播放上一个或者下一个
     */
    private void PlayPrevOrNext(PlayWay playWay) {
        // Moves one step within the list without wrapping. With 3 items, NEXT from index 2 and
        // PREV from index 0 do nothing, while NEXT from -1 opens item 0.
        int playIndex = index;
        boolean isChange = false;
        if (playWay == PlayWay.NEXT) {
            if (index < mAudioList.size() - 1) {
                isChange = true;
                playIndex++;
            } else {
                isChange = false;
            }
        } else {
            if (index > 0) {
                isChange = true;
                playIndex--;
            } else {
                isChange = false;
            }
        }
        if (isChange) {
            OpenPlay(playIndex);
            // The client gets the new position after the item has been opened.
            if (mBinder != null) {
                mBinder.onChangeAudio(playIndex);
            }
        }
    }

    /**
     * Called by close when no client is bound.
     */
    public abstract void finishPlayback();

    /**
     * playTime is the session start in epoch seconds and playDuration is the seconds elapsed since
     * then; for example, a start of 1000 and a close at 1090 s give 90.
     */
    public abstract void reportPlayback(long playTime, int playDuration, String title, long id);

    public void close() {
        // Pauses and then stops, and the notification icon goes back to play.
        if (isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            NotificationPlayPauseIconChange(IconStatus.PLAY);
        }
        mBinder.onPause();
        // stopSelf only ends the started state; the service keeps running while a client stays
        // bound.
        stopSelf();
        isStartService = false;

        // Reported only when an item is loaded, using the item at the current index.
        if (index >= 0 && index < mAudioList.size()) {
            reportPlayback(starttime, (int) (System.currentTimeMillis() / 1000 - starttime), mAudioList.get(index).getTitle(), mAudioList.get(index).getId());
        }
        // Reset so that the next onStartCommand starts timing a new session.
        starttime = 0;

        if (isBinding) {
            mBinder.onClose();
        } else {
            finishPlayback();
        }
    }

    /**
     * The current time in milliseconds as reported by libVLC, or 0 when there is no player.
     */
    public int getCurrentPos() {
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getTime();
        } else {
            return 0;
        }
    }

    /**
     * The media length in milliseconds from libVLC, or 0 when there is no player.
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getLength();
        } else {
            return 0;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a fresh binder, so a callback set on the previous binder is not
        // carried over.
        mBinder = new VLCRadioBinder(this);
        isBinding = true;
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InitPlayer();
        InitNotification();
        InitReceiver();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: the receiver, player, overlay view and notification are all released
        // here.
        unregisterReceiver(mReceiver);

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (isAddplayer) {
            mWindowManager.removeView(mPlayerView);
        }
        mNotificationManager.cancel(RADIO_NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // onRebind is reached because onUnbind returns true; the existing binder is reused, and
        // the client is told onStart whatever the player's state.
        if (mBinder == null) {
            mBinder = new VLCRadioBinder(this);
        }
        mBinder.onStart();
        isBinding = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStartService = true;
        // Only the first start of a session sets the timer, so repeated starts keep the original
        // start time.
        if (starttime == 0) {
            starttime = System.currentTimeMillis() / 1000;
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (!bundle.isEmpty()) {
                    // A missing key reads as 0, so a non-empty bundle without it selects the first
                    // item; out-of-range values are ignored.
                    int playIndex = bundle.getInt(RADIO_SERVICE_SEND_INDEX);
                    if (playIndex >= 0 && playIndex < mAudioList.size()) {
                        OpenPlay(playIndex);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Drops the client's callback so later events go nowhere; returning true asks the system
        // to call onRebind for the next bind.
        mBinder.setRadioPlayStatusCallBack(null);
        isBinding = false;
        return true;
    }

    /**
     * 切换某一个播放
     */
    public void playChange(int position) {
        // Passes the position to OpenPlay without a range check; the position already loaded
        // resumes instead of reloading.
        OpenPlay(position);
    }

    public void playNext() {
        PlayPrevOrNext(PlayWay.NEXT);
    }

    /**
     * 播放暂停
     */
    public void playPause() {
        // Toggles playback: a playing player pauses, a stopped one resumes, and after an error the
        // current index is reopened.
        if (isPlaying()) {
            mediaPlayer.pause();
            NotificationPlayPauseIconChange(IconStatus.PLAY);
            mBinder.onPause();
        } else {
            if (!isError) {
                mediaPlayer.play();
                NotificationPlayPauseIconChange(IconStatus.PAUSE);
                mBinder.onStart();
            } else {
                if (isError) {
                    OpenPlay(index);
                }
            }
        }
    }

    public void playPrev() {
        PlayPrevOrNext(PlayWay.PREV);
    }

    public void seekTo(float position) {
        if (mediaPlayer != null) {
            // libVLC's position is a fraction of the media length; for example, 0.5 seeks to the
            // middle.
            mediaPlayer.setPosition(position);
        }
    }

    public void setPlayList(List<Audio> audioList) {
        // Copies the items into the service's own list, so later changes to the caller's list
        // don't affect playback. It also resets index, so the next OpenPlay loads new media.
        mAudioList.clear();
        mAudioList.addAll(audioList);
        index = -1;
    }

    public void start() {
        // Resumes without updating the notification icon or telling the client, unlike playPause.
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }
}
