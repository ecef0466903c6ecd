/*
 * Adds only a factory to XWMCountryFragment, one that always turns the banner on.
 */
package com.smart.core.xwmcenter;

/**
 * Home page of the XWM centre for one column: its sub-columns as a row of icons above its news with
 * the banner, as XWMCountryFragment shows a column.
 */
public class XWMFragmnetHome extends XWMCountryFragment {

    /**
     * id the column id; islazyload true when it is a page among others.
     */
    public static XWMFragmnetHome newInstance(int id, boolean islazyload) {
        XWMFragmnetHome fragment = new XWMFragmnetHome();
        // No arguments Bundle is set here, so setColumn keeps the values in fields alone.
        fragment.setColumn(id, islazyload, true);
        return fragment;
    }
}
