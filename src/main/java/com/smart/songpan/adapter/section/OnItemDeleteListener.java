/*
 * Callback for deleting one item, given the clicked view and that item's list index.
 */
package com.smart.songpan.adapter.section;

import android.view.View;

/**
 * Click on the delete mark of one search-history chip (ContentAdapter2); index is the index in the
 * adapter's list.
 */
public interface OnItemDeleteListener {
    void onItemDelete(View v, int index);
}
