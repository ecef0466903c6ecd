/*
 * Appends the item's id to the caller's StringBuilder and returns the text, so base itself is
 * changed.
 */
package com.smart.core.widget;

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;

/**
 * Link shared for a news item: the share page address followed by the item's id.
 */
public class ShareUrlBuilder {

    public static String build(NewsDetailInfo.DetailInfo detail, StringBuilder base) {
        return base.append(detail.getId()).toString();
    }
}
