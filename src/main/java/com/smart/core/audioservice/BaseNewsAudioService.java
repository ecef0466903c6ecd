/*
 * Radio playback service that, when playback finishes, clears the audio service stored on
 * MyApplication, and sends every playback report (content id, type, media URL, progress) to
 * SendMsgUtil.SendRadioHistory.
 */
package com.smart.core.audioservice;

import com.smart.core.tools.SendMsgUtil;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.vlcplayer.VLcRadioService;

public class BaseNewsAudioService extends VLcRadioService {
    private  static final String serviceName="com.smart.core.audioservice.BaseNewsAudioService";
    @Override
    public void finishPlayback() {
        MyApplication.setAudioService(null);
    }

    @Override
    public void reportPlayback(long contentId, int contentType, String mediaUrl, long progress) {
        SendMsgUtil.SendRadioHistory(contentId,contentType,mediaUrl,progress);
    }
}
