/*
 * Subclasses NewsLinerAdapter only to give XWM lists their own type; the constructor passes the
 * view and list through unchanged.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.songpan.adapter.section.NewsLinerAdapter;

import java.util.List;

/**
 * News rows of the XWM column lists. Uses NewsLinerAdapter's rows and holders, so
 * XWMNewsUtil.updateView greys a read row's title.
 */
public class XWMNewsLinerAdapter extends NewsLinerAdapter {

    public XWMNewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView, list);
    }
}
