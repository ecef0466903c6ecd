package io.vov.vitamio.radio;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Vitamio's radio service: keeps the channel list, the one playing and whether it
 * plays, and tells its listeners; it decodes nothing.
 */
public class RadioService extends Service {
	private final RadioBinder binder = new RadioBinder(this);
	private List<String> titles = new ArrayList<String>();
	private List<String> paths = new ArrayList<String>();
	private int[] ids = new int[0];
	private int index = -1;
	private boolean playing;
	private changeLive liveListener;

	public interface changeLive {
		void change(int id);
	}

	/** Starts the service when it is not running (nothing to check here). */
	public static void checkService(Context context) {
		context.startService(new Intent(context, RadioService.class));
	}

	public static void bindService(Activity activity, ServiceConnection connection) {
		activity.bindService(new Intent(activity, RadioService.class), connection, Context.BIND_AUTO_CREATE);
	}

	/** Plays channel index of the list given. */
	public static void startService(Activity activity, List<String> titles, List<String> paths, int[] ids, int index) {
		Intent intent = new Intent(activity, RadioService.class);
		intent.putStringArrayListExtra("titles", new ArrayList<String>(titles));
		intent.putStringArrayListExtra("paths", new ArrayList<String>(paths));
		intent.putExtra("ids", ids);
		intent.putExtra("index", index);
		activity.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("paths")) {
			titles = intent.getStringArrayListExtra("titles");
			paths = intent.getStringArrayListExtra("paths");
			ids = intent.getIntArrayExtra("ids");
			index = intent.getIntExtra("index", 0);
			playing = true;
			if (liveListener != null && index < ids.length) liveListener.change(ids[index]);
			if (binder.statusListener != null) binder.statusListener.onStart();
		}
		return START_NOT_STICKY;
	}

	public void setlivechangeListener(changeLive listener) {
		liveListener = listener;
	}

	/** The playing channel's title ("" when none). */
	public String getTitle() {
		return index >= 0 && index < titles.size() ? titles.get(index) : "";
	}

	/** The playing channel's address. */
	public String getPath() {
		return index >= 0 && index < paths.size() ? paths.get(index) : null;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void playOrPause() {
		playing = !playing;
		if (binder.statusListener == null) return;
		if (playing) binder.statusListener.onStart();
		else binder.statusListener.onPause();
	}
}
