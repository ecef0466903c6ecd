package com.smart.songpan.fragment;

import com.smart.fragment.sub.ListTalkaboutFragment;

/**
 * 爆料 (column type 6, content "5"; module content "5"): the users' reports, the older version's
 * list with its post button. It loads when first shown, so a page of a pager loads lazily.
 */
public class UGCBaoLiaoFragment extends ListTalkaboutFragment {

    public static UGCBaoLiaoFragment newInstance(boolean isLazyLoad) {
        return new UGCBaoLiaoFragment();
    }
}
