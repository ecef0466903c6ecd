/*
 * Lists the records the user liked; it differs from MyRecordFragment only in sending the record
 * type zan to the server.
 */
package com.smart.songpan.fragment;

/**
 * 我的点赞: the items the user liked. The views are bound by MyZanFragment_ViewBinding, which sends the clicks
 * of delete_all and delete_more to onViewClicked; check_rl is the batch-delete bar.
 */
public class MyZanFragment extends MyRecordFragment {

    @Override
    protected String getRecordType() {
        return "zan";
    }
}
