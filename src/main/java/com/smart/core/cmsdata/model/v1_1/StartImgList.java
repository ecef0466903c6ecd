/*
 * Reply with a list of start images, each wrapping one image string; a null or empty list leaves
 * nothing to show.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Start page images shown by the splash screen.
 */
public class StartImgList extends BaseInfo {
    private List<StartImg> data;

    public List<StartImg> getData() {
        return data;
    }

    public static class StartImg {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
