/*
 * Reuses HomeGridAdapter unchanged for the life page's icon grid; the constructor only passes the
 * RecyclerView and the item list on to it.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.HomeGridItem;

import java.util.List;

/**
 * 生活图标适配器 (life side entries of the life page): icon URL and title per cell, in the cells of
 * the home modules.
 */
public class LifeGridAdapter extends HomeGridAdapter {

    public LifeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView, list);
    }
}
