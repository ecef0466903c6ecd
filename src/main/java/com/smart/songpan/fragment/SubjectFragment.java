package com.smart.songpan.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.adapter.section.NewsLinerAdapter;

import java.util.List;

/**
 * 专题详情: the news of one special topic (the topic is a column). Arguments: "send_int" the topic
 * id, "send_boolean" lazy loading.
 */
public class SubjectFragment extends ColItemsFragment {

    public static SubjectFragment newInstance(int id, boolean isLazyLoad) {
        SubjectFragment fragment = withArgs(new SubjectFragment(), id, isLazyLoad, 0);
        fragment.setMulti(isLazyLoad);
        return fragment;
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        return new NewsLinerAdapter(recyclerView, list);
    }
}
