/*
 * Shows a topic's news as a column list: newInstance passes the topic id as the column id with
 * banner flag 0, and gives setMulti the lazy flag.
 */
package com.smart.songpan.fragment;

/**
 * 专题详情: the news of one special topic (the topic is a column). Arguments: "send_int" the topic
 * id, "send_boolean" lazy loading.
 */
public class SubjectFragment extends FragmentColNews {

    public static SubjectFragment newInstance(int id, boolean isLazyLoad) {
        SubjectFragment fragment = withArgs(new SubjectFragment(), id, isLazyLoad, 0);
        fragment.setMulti(isLazyLoad);
        return fragment;
    }
}
