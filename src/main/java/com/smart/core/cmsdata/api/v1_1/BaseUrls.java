/*
 * Holds the base URLs, share-link prefixes and User-Agent string used to build Retrofit services
 * and shareable links.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    // the system property "cms.base.url" (and "cms.upload.url", "mmp.upload.url") points the app at another server
    public static final String CMS_BASE_URL = System.getProperty("cms.base.url", "http://api.mediacenter.example:8201/v1_1/");
    /**
     * XWM calls reuse the CMS base URL, so overriding cms.base.url moves both.
     */
    public static final String XWM_BASE_URL = CMS_BASE_URL;
    public static final String MMP_UPLOAD_URL = System.getProperty("mmp.upload.url", "http://mmpupload.mediacenter.example:9091/");
    /**
     * Unlike the upload URLs above and below, this one has no system property override.
     */
    public static final String MMP_BAOLIAOLIST_URL = "http://mmpupload.mediacenter.example:9090/";
    public static final String CMS_UPLOAD_URL = System.getProperty("cms.upload.url", "https://upload.mediacenter.example:8205/");
    /**
     * Each share prefix ends in a query key such as infoid= or id=, so callers append the item id
     * directly.
     */
    public static final String CMS_SHARE_URL = "http://www.mediacenter.example/Show/news?infoid=";
    public static final String XWM_SHARE_URL = "http://www.mediacenter.example/EraShow/news?infoid=";
    public static final String XWM_WAPSHARE_URL = "http://www.mediacenter.example/EraShow/get_link?infoid=";
    public static final String OTHERSYSTEM_WAP_URL = "https://www.cityportal.example/";
    public static final String CMS_LIVE_SHARE_URL = "http://www.mediacenter.example/Show/live?id=";
    public static final String CMS_CIRCLE_SHARE_URL = "http://www.mediacenter.example/show/zone?id=";
    public static final String CMS_APP_URL = "http://www.mediacenter.example/Show/downloadapp";
    public static final String YEAR_SHARE_URL = "http://www.mediacenter.example/Show/lt_shortvideo_vote?id=";
    /**
     * Sent as the User-Agent on every request by RetrofitHelper.UserAgentInterceptor.
     */
    public static final String COMMON_UA_STR = "SMT Android Client/1.0";
}
