/*
 * Gives the list a default vertical, non-reversed LinearLayoutManager at construction.
 */
package com.smart.core.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that comes with a vertical LinearLayoutManager, so screens can set an adapter at once
 * (another layout manager can still be set).
 */
public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        this(context, null);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout manager already created by RecyclerView's own constructor from the XML
        // layoutManager attribute is kept. The default is set only when there is none.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }
}
