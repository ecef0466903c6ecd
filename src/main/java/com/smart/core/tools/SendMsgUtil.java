/*
 * Sends one radio play record to the live API as a parameter map. The map holds the signing
 * entries built from the current time stamp, the programme's id, title, start time and listened
 * duration, and the session id of a logged-in user. The request runs on an IO thread, and nothing
 * is done with its answer.
 */
package com.smart.core.tools;


import com.smart.core.circle.RequestSigner;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Reports to the server.
 */
public class SendMsgUtil {

    /**
     * Radio play history: one entry when radio playback closes.
     *
     * @param playTime     start of listening, epoch seconds
     * @param playDuration listened seconds
     * @param title        title of the programme
     * @param id           id of the audio
     */
    public static void SendRadioHistory(long playTime, int playDuration, String title, long id) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The same time string is passed both as the signing input and as the value of the "time"
        // key.
        RequestSigner.addSignedParams(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("id", id);
        params.put("title", title);
        params.put("playtime", playTime);
        params.put("duration", playDuration);
        // A session id is added only for a logged-in user; anonymous listening is still recorded.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.putSessionId(params, "sid");
        }
        RetrofitHelper.getLiveAPI()
                .addRadioHistory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
