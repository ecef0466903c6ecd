/*
 * Response model holding the event's envelope entries. Each entry exposes id, status and hasget as
 * ints through getters, with no setters.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * The red envelopes of the event with the user's state for each.
 */
public class RedEnvelopeList extends BaseInfo {
    private List<RedEnvelopeData> data;

    /**
     * Returns the field itself, so it is null when the reply had no list, and callers share that
     * list instance.
     */
    public List<RedEnvelopeData> getData() {
        return data;
    }

    public static class RedEnvelopeData {
        /** Paper id. */
        private int id;
        /** 1 open, 2 closed. */
        private int status;
        /** 0 / 1 grabbed state; 2 means it can be grabbed now. */
        private int hasget;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * An int field defaults to 0, so a missing hasget reads the same as state 0.
         */
        public int getHasget() {
            return hasget;
        }
    }
}
