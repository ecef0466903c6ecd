/*
 * Namespace for LiveProgram, one program of a schedule; the outer class has no fields. The start
 * time is text and not a number, so comparing programs by time needs parsing.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Holder of the radio program item type.
 */
public class ProgramInfoList {

    public static class LiveProgram {
        private String title;
        /** Start time as shown, e.g. "08:00". */
        private String time;
        /**
         * An int code with no setter, kept as received.
         */
        private int state;
        /** Kept on the client only: the program now playing. */
        private boolean playing;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public int getState() {
            return state;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
