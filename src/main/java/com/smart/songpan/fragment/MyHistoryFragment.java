/*
 * Lists the user's history records; it differs from MyRecordFragment only in sending the record
 * type history to the server.
 */
package com.smart.songpan.fragment;

/**
 * 浏览历史: the items the user read. The views are bound by MyHistoryFragment_ViewBinding, which sends the clicks
 * of delete_all and delete_more to onViewClicked; check_rl is the batch-delete bar.
 */
public class MyHistoryFragment extends MyRecordFragment {

    @Override
    protected String getRecordType() {
        return "history";
    }
}
