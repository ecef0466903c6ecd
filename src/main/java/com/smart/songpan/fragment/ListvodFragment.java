/*
 * Adds nothing to FragmentColNews but its own factory, so video columns get the same rows, banner,
 * paging and read marks.
 */
package com.smart.songpan.fragment;

/**
 * 视频点播: the videos of one video column (the 视听 tab's grid opens its type-0 columns here),
 * newest first; a tap marks the video read and opens its page. The same list as a column's news
 * ({@link FragmentColNews}): its banner when the column has one, the next page at the end.
 * Arguments: "send_int" the column id, "send_boolean" lazy loading (a page of a pager),
 * "send_int_string" whether the column shows its banner (1) or not (0).
 */
public class ListvodFragment extends FragmentColNews {

    /**
     * withArgs returns the type it is given, so this yields a ListvodFragment carrying the usual
     * three arguments.
     */
    public static ListvodFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        return withArgs(new ListvodFragment(), lmid, isLazyLoad, hasbanner);
    }
}
