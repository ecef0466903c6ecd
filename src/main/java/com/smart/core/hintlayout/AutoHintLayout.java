/*
 * A single Runnable, next, drives the hint rotation. schedule() removes any pending copy before
 * posting, and next reposts itself after each change, so at most one is queued. stop() and
 * detaching remove it; restart(), setTextList() and attaching post it again unless stopped. index
 * always points into texts and is reset to 0 whenever the list is replaced.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The search bar's frame: it holds the search EditText and shows the given texts (hot search words) one after
 * the other as the EditText's hint, changing every few seconds. The hint shows only while the box is empty;
 * getcurrenttitle() tells which word is shown, so an empty search can search for it.
 */
public class AutoHintLayout extends FrameLayout {

    /** Time each text stays, in ms. */
    private static final long INTERVAL = 3000;

    private final List<String> texts = new ArrayList<>();
    private int index = 0;
    /** Set by stop(), cleared by restart(): while set, the text does not change. */
    private boolean stopped = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // Wraps around: with three texts, index 2 goes back to 0.
                index = (index + 1) % texts.size();
                showCurrent();
            }
            // Reposts even when the list is empty, so texts set later start changing without
            // another schedule.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoHintLayout(Context context) {
        super(context);
    }

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows these texts from the first one on and starts changing them. */
    public void setTextList(List<String> list) {
        // Copies the given list, so later changes to the caller's list do not affect what is
        // shown. A null list is taken as empty.
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        // Reset before showing, so index never points past the end of a shorter new list.
        index = 0;
        showCurrent();
        // While stopped, the first text is shown but no change is queued until restart().
        if (!stopped) {
            schedule();
        }
    }

    /** The text shown now, or "" when there is none. */
    public String getcurrenttitle() {
        return texts.isEmpty() ? "" : texts.get(index);
    }

    /** Starts (again) changing the text; the shown one stays until the next change. */
    public void restart() {
        stopped = false;
        schedule();
    }

    /** Stops changing the text; the shown one stays. */
    public void stop() {
        stopped = true;
        removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts again on reattach, because detaching removed the pending change; a stopped layout
        // stays stopped.
        if (!stopped) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending change, so the self-reposting Runnable stops while the view is off
        // the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        // Removing first keeps a single pending change when schedule runs repeatedly, for example
        // from setTextList and then onAttachedToWindow.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    private void showCurrent() {
        EditText edit = findEditText();
        // Looks up the EditText on every change. With no EditText child or no texts, the hint is
        // left as it was.
        if (edit != null && !texts.isEmpty()) {
            edit.setHint(texts.get(index));
        }
    }

    /** The search box: the first EditText among the children. */
    private EditText findEditText() {
        // Only direct children are searched, so an EditText nested inside another layout is not
        // found.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }
}
