/*
 * Process-wide registry of life states keyed by owner name, shared across threads through a
 * ConcurrentHashMap.
 */
package com.example.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Life state of each request owner: replies to an owner that is not alive are dropped.
 */
public class GeneraLifeObser {

    public static final int STATE_DEAD = 0;

    private static final Map<String, Integer> states = new ConcurrentHashMap<>();

    public static void changeLifeState(String owner, int state) {
        states.put(owner, state);
    }

    public static boolean isOwnerLife(String owner) {
        Integer state = states.get(owner);
        // An owner never registered, or last set to STATE_DEAD (0), reads as not alive; any other
        // value, e.g. 1, reads as alive.
        return state != null && state != STATE_DEAD;
    }
}
