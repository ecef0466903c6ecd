package com.smart.core.tools;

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
     * <p>
     * None of the services in cmsdata.api.v1_1.service takes a radio history entry, so nothing is sent yet.
     */
    public static void SendRadioHistory(long playTime, int playDuration, String title, long id) {
    }
}
