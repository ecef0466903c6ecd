/*
 * Supplies "collect" as the record type, so MyRecordFragment lists the user's favourites.
 */
package com.smart.songpan.fragment;

/**
 * 我的收藏: the user's favourites. The views are bound by MyCollectFragment_ViewBinding, which sends the clicks
 * of delete_all and delete_more to onViewClicked; check_rl is the batch-delete bar.
 */
public class MyCollectFragment extends MyRecordFragment {

    @Override
    protected String getRecordType() {
        return "collect";
    }
}
