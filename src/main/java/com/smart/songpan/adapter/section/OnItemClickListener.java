/*
 * Callback for a click on one item, given the clicked view and that item's list index.
 */
package com.smart.songpan.adapter.section;

import android.view.View;

/**
 * Click on one chip of the search bars (ContentAdapter1/ContentAdapter2); position is the index in
 * the adapter's list.
 */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
