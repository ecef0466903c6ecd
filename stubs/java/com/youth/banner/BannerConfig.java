/**
 * Stand-in for the Banner library's (com.youth.banner 1.4.x, not served by Maven Central) BannerConfig:
 * the indicator styles Banner.setBannerStyle takes.
 */
package com.youth.banner;

public class BannerConfig {

    /** No indicator under the pages. */
    public static final int NOT_INDICATOR = 0;

    /** A row of dots marking the current page (the default). */
    public static final int CIRCLE_INDICATOR = 1;
}
