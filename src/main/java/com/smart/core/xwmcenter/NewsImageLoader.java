/*
 * Builds a Glide request for the image at the given index of a news item's image list, leaving the
 * target and options to the caller.
 */
package com.smart.core.xwmcenter;

import com.smart.GlideRequest;
import com.smart.GlideRequests;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

public final class NewsImageLoader {

    public static GlideRequest loadNewsImage(NewsInfoList.NewsInfo item,
                                             int index,GlideRequests builder) {
        GlideRequest result = builder.load(item.getImgs().get(index));
        return result;
    }
}
