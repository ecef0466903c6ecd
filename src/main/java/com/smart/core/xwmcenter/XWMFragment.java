/*
 * Reuses XWMFragmentColNews whole and adds only a factory that sets the column, lazy flag and
 * banner flag through the parent's setters.
 */
package com.smart.core.xwmcenter;

/**
 * A column page of the XWM centre (columns of style 6): the column's news with its banner and
 * load-more, as XWMFragmentColNews shows them. Its views are bound by XWMFragment_ViewBinding onto
 * the fields it inherits (mRecyclerView, mProgress, mRefreshLayout of fragment_col_news).
 */
public class XWMFragment extends XWMFragmentColNews {

    /**
     * lmid the column id; islazyload true when it is a page among others; hasbanner 1 shows the
     * column's banner.
     */
    public static XWMFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMFragment fragment = new XWMFragment();
        fragment.setMulti(true);
        fragment.setmLmID(lmid);
        fragment.setIslazyload(islazyload);
        // Only 1 turns the banner on; any other value turns it off.
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }
}
