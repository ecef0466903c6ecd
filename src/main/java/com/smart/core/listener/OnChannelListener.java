package com.smart.core.listener;

/**
 * Edits made in the channel (column) editor; positions are those of the editor's list.
 */
public interface OnChannelListener {

    /** A channel of "my channels" was dragged from starPos to endPos. */
    void onItemMove(int starPos, int endPos);

    /** A channel moved from the other channels (starPos) to my channels (endPos). */
    void onMoveToMyChannel(int starPos, int endPos);

    /** A channel moved from my channels (starPos) to the other channels (endPos). */
    void onMoveToOtherChannel(int starPos, int endPos);
}
