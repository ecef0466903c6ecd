/*
 * Supplies "comment" as the record type, so MyRecordFragment lists the items the user commented
 * on.
 */
package com.smart.songpan.fragment;

/**
 * 我的评论: the items the user commented on. The views are bound by MyCommnetFragment_ViewBinding, which sends the clicks
 * of delete_all and delete_more to onViewClicked; check_rl is the batch-delete bar.
 */
public class MyCommnetFragment extends MyRecordFragment {

    @Override
    protected String getRecordType() {
        return "comment";
    }
}
