/**
 * Stand-in for the maker's own UI library (general.smart, not public): radioservice.RadioBinder. The app's
 * own binder (com.smart.songpan.vlcplayer.VLCRadioBinder) extends android.os.Binder itself and only takes
 * the playback callback type from here.
 */
package general.smart.uicompotent.radioservice;

import android.os.Binder;

public class RadioBinder extends Binder {

    /** Playback events a radio service reports to the screen bound to it. */
    public interface RadioPlayStatusCallBack {
        void onPrepare();

        /** True when buffering has ended. */
        void onBuffer(boolean isEnd);

        void onError();

        void onComplete();

        void onPause();

        void onStart();

        void onClose();

        /** The service moved to the play list entry at position. */
        void onChangeAudio(int position);
    }
}
