/**
 * Stand-in for the QQ open SDK's QQShare (com.tencent.connect.share, not served by any registry): the Bundle keys of
 * a share to QQ (the same keys ShareTools writes as literals).
 */
package com.tencent.connect.share;

public class QQShare {

    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
