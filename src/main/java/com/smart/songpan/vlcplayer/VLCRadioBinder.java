/*
 * Gives bound clients a direct reference to the playback service and relays the service's playback
 * events to a single registered status callback. The service creates this binder in onBind and
 * calls its on* methods as playback changes. A client sets the callback, and the service clears it
 * with null on unbind. Each relay method does nothing while no callback is set, so events raised
 * while no client is listening are dropped.
 */
package com.smart.songpan.vlcplayer;

import android.os.Binder;

import general.smart.uicompotent.radioservice.RadioBinder;

public class VLCRadioBinder extends Binder {

    /**
     * Returned as-is by getService, so a client calls the service object directly rather than
     * through IPC, which works only within the same process.
     */
    private VLcRadioService mNativeRadioService = null;

    private RadioBinder.RadioPlayStatusCallBack mRadioPlayStatusCallBack = null;

    public VLCRadioBinder(VLcRadioService nativeRadioService) {
        mNativeRadioService = nativeRadioService;
    }

    public VLcRadioService getService() {
        return mNativeRadioService;
    }

    public void setRadioPlayStatusCallBack(RadioBinder.RadioPlayStatusCallBack callBack) {
        mRadioPlayStatusCallBack = callBack;
    }

    public void onBuffer(boolean isBuffer) {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onBuffer(isBuffer);
        }
    }

    public void onChangeAudio(int position) {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onChangeAudio(position);
        }
    }

    public void onClose() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onClose();
        }
    }

    public void onComplete() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onComplete();
        }
    }

    public void onError() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onError();
        }
    }

    public void onPause() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onPause();
        }
    }

    public void onPrepare() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onPrepare();
        }
    }

    public void onStart() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onStart();
        }
    }


    /**
     * Declares the same eight status events that this binder forwards, with the same signatures.
     */
    public interface RadioPlayStatusCallBack {
        void onBuffer(boolean isBuffer);

        void onChangeAudio(int position);

        void onClose();

        void onComplete();

        void onError();

        void onPause();

        void onPrepare();

        void onStart();

    }
}
